/*
 * Fetches three pieces of extra data for one article from the CMS client: an ad poster, related
 * reads and share data. load stores the article, wraps the listener in a weak reference and starts
 * all three requests at once. Each success callback extracts a string and passes it to the
 * matching listener method if the listener is still reachable; failures are dropped, so a listener
 * may get anywhere from zero to three callbacks, in no order fixed by this code. The request
 * handles stay in fields so cancelAll can stop them, and the two inject methods push returned
 * strings into a web view as JavaScript calls.
 */
package app.news.data;

import android.content.Context;

import com.drabetro.cloud.entities.ArticleDetailAdEntity;
import com.drabetro.cloud.entities.ArticleDetailRelativeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;

import java.lang.ref.WeakReference;

public class ArticleDetailLoader {
    /**
     * Handles of the latest poster, related and share requests; each load overwrites them, so
     * cancelAll only reaches the most recent set.
     */
    private OpenCmsClient posterRequest;
    private OpenCmsClient relatedRequest;
    /**
     * Supplies the content id and site id read by every request method; load sets it before
     * starting them.
     */
    private NewItem article;
    /**
     * Lazily created shared instance; the public constructor still allows separate loaders, each
     * with its own handles.
     */
    private static ArticleDetailLoader instance;

    private OpenCmsClient shareRequest;

    public ArticleDetailLoader() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ArticleDetailLoader getInstance() {
        if (instance == null) {
            instance = new ArticleDetailLoader();
        }
        return instance;
    }

    /**
     * Sends the article ids plus the areas from LocationUtils; the result arrives already typed,
     * so only its ad string is passed on.
     */
    private void requestPoster(Context context, final WeakReference<ArticleLoadListener> listenerRef) {
        posterRequest = CTMediaCloudRequest.getInstance().requestArticlePoster(article.getContentid(), article.getSiteid(),
                LocationUtils.getInstance().getAreas(), ArticleDetailAdEntity.DataEntity.ArticleEntity.class, new CmsSubscriber<ArticleDetailAdEntity.DataEntity.ArticleEntity>(context) {
                    @Override
                    public void onSuccess(ArticleDetailAdEntity.DataEntity.ArticleEntity result) {
                        if (result != null) {
                            // A listener that has been garbage collected is skipped without error.
                            ArticleLoadListener l = listenerRef.get();
                            if (l != null) {
                                l.onAdLoaded(result.getAd());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Related reads arrive as a raw string and are parsed here; a parse error is caught and
     * printed, so a bad payload produces no callback.
     */
    private void requestRelated(Context context, final WeakReference<ArticleLoadListener> listenerRef) {
        relatedRequest = CTMediaCloudRequest.getInstance().requestArticleRelatived(article.getContentid(), article.getSiteid(),
                LocationUtils.getInstance().getAreas(), String.class, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ArticleDetailRelativeEntity d = FastJsonTools.createJsonBean(result, ArticleDetailRelativeEntity.class);
                            if (d != null && d.getData() != null) {
                                ArticleLoadListener l = listenerRef.get();
                                if (l != null) {
                                    l.onRelatedLoaded(d.getData().getArticle());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Parses the same entity type as related reads but passes on its wechat field instead.
     */
    private void requestShare(Context context, final WeakReference<ArticleLoadListener> listenerRef) {
        shareRequest = CTMediaCloudRequest.getInstance().requestArticleShare(article.getContentid(), article.getSiteid(),
                LocationUtils.getInstance().getAreas(), String.class, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ArticleDetailRelativeEntity d = FastJsonTools.createJsonBean(result, ArticleDetailRelativeEntity.class);
                            if (d != null && d.getData() != null) {
                                ArticleLoadListener l = listenerRef.get();
                                if (l != null) {
                                    l.onShareLoaded(d.getData().getWechat());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * The null checks let this run before any load without failing.
     */
    public void cancelAll() {
        if (posterRequest != null) {
            posterRequest.cancelRequests();
        }
        if (relatedRequest != null) {
            relatedRequest.cancelRequests();
        }
        if (shareRequest != null) {
            shareRequest.cancelRequests();
        }
    }

    /**
     * A later call replaces the article and the handles but does not cancel earlier requests,
     * whose callbacks can still reach the earlier listener.
     */
    public void load(Context context, NewItem item, ArticleLoadListener listener) {
        this.article = item;
        final WeakReference<ArticleLoadListener> listenerWeakReference = new WeakReference<>(listener);
        requestPoster(context, listenerWeakReference);
        requestRelated(context, listenerWeakReference);
        requestShare(context, listenerWeakReference);
    }

    /**
     * Only successful results with non-null data reach these methods.
     */
    public interface ArticleLoadListener {
        void onAdLoaded(String data);
        void onRelatedLoaded(String data);
        void onShareLoaded(String data);
    }

    /**
     * Calls the page's ad_html function with data pasted as-is into the script text, so data must
     * already be a valid JavaScript expression such as a JSON object or a quoted string.
     */
    public void injectAdHtml(CmsWebView webview, String data) {
        webview.loadJavascript("javascript:ad_html(" + data + ")");
    }

    public void injectRelateHtml(CmsWebView webview, String data) {
        webview.loadJavascript("javascript:relateread_html(" + data + ")");
    }
}
