/*
 * Fetches an article and its comment and like counts through CTMediaCloudRequest and hands each
 * result to the attached NewsDetailView. A view must be attached before a load; replies that
 * arrive while no view is attached are dropped.
 */
package com.galvovex.zhanjiang.newsdetail.presenter;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.zhanjiang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.zhanjiang.newsdetail.view.NewsDetailView;

/** Loads an article and its counts from the server for the detail screen. */
public class NewsDetailLoader
{
	public String newAid = "";
	/**
	 * Public and read when loadNewsDetail runs, so a new value set beforehand loads that article.
	 */
	public int newsId;
	private final int columnId;
	private final String columnUrl;
	private final String version;
	private NewsDetailView view;

	public NewsDetailLoader(int columnId, int newsId, String columnUrl, String version)
	{
		this.columnId = columnId;
		this.newsId = newsId;
		this.columnUrl = columnUrl;
		this.version = version;
	}

	public void attachView(NewsDetailView view)
	{
		this.view = view;
	}

	public void detachView()
	{
		view = null;
	}

	/** The article: refreshView with it, or the error view. */
	public void loadNewsDetail()
	{
		// The id goes as a string, with the column and version given at construction.
		CTMediaCloudRequest.getInstance().requestNewsDetail(String.valueOf(newsId), columnId, version, NewsDetailResponse.class,
				new CmsSubscriber<NewsDetailResponse>(ReaderApplication.applicationContext)
				{
					@Override
					public void onSuccess(NewsDetailResponse result)
					{
						// The view may have been detached while the request ran.
						if (view != null)
						{
							view.refreshView(result);
						}
					}

					@Override
					public void onFailure(String error)
					{
						if (view != null)
						{
							// Loading is turned off before the error is shown, with flag true.
							view.setLoading(false);
							view.showError(true, new Exception(error));
						}
					}
				});
	}

	/** The article's comment and like counts. */
	public void loadArticleStatCount(String id)
	{
		CTMediaCloudRequest.getInstance().requestArticleStatCount(id, ArticalStatCountBean.class,
				new CmsSubscriber<ArticalStatCountBean>(ReaderApplication.applicationContext)
				{
					@Override
					public void onSuccess(ArticalStatCountBean result)
					{
						if (view != null)
						{
							view.getArticleStatCount(result);
						}
					}

					// A failed count request leaves the view as it was.
					@Override
					public void onFailure(String error)
					{
					}
				});
	}
}
