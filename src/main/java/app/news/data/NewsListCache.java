package app.news.data;

import com.drabetro.cloud.entities.NewsItemEntity;

/** Holds the list (and opened position) a detail screen was opened from. */
public class NewsListCache
{
	private static final NewsListCache INSTANCE = new NewsListCache();
	private NewsItemEntity entity;

	public static NewsListCache getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Replaces the entity held before, so only the latest one is kept.
	 */
	public void saveEntity(NewsItemEntity entity)
	{
		this.entity = entity;
	}
}
