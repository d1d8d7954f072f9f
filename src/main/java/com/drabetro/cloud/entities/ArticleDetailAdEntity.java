package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The advertisement shown under an article. */
public class ArticleDetailAdEntity implements Serializable
{
	/**
	 * DataEntity has no fields of its own and only nests ArticleEntity, which holds the ad.
	 */
	public static class DataEntity implements Serializable
	{
		public static class ArticleEntity implements Serializable
		{
			/** The advertisement, as the JSON the page's ad_html script takes. */
			private String ad;

			public String getAd() { return ad; }
			public void setAd(String ad) { this.ad = ad; }
		}
	}
}
