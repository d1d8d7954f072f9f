/*
 * Requests the sub-column list of one column id and passes the response text unparsed to the
 * view's getSunColumnsX, or the failure message to showError. Unlike ColumnPresenter, it neither
 * reads a cache nor shows a loading view.
 */
package com.galvovex.zhanjiang.mvp.presenter;

import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.mvp.view.ColumnView;

import java.util.HashMap;

/** Loads a local column's sub-column tree and hands its JSON to the view. */
public class LocalColumnPresenter
{
	private final ColumnView view;

	public LocalColumnPresenter(ColumnView view)
	{
		this.view = view;
	}

	public void loadSubColumns(String columnId)
	{
		HashMap<String, String> params = new HashMap<>();
		// The id goes out as the caller's string, with no check that it is numeric or present.
		params.put("columnId", columnId);
		HttpManager.getInstance().request(AppConfig.getInstance().getBaseUrl() + "/api/home/subColumns", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				view.getSunColumnsX(result);
			}

			@Override
			public void onFail(String message)
			{
				view.showError(message);
			}
		});
	}
}
