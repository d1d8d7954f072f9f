package com.galvovex.zhanjiang.newsdetail.model;

/**
 * The live's headline as its list last loaded it, for the screens around the list: state 0 loaded,
 * 1 asked to reload, -1 failed; the live's status, stream, text and cover picture.
 */
public class LivingEvent
{
	public int state;
	public int liveStatus;
	public boolean isRefresh;
	public String liveStream;
	public String articleInfo;
	public String content;
	public String coverPic;
	public int contentState;

	@Override
	public String toString()
	{
		// Text for logging; it leaves out liveStream, articleInfo and contentState.
		return "LivingEvent{state=" + state + ", liveStatus=" + liveStatus + ", isRefresh=" + isRefresh + ", content=" + content + ", coverPic=" + coverPic + "}";
	}
}
