/*
 * Stand-in for the Aliyun player SDK (AliPlayer, com.aliyun.player), which no public registry
 * serves: only the members this app calls, written from its callers. It plays nothing.
 */
package com.aliyun.player.source;

public class UrlSource
{
	private String uri;
	private String title;

	public void setUri(String uri)
	{
		this.uri = uri;
	}

	public String getUri()
	{
		return uri;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
