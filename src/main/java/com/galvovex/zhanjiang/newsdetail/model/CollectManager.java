package com.galvovex.zhanjiang.newsdetail.model;

import com.drabetro.cloud.entities.CollectData;
import com.galvovex.zhanjiang.ReaderApplication;

import java.util.List;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;

/** The articles collected on this device, kept in the collects table. */
public class CollectManager
{
	private static CollectManager instance;

	/**
	 * Created on first use; synchronized so that two threads get the same instance.
	 */
	public static synchronized CollectManager getInstance()
	{
		if (instance == null)
		{
			instance = new CollectManager();
		}
		return instance;
	}

	/**
	 * Returns a new AppDao on every call, built on the application context.
	 */
	private AppDao<CollectData> dao()
	{
		return new AppDao<CollectData>(ReaderApplication.applicationContext);
	}

	public boolean isCollected(String newsId)
	{
		List<CollectData> rows = DatabaseManager.getInstance(ReaderApplication.applicationContext).queryList(dao(), CollectData.class, "collects", " where contentid = ?", new String[]{newsId});
		// A null result counts as not collected, the same as no rows.
		return rows != null && !rows.isEmpty();
	}

	/** Collects the article (type: its article type); true once it is in the collection. */
	public boolean addCollect(String title, String imageUrl, String newsId, String type)
	{
		// If the article is already collected, no second row is added and the call reports
		// success.
		if (isCollected(newsId))
		{
			return true;
		}
		CollectData collect = new CollectData();
		collect.setContentid(newsId);
		collect.setTitle(title);
		collect.setThumb(imageUrl);
		// type must be an integer string; anything else throws NumberFormatException before any
		// insert.
		collect.setAppid(Integer.parseInt(type));
		DatabaseManager.getInstance(ReaderApplication.applicationContext).insert(dao(), collect);
		// The collection is read back to confirm the insert, instead of assuming it succeeded.
		return isCollected(newsId);
	}

	/** Takes the article out of the collection; true once it is no longer there. */
	public boolean removeCollect(String newsId)
	{
		DatabaseManager.getInstance(ReaderApplication.applicationContext).deleteWhere(dao(), CollectData.class, "contentid = ?", new String[]{newsId});
		// The collection is read back, so false means a row for the article is still there.
		return !isCollected(newsId);
	}
}
