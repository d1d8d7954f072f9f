package com.galvovex.zhanjiang.mvp.view;

import com.galvovex.zhanjiang.bean.NewColumn;

import java.util.ArrayList;

/** A screen showing a column's sub-columns: the chosen and the other ones, and a local column's tree. */
public interface ColumnView
{
	/**
	 * Neither list is null when it comes from ColumnPresenter, though either may be empty.
	 */
	void onColumnsLoaded(ArrayList<NewColumn> columns, ArrayList<NewColumn> unselectedColumns);

	/** A local column's sub-column tree as JSON (ColumnClassifyResponse). */
	void getSunColumnsX(String json);

	void showLoading();

	void hideLoading();

	void showError(String msg);
}
