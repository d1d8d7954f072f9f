package com.galvovex.zhanjiang.interaction.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.interaction.view.PoliticalView;
import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;
import com.galvovex.zhanjiang.political.model.PoliticalDetailsResponse;
import com.galvovex.zhanjiang.political.model.PoliticalStatResponse;

import java.util.HashMap;

/**
 * Loads what the ask form picks from: question types, departments and the region tree
 * (getPoliticalCatalog), told to the view's getPoliticalCatalogList; and a question's details and
 * counts for its detail page.
 */
public class MediaCompressor
{
	private PoliticalView view;

	/**
	 * Only the view is kept; the context is not stored.
	 */
	public MediaCompressor(Context context, PoliticalView view)
	{
		this.view = view;
	}

	public void initialize()
	{
	}

	public void loadData()
	{
		HttpManager.getInstance().post(HttpManager.SERVER_API + "getPoliticalCatalog", new HashMap<String, String>(), new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				// view is null after detachView, so a reply arriving after the screen has gone is
				// dropped.
				if (view != null)
				{
					// The reply is parsed as a single PoliticalCatalogResponse.ListBean.
					view.getPoliticalCatalogList(JSON.parseObject(result, PoliticalCatalogResponse.ListBean.class));
				}
			}

			@Override
			public void onFail(String message)
			{
				if (view != null)
				{
					view.showError(message);
				}
			}
		});
	}

	/**
	 * Requests already sent still finish, but their replies reach no view.
	 */
	public void detachView()
	{
		view = null;
	}
	/** Loads the question id's title and status, told to the view's getPoliticalDetailsData. */
	public void loadPoliticalDetails(String id)
	{
		HashMap<String, String> params = new HashMap<>();
		// The id is sent as given under "id".
		params.put("id", id);
		HttpManager.getInstance().post(HttpManager.SERVER_API + "getPoliticalDetails", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				if (view != null)
				{
					view.getPoliticalDetailsData(JSON.parseObject(result, PoliticalDetailsResponse.class));
				}
			}

			@Override
			public void onFail(String message)
			{
				if (view != null)
				{
					view.showError(message);
				}
			}
		});
	}

	/** Loads the question id's like and comment counts, told to the view's getPoliticalStat. */
	public void loadPoliticalStat(String id)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("id", id);
		// Same request shape as the details call, only to getPoliticalStat.
		HttpManager.getInstance().post(HttpManager.SERVER_API + "getPoliticalStat", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				if (view != null)
				{
					view.getPoliticalStat(JSON.parseObject(result, PoliticalStatResponse.class));
				}
			}

			@Override
			public void onFail(String message)
			{
				if (view != null)
				{
					view.showError(message);
				}
			}
		});
	}
}
