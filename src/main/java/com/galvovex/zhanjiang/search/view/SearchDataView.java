/*
 * Callbacks for a political search screen: loading shown or hidden, an error message, a network
 * error, or the results list.
 */
package com.galvovex.zhanjiang.search.view;

import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;

import java.util.ArrayList;

/** A screen that shows political search results. */
public interface SearchDataView
{
	void showLoading();

	void hideLoading();

	void showError(String error);

	void showNetError();

	void loadSearchDataView(ArrayList<PoliticalListchildBean> newses);
}
