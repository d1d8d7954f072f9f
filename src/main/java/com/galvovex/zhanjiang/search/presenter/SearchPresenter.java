/*
 * Sends one keyword search per call and reports to a SearchDataView: loading on start, then either
 * the parsed page or an error. The caller keeps the paging numbers. This class holds only the
 * view, and detach drops it so answers that arrive after the screen is gone are ignored.
 */
package com.galvovex.zhanjiang.search.presenter;

import android.content.Context;

import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.search.view.SearchDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches the political questions by keyword, a page at a time: offset is how many the screen
 * shows, lastFileId the id of the last one (0 for the first page).
 */
public class SearchPresenter
{
	/**
	 * Null after detach; every callback checks it before touching the screen.
	 */
	private SearchDataView view;

	public SearchPresenter(Context context, SearchDataView view)
	{
		this.view = view;
	}

	public void search(String keyword, int offset, int lastFileId)
	{
		HashMap<String, String> params = new HashMap<>();
		// A null keyword is sent as an empty string.
		params.put("keyword", keyword == null ? "" : keyword);
		params.put("offset", String.valueOf(offset));
		params.put("lastFileID", String.valueOf(lastFileId));
		HttpManager.getInstance().post(HttpManager.SERVER_API + "searchPolitical", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
				if (view != null)
				{
					view.showLoading();
				}
			}

			@Override
			public void onSuccess(String result)
			{
				if (view != null)
				{
					view.hideLoading();
					List<PoliticalListchildBean> list = PoliticalListchildBean.arrayPoliticalListchildBeanFromData(result);
					// Unreadable text gives the same error display as a failed request, after
					// loading has already been hidden.
					if (list == null)
					{
						view.showError("加载失败");
						return;
					}
					view.loadSearchDataView(new ArrayList<>(list));
				}
			}

			@Override
			public void onFail(String message)
			{
				if (view != null)
				{
					view.hideLoading();
					view.showError(message);
				}
			}
		});
	}

	/** The screen is gone: later answers reach nobody. */
	public void detach()
	{
		view = null;
	}
}
