package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/** The tip-off (报料) categories: each with its banner and the page the banner opens. */
public class BrokeMenuEntity implements Serializable
{
	/**
	 * Null until it is set.
	 */
	private List<BrokeMenuItem> list;

	public List<BrokeMenuItem> getList()
	{
		return list;
	}

	public void setList(List<BrokeMenuItem> list)
	{
		this.list = list;
	}

	/**
	 * Serializable so that it can travel as an Intent extra, as BrokeBannerDetailActivity reads
	 * it.
	 */
	public static class BrokeMenuItem implements Serializable
	{
		/** "-1" marks the "all" entry, which has no banner. */
		private String id;
		/**
		 * Shown as the title of the banner's page.
		 */
		private String name;
		/** The banner picture's address; none hides the banner. */
		private String banner;
		/** The page the banner opens. */
		private String url;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getBanner()
		{
			return banner;
		}

		public void setBanner(String banner)
		{
			this.banner = banner;
		}

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}
	}
}
