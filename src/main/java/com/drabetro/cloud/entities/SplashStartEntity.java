package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Start-up configuration of the site. */
public class SplashStartEntity implements Serializable
{
	private Config config;

	public Config getConfig() { return config; }
	public void setConfig(Config config) { this.config = config; }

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
		/** The site's template: 4 card, 5 five, other values the plain one. */
		private int template;

		public int getTemplate() { return template; }
		public void setTemplate(int template) { this.template = template; }

		/** The address of the site's page resources (scripts, styles), without a trailing "/". */
		private String res_url;

		public String getRes_url() { return res_url; }
		public void setRes_url(String res_url) { this.res_url = res_url; }
	}
}
