/*
 * Keeps local copies of four page assets under the app's files directory and serves them to a web
 * view in place of network fetches. prepareCache creates the WebRes folder and starts a download
 * chain: jQuery, then mc.js, then, through preload, the article script, then the stylesheet. Each
 * step starts only after the previous one succeeds, so one failure leaves the later files
 * untouched. Each download goes to a .tmp file that is renamed into place only after success.
 * interceptRequest matches request URLs by substring and returns null when nothing matches or the
 * file cannot be opened.
 */
package app.news.data;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class WebResourceCache {
    public static void prepareCache(Context context) {
        // The same folder that the get...Path methods place files in.
        String dir = context.getFilesDir() + "/WebRes";

        File webResDir = new File(dir);
        if (!webResDir.exists()) {
            webResDir.mkdirs();
        }

        // The chain is given the application context rather than the caller's context.
        downloadJquery(context.getApplicationContext());
    }

    public static WebResourceResponse interceptRequest(Context context, String url) {
        // match against the resource address without the cache-busting timestamp
        String resUrl = TemplateManager.getResUrl(context);
        // contains rather than equals lets a URL with a query still match; for example resUrl +
        // "/assets/js/mc.js?_123" is served from the local mc.js.
        if (url.contains(resUrl + "/assets/v2/js/jquery.js")) {
            return createResponse("text/javascript", "UTF-8", getJqueryPath(context));
        } else if (url.contains(resUrl + "/assets/js/mc.js")) {
            return createResponse("text/javascript", "UTF-8", getMcJsPath(context));
        } else if (url.contains(resUrl + "/assets/v2/output/article_v5.min.js")) {
            return createResponse("text/javascript", "UTF-8", getArticleJsPath(context));
        } else if (url.contains(resUrl + "/assets/v2/output/article_v5.min.css")) {
            return createResponse("text/css", "UTF-8", getArticleCssPath(context));
        }

        // An unmatched URL gets the same null result as a missing local file.
        return null;
    }

    /**
     * Starts the chain at the article script, skipping jQuery and mc.js.
     */
    static void preload(Context context) {
        downloadArticleJs(context);
    }

    private static void downloadJquery(final Context context) {
        final String dst = getJqueryPath(context);
        CTMediaCloudRequest.getInstance().download(buildResUrl(context, "/assets/v2/js/jquery.js"), dst + ".tmp",
                new CmsBackgroundSubscriber(context) {
                    @Override
                    public void onSuccess(Object o) {
                        // The rename happens only on success, so a failed download never replaces
                        // the file interceptRequest reads; the next file is fetched only after
                        // this point.
                        FileUtils.rename(dst + ".tmp", dst);
                        downloadMcJs(context);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    private static void downloadMcJs(final Context context) {
        final String dst = getMcJsPath(context);
        CTMediaCloudRequest.getInstance().download(buildResUrl(context, "/assets/js/mc.js"), dst + ".tmp",
                new CmsBackgroundSubscriber(context) {
                    @Override
                    public void onSuccess(Object o) {
                        FileUtils.rename(dst + ".tmp", dst);
                        preload(context);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    private static void downloadArticleJs(final Context context) {
        final String dst = getArticleJsPath(context);
        CTMediaCloudRequest.getInstance().download(buildResUrl(context, "/assets/v2/output/article_v5.min.js"), dst + ".tmp",
                new CmsBackgroundSubscriber(context) {
                    @Override
                    public void onSuccess(Object o) {
                        FileUtils.rename(dst + ".tmp", dst);
                        downloadArticleCss(context);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    private static void downloadArticleCss(Context context) {
        final String dst = getArticleCssPath(context);
        CTMediaCloudRequest.getInstance().download(buildResUrl(context, "/assets/v2/output/article_v5.min.css"), dst + ".tmp",
                new CmsBackgroundSubscriber(context) {
                    @Override
                    public void onSuccess(Object o) {
                        FileUtils.rename(dst + ".tmp", dst);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    private static String getJqueryPath(Context context) {
        String path = context.getFilesDir() + "/WebRes/jquery.js";
        return path;
    }

    private static String getMcJsPath(Context context) {
        String path = context.getFilesDir() + "/WebRes/mc.js";
        return path;
    }

    private static String getArticleJsPath(Context context) {
        String path = context.getFilesDir() + "/WebRes/article_v5.min.js";
        return path;
    }

    private static String getArticleCssPath(Context context) {
        String path = context.getFilesDir() + "/WebRes/article_v5.min.css";
        return path;
    }

    private static String buildResUrl(Context context, String resRelativePath) {
        // Appends "?_" plus the current time in milliseconds, so each download URL differs from
        // the last and an earlier cached response is not reused.
        return TemplateManager.getResUrl(context) + resRelativePath + "?_" + System.currentTimeMillis();
    }

    /**
     * A missing or unreadable file makes FileInputStream throw, and null is returned instead of a
     * response; the open stream passes to the response and is not closed here.
     */
    private static WebResourceResponse createResponse(String mimeType, String encoding, String data) {
        WebResourceResponse response = null;
        try {
            InputStream fileInputStream = new FileInputStream(data);
            response = new WebResourceResponse(mimeType, encoding, fileInputStream);
        } catch (Exception e) {
            return null;
        }
        return response;
    }
}
