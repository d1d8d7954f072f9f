package com.galvovex.zhanjiang.subcolumn.view;

/**
 * What a subscription presenter tells its screen while a request runs.
 */
public interface BaseView {
    void showError(String msg);

    void showNetError();

    void showLoading();

    /**
     * Pairs with showLoading and is called once the request ends, either way.
     */
    void hideLoading();
}
