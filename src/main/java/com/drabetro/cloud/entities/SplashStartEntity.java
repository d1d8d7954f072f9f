package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Start-up configuration of the site. */
public class SplashStartEntity implements Serializable
{
	/**
	 * Config is written with the entity, so Config and the classes its fields hold (Domain,
	 * AppKey) must be Serializable.
	 */
	private Config config;

	public Config getConfig() { return config; }
	public void setConfig(Config config) { this.config = config; }

	/** The newest version of the app the server offers. */
	private UpdateAppEntity update;

	/**
	 * Serialized with the start configuration, so UpdateAppEntity is Serializable as well.
	 */
	public UpdateAppEntity getUpdate() { return update; }
	public void setUpdate(UpdateAppEntity update) { this.update = update; }

	/**
	 * Static nested, so a Config is built and serialized without a SplashStartEntity around it.
	 */
	public static class Config implements Serializable
	{
		/** The theme colour, "#rrggbb". */
		private String theme_color;
		/** The black-and-white theme, for days of mourning. */
		private boolean black_theme;

		public String getTheme_color() { return theme_color; }
		public void setTheme_color(String theme_color) { this.theme_color = theme_color; }
		public boolean isBlack_theme() { return black_theme; }
		public void setBlack_theme(boolean black_theme) { this.black_theme = black_theme; }

		/** The site's template number (0 when none is set). */
		private int templates;
		/** The site's mobile web address. */
		private String wap_url;
		/** The site's about text; none hides the about entry. */
		private String about;
		/** The ids of the features the site has switched on in its back office. */
		private java.util.List<Integer> background_switch;

		/**
		 * A primitive, so an unset templates reads 0, which the field comment takes as none.
		 */
		public int getTemplates() { return templates; }
		public void setTemplates(int templates) { this.templates = templates; }
		public String getWap_url() { return wap_url; }
		public void setWap_url(String wap_url) { this.wap_url = wap_url; }
		public String getAbout() { return about; }
		public void setAbout(String about) { this.about = about; }
		/**
		 * Null until set. It holds boxed Integers, so compare ids with equals: with == two equal
		 * values above 127 can differ.
		 */
		public java.util.List<Integer> getBackground_switch() { return background_switch; }
		public void setBackground_switch(java.util.List<Integer> background_switch) { this.background_switch = background_switch; }
		private int nav_type;
		private String backicon;
		public int getNav_type() { return nav_type; }
		public void setNav_type(int nav_type) { this.nav_type = nav_type; }
		public String getBackicon() { return backicon; }
		public void setBackicon(String backicon) { this.backicon = backicon; }

		/** The address of the site's page resources (scripts, styles), without a trailing "/". */
		private String res_url;

		/**
		 * Callers add the "/" themselves: res_url + "/x.js", not res_url + "x.js".
		 */
		public String getRes_url() { return res_url; }
		public void setRes_url(String res_url) { this.res_url = res_url; }

		/** The keys of the outside platforms the site is registered with (name, appid). */
		private java.util.List<AppKey> appkey;

		public java.util.List<AppKey> getAppkey() { return appkey; }
		public void setAppkey(java.util.List<AppKey> appkey) { this.appkey = appkey; }

		/** The site's page domain (share pages are its url + "/p/"). */
		private Domain domain;
		/** 1 when the site takes comments. */
		private int is_comment;

		/**
		 * A Domain object rather than a string. It stays null when unset, so check it before
		 * reading its url.
		 */
		public Domain getDomain() { return domain; }
		public void setDomain(Domain domain) { this.domain = domain; }
		/**
		 * An int, not a flag: compare it with 1.
		 */
		public int getIs_comment() { return is_comment; }
		public void setIs_comment(int is_comment) { this.is_comment = is_comment; }
	}

	/** A site address. */
	public static class Domain implements Serializable
	{
		/**
		 * Serializable because Config holds one; without it, serializing Config throws
		 * NotSerializableException.
		 */
		private String url;

		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
	}

	/** One outside platform's key: its name and the site's app id there. */
	public static class AppKey implements Serializable
	{
		private String name;
		/**
		 * The site's id on the platform named by name; look a key up by that name.
		 */
		private String appid;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getAppid() { return appid; }
		public void setAppid(String appid) { this.appid = appid; }
	}
}
