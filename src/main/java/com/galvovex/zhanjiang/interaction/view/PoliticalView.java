package com.galvovex.zhanjiang.interaction.view;

import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;
import com.galvovex.zhanjiang.political.model.PoliticalColumnsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalDetailsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.political.model.PoliticalStatResponse;

import java.util.ArrayList;

/** A political screen told the answers of the political requests. */
public interface PoliticalView
{
	/**
	 * Each screen must implement every method without a body. A callback added as a default, like
	 * onSubmitResult and showNetError, leaves existing screens compiling unchanged.
	 */
	void hideLoading();

	void showLoading();

	void showError(String message);

	void getPoliticalList(ArrayList<PoliticalListchildBean> list);

	void getMyPoliticalList(ArrayList<PoliticalListchildBean> data);

	void getPoliticalDetailsData(PoliticalDetailsResponse politicalModel);

	void getPoliticalColumnsData(PoliticalColumnsResponse data);

	void getPoliticalStat(PoliticalStatResponse model);

	void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean);

	/** Told whether a question was submitted; only the ask form submits one. */
	default void onSubmitResult(boolean isSuccess)
	{
	}

	/** The server could not be reached; screens that say so themselves answer this. */
	default void showNetError()
	{
	}
}
