package com.galvovex.zhanjiang.core;

/** The other version's site settings. */
public class AppConfig
{
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance()
	{
		return instance;
	}

	/** The site's page address, without a trailing "/"; shared links point here. */
	public String getBaseUrl()
	{
		// No trailing "/": callers append paths that start with one, as in "/api/statistics".
		return "https://h5.newsapp.example";
	}

	/** The home's tabs: the site's top columns, loaded by the home. */
	public java.util.ArrayList<com.galvovex.zhanjiang.bean.NewColumn> homeColumns = new java.util.ArrayList<>();
}
