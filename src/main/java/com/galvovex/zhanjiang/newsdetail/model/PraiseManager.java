/*
 * Records likes in the local database as ZanData rows keyed by article id, and answers whether an
 * article is liked, through one lazily created shared instance.
 */
package com.galvovex.zhanjiang.newsdetail.model;

import com.drabetro.cloud.entities.ZanData;
import com.galvovex.zhanjiang.ReaderApplication;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import app.news.data.ZanChecker;

/** The articles liked on this device, kept in the zans table. */
public class PraiseManager
{
	private static PraiseManager instance;

	public static synchronized PraiseManager getInstance()
	{
		if (instance == null)
		{
			instance = new PraiseManager();
		}
		return instance;
	}

	public boolean isPraised(String newsId)
	{
		return ZanChecker.isZannedByContent(ReaderApplication.applicationContext, new AppDao<ZanData>(ReaderApplication.applicationContext), newsId, null);
	}

	/** Records the like; true once it is recorded. */
	public boolean addPraise(String newsId)
	{
		// Checking first keeps one row per article.
		if (!isPraised(newsId))
		{
			DatabaseManager.getInstance(ReaderApplication.applicationContext).insert(new AppDao<ZanData>(ReaderApplication.applicationContext), new ZanData(newsId, null, null));
		}
		// Queries again, so true means the row is present, whether it was just inserted or was
		// already there.
		return isPraised(newsId);
	}
}
