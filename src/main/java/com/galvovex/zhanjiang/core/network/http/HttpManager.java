/*
 * Sends every request as a URL-encoded form POST to one base address, rewriting the given page URL
 * into a path under "api/" and merging its query with the parameters. request runs the POST on a
 * pooled thread, unwraps the JSON answer and posts the outcome to the main thread. requestNow does
 * the same on the caller's thread and throws instead. downloadFile follows the same onStart,
 * worker, main-thread pattern.
 */
package com.galvovex.zhanjiang.core.network.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.common.AppPaths;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.download.core.DownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The other version's HTTP client. Its pages name the site's web hosts; every request goes to the
 * app's one server instead (the address CTMediaCloudRequest was given), as
 * {@code <server>api/<path of the page>}, posted as a form with the page's query and the
 * parameters. The server answers {"state", "message", "data"}: onSuccess gets data as text,
 * onFail the message; both on the main thread, after onStart.
 */
public class HttpManager {
    private static HttpManager instance;
    /**
     * A cached pool makes new threads when all are busy, so requests run concurrently and may
     * complete in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void request(final String url, final Map<String, String> params, final DownloadCallback<String> callback) {
        // onStart runs synchronously on the caller's thread, before the work is queued.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String error = null;
                try {
                    JSONObject answer = JSON.parseObject(post(url, params));
                    if (answer != null && answer.getBooleanValue("state")) {
                        data = answer.getString("data");
                    } else {
                        error = answer == null ? "empty response" : answer.getString("message");
                    }
                } catch (IOException | RuntimeException e) {
                    error = String.valueOf(e.getMessage());
                }
                final String result = data;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(message);
                        }
                    }
                });
            }
        });
    }

    /** The same request made on the calling thread: the answer's data as text. */
    public String requestNow(String url, Map<String, String> params) throws IOException {
        // An empty body parses to null and is reported as "empty response".
        JSONObject answer = JSON.parseObject(post(url, params));
        if (answer == null || !answer.getBooleanValue("state")) {
            throw new IOException(answer == null ? "empty response" : answer.getString("message"));
        }
        return answer.getString("data");
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        URI page = URI.create(url);
        String path = page.getPath() == null ? "" : page.getPath().replaceFirst("^/", "").replaceFirst("^api/", "");
        StringBuilder form = new StringBuilder(page.getRawQuery() == null ? "" : page.getRawQuery());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs, so an empty query adds no leading "&".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        // The base address is joined by plain concatenation, so it must end with "/".
        HttpURLConnection connection = (HttpURLConnection) new URL(CTMediaCloudRequest.getInstance().getBaseUrl() + "api/" + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // For status 400 and above, the error stream is read so the server's JSON message can
            // still reach the caller; that stream may be null when there is no body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when writing or reading fails.
            connection.disconnect();
        }
    }
    /**
     * Downloads url into the app's file folder as path (relative to AppPaths.fileDir); onSuccess
     * gets the saved file's full path, onFail the reason, both on the main thread, after onStart.
     */
    public void downloadFile(final String url, final String path, final DownloadCallback<String> callback) {
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The file path is made by plain concatenation, so the separator must come from
                // fileDir or from path.
                File file = new File(AppPaths.fileDir + path);
                String error = null;
                try {
                    DownloadManager.save(url, file, null);
                } catch (IOException | RuntimeException e) {
                    // On failure, whatever was written is deleted so that no partial file remains
                    // at the target path.
                    file.delete();
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            callback.onFail(message);
                        }
                    }
                });
            }
        });
    }
}
