package com.drabetro.cloud.views;

/** Which channel (menuId) of which menu (parentId) is on screen. */
public class PageTrackState
{
	private static final PageTrackState instance = new PageTrackState();

	public int parentId;
	public int menuId;

	public static PageTrackState getInstance()
	{
		return instance;
	}

	/** Forgets the tracked page. */
	public void release()
	{
		// Both return to 0, the same as before anything was tracked.
		parentId = 0;
		menuId = 0;
	}
}
