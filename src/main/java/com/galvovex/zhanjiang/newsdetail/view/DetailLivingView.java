/*
 * DetailLivingPresenter calls showLoading as a page request starts, then hideLoading with either
 * showLivingData or showError.
 */
package com.galvovex.zhanjiang.newsdetail.view;

import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;

/** What DetailLivingPresenter tells the live-event list. */
public interface DetailLivingView
{
	void showLoading();

	void hideLoading();

	void showError(String msg);

	void showLivingData(LivingResponse livingResponse);
}
