/*
 * Wraps the CMS client's collection calls and the upload of collections stored locally. Most
 * methods forward straight to CTMediaCloudRequest with the caller's subscriber, while addCollect
 * and uploadCollects serialize items to a JSON array first. syncCollectsInBackground reads the
 * local collects table on a new thread and hands the rows to uploadCollects. uploadCollects clears
 * the table only after the server reports success.
 */
package app.news.data;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.List;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import rx.Subscriber;

public class ContentHitRecorder {
    public static void cancelCollected2(String contentId, String siteId, int modelId, String title, String sharetitle, Subscriber callback) {
        CTMediaCloudRequest.getInstance().cancelCollected(contentId, siteId, modelId, title, sharetitle, callback);
    }

    public static void checkCollected(String contentId, String siteId, int modelId, String title, String sharetitle, Subscriber<Collection> callback) {
        CTMediaCloudRequest.getInstance().isCollected(contentId, siteId, modelId, title, sharetitle, Collection.class, callback);
    }

    /**
     * A null item returns without any callback. The JSON is wrapped in brackets so the server gets
     * a one-element array, the same shape uploadCollects sends for many items; a serialization
     * error is printed and the callback is never invoked.
     */
    public static void addCollect(Context context, NewItem item, Subscriber callback) {
        if (item == null) return;
        try {
            String json = "[" + FastJsonTools.createJsonString(item) + "]";
            addCollectData(context, json, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadMyCollections(String memberId, int page, int pageSize, CmsSubscriber<NewsItemEntity> subscriber) {
        CTMediaCloudRequest.getInstance().myCollections(memberId, page, pageSize, NewsItemEntity.class, subscriber);
    }

    public static void addCollectData(Context context, String json, Subscriber callback) {
        CTMediaCloudRequest.getInstance().addCollectData(json, AccountUtils.getMemberId(context), callback);
    }

    /**
     * Only users with a member id are recorded: an empty id returns before any request, and the
     * server's answer is ignored either way.
     */
    public static void recordAction(Context context, String contentid, int status) {
        if (TextUtils.isEmpty(AccountUtils.getMemberId(context))) {
            return;
        }
        CTMediaCloudRequest.getInstance().recordActionLJ(contentid, status, AccountUtils.getMemberId(context), new CmsSubscriber<Object>(context) {

            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 同步收藏到服务端
     */
    public static void syncCollectsInBackground(final Context context) {
        // Runs the database query and the upload start on a new thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CollectData> list = DatabaseManager.getInstance(context).queryList(new AppDao<CollectData>(context), CollectData.class, "collects", "", new String[]{});
                uploadCollects(context, list);
            }
        }).start();
    }

    /**
     * A null list does nothing; an empty list is still serialized and sent.
     */
    public static void uploadCollects(final Context context, List<CollectData> list) {
        if (list == null)
            return;
        for (CollectData collectData : list) {
            // Rows with no site id, or a site id of "0", get a fixed share site id before upload;
            // the other rows keep theirs.
            if (StringUtils.isEmpty(collectData.getSiteid()) || "0".equals(collectData.getSiteid())) {
                collectData.setSharesiteid("10001");
            }
        }
        CmsBackgroundSubscriber subscriber = new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                // Local rows are deleted only on success, so after a failure they remain for the
                // next sync.
                clearCollects(context);
            }

            @Override
            public void onFailure(String message) {
            }
        };
        try {
            String json = FastJsonTools.createJsonString(list);
            addCollectData(context, json, subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row present in the collects table when it runs, including any added after the
     * upload started.
     */
    public static void clearCollects(Context context) {
        DatabaseManager.getInstance(context).execSql(new AppDao<CollectData>(context), "delete from collects");
    }
}
