package com.galvovex.zhanjiang.newsdetail.presenter;

import android.graphics.Point;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.http.client.HttpManager;
import com.galvovex.zhanjiang.newsdetail.bean.LivingResponse;
import com.galvovex.zhanjiang.newsdetail.view.DetailLivingView;

/** Loads a live's events page by page from the server for the live-event list. */
public class DetailLivingPresenter
{
	private DetailLivingView view;
	/**
	 * Stays null until setScreenSize is called; until then the request asks for width 0.
	 */
	private Point screenSize;

	public DetailLivingPresenter(DetailLivingView view)
	{
		this.view = view;
	}

	/** Nothing is loaded before the list asks for its first page. */
	public void start()
	{
	}

	/** The screen's size in pixels; the events' pictures are asked for at its width. */
	public void setScreenSize(Point screenSize)
	{
		this.screenSize = screenSize;
	}

	/**
	 * The events of live linkID after the event lastFileId (0: from the first), newest first when
	 * isDesc is 1; startIndex is the page's offset in the list.
	 */
	public void loadLivingList(String linkID, int lastFileId, int startIndex, String articleId, int isDesc)
	{
		// linkID and articleId go into the query unencoded and must already be URL-safe. For
		// example, linkID 7, lastFileId 0, startIndex 0, isDesc 1 and width 1080 add
		// "&id=7&lastFileID=0&rowNumber=0&aid=…&isDesc=1&width=1080".
		String url = "https://h5.newsapp.example/api/getLiving?" + ReaderApplication.getInstace().getResources().getString(R.string.sid)
				+ "&id=" + linkID + "&lastFileID=" + lastFileId + "&rowNumber=" + startIndex + "&aid=" + articleId + "&isDesc=" + isDesc
				+ "&width=" + (screenSize == null ? 0 : screenSize.x);
		HttpManager.getInstance().get(url, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
				// view is null after detachView; every callback checks it, so a late answer never
				// reaches a closed screen.
				if (view != null)
					view.showLoading();
			}

			@Override
			public void onSuccess(String json)
			{
				if (view != null)
				{
					view.hideLoading();
					view.showLivingData(JSON.parseObject(json, LivingResponse.class));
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

	/**
	 * Answers that arrive after this are dropped, but nothing here cancels the request.
	 */
	public void detachView()
	{
		view = null;
	}
}
