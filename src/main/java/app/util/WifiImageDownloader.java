/*
 * Image downloader for Universal Image Loader that returns a null stream for any image URI when
 * the device is off Wi-Fi and CmsCloudApplication.isOnlyWifiLoadImage is set. In every other case
 * it defers to the base downloader, which was built with the given connect and read timeouts.
 */
package app.util;

import android.content.Context;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 是否在wifi状态下加载图片
 */
public class WifiImageDownloader extends BaseImageDownloader {

    public WifiImageDownloader(Context context, int connectTimeoutMs,
                               int readTimeoutMs) {
        super(context, connectTimeoutMs, readTimeoutMs);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra)
            throws IOException {
        if (!AppUtil.isWifi(context)
                && CmsCloudApplication.isOnlyWifiLoadImage) {
            return null;
        }
        return super.getStream(imageUri, extra);
    }
}
