package share;

import android.content.Context;

import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;

/** The bottom share sheet of the five-tab template: the article's title, summary, link and picture to a platform. */
public class ShareDialogUtils {

    /** platform: the platform to share to straight away, or null to offer them all. */
    public static void showBottomShareDialog(Context context, NewsDetailEntity entity, String platform) {
        ShareSDKUtils.showShare(context, entity.appId, platform, entity.getSummary(), entity.getShare_url(), entity.getShare_image(), entity.getTitle());
    }
}
