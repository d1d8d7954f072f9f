/*
 * Process start-up: points the shared request client at the API base URL from resources, sets up
 * the image loader, lets the foreground tracker follow every activity, and subscribes this object
 * so clearLoginInfo runs when a ClearLoginInfoEntity is posted under "clearLoginInfo".
 */
package com.drabetro.cloud.base;

import com.drabetro.cloud.entities.ClearLoginInfoEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galvovex.zhanjiang.ReaderApplication;
import com.wondertek.cj_yun.R;

import app.news.data.AppForegroundTracker;
import app.util.WifiImageDownloader;
import eventbus.EventBusHelper;

public class CmsCloudApplication extends ReaderApplication {
    /** Turns app.util.LogUtils' output on. */
    public static boolean DEBUG_LOG = false;
    /** Set from the personal centre's setting; read by app.util.WifiImageDownloader. */
    public static boolean isOnlyWifiLoadImage = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The request client is a single process-wide instance, so requests from every screen use
        // this base URL.
        CTMediaCloudRequest.getInstance().setBaseUrl(getString(R.string.api_base_url));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // Registered in onCreate, before any activity starts, so the tracker sees the first one
        // too.
        registerActivityLifecycleCallbacks(AppForegroundTracker.getInstance().getLifecycleCallbacks());
        // Registered first, so the stored member is gone before the screens' own subscribers redraw.
        EventBusHelper.getInstance().register(this, "clearLoginInfo", ClearLoginInfoEntity.class);
        // Images load through the app's downloader, which keeps to Wi-Fi when the setting asks.
        ImageLoader.getInstance().destroy();
        // The loader is set up last, so every ImageLoader.getInstance() user, BaseFragment's field
        // included, downloads through WifiImageDownloader.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new WifiImageDownloader(this, 15000, 15000)).build());
    }

    /** The session ended elsewhere (RemoteLoginBroadcastReceiver): the stored member is dropped. */
    public void clearLoginInfo(ClearLoginInfoEntity entity) {
        AccountUtils.clearAccount(this);
    }
}
