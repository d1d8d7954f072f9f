package com.galvovex.zhanjiang.newsdetail.view;

import com.galvovex.zhanjiang.newsdetail.bean.ArticalStatCountBean;

/** The detail screen as NewsDetailLoader drives it. */
public interface NewsDetailView
{
	/** The article loaded (a NewsDetailResponse). */
	void refreshView(Object object);

	/**
	 * Never called when the counts fail to load.
	 */
	void getArticleStatCount(ArticalStatCountBean bean);

	/**
	 * NewsDetailLoader passes true here, together with an exception that wraps the failure text.
	 */
	void showError(boolean flag, Throwable e);

	void showToast(String msg);

	void setLoading(boolean isLoading);

	void showContentLayout(boolean isShow);

	/** A swipe to the left: on to the comments. */
	void leftMoveEvent();

	/** A swipe to the right: back. */
	void rightMoveEvent();
}
