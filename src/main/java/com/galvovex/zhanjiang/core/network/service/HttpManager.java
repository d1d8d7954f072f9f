package com.galvovex.zhanjiang.core.network.service;

import com.galvovex.zhanjiang.digital.callback.DownloadCallback;

import java.util.Map;

/**
 * The other version's HTTP client under its service package name: the same requests as
 * core.network.http.HttpManager, which carries them.
 */
public class HttpManager {
    private static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Same instance as getInstance, under another name.
     */
    public static HttpManager Instance() {
        return getInstance();
    }

    /** Loads a page; onSuccess gets its text. */
    public void asyncGet(String url, DownloadCallback<String> callback) {
        // With no params the page's own query is the whole form; the request is still a POST, to
        // <server>api/<path>.
        com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, null, callback);
    }

    /** Posts params to a page; onSuccess gets the answer's text. */
    public void postRequest(String url, Map<String, String> params, DownloadCallback<String> callback) {
        // The URL's host is ignored; only its path and query are used.
        com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, params, callback);
    }

    /** The other version's API address; the political requests are named after it. */
    public static final String SERVER_API = "https://h5.news-portal.example/api/";

    /** Loads a page; onSuccess gets its text. */
    public void get(String url, DownloadCallback<String> callback) {
        // Identical to asyncGet.
        com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, null, callback);
    }

    /** Posts params to a page; onSuccess gets the answer's text. */
    public void post(String url, Map<String, String> params, DownloadCallback<String> callback) {
        // Identical to postRequest.
        com.galvovex.zhanjiang.core.network.http.HttpManager.getInstance().request(url, params, callback);
    }
}
