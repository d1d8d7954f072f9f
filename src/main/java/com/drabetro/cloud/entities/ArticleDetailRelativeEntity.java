package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The whole answer to an article's related-reading or share request. */
public class ArticleDetailRelativeEntity implements Serializable
{
	private DataEntity data;

	public DataEntity getData() { return data; }
	public void setData(DataEntity data) { this.data = data; }

	public static class DataEntity implements Serializable
	{
		/** The related articles, as the JSON the page's relateread_html script takes. */
		private String article;
		/** The article's WeChat share text. */
		private String wechat;

		public String getArticle() { return article; }
		public void setArticle(String article) { this.article = article; }
		public String getWechat() { return wechat; }
		public void setWechat(String wechat) { this.wechat = wechat; }
	}
}
