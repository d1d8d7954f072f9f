/*
 * Stand-in for the X5 SDK's WebSettings (com.tencent.smtt.sdk): the settings of the system web view
 * that the stand-in WebView wraps. Settings the system web view no longer has (zoom density,
 * render priority, application cache, saved passwords) are kept here only.
 */
package com.tencent.smtt.sdk;

public class WebSettings
{
	public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
	public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

	public enum ZoomDensity { FAR, MEDIUM, CLOSE }

	public enum RenderPriority { NORMAL, HIGH, LOW }

	public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

	/** The page's text size, in percent of the normal size. */
	public enum TextSize
	{
		SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

		final int percent;

		TextSize(int percent)
		{
			this.percent = percent;
		}
	}

	private final android.webkit.WebSettings settings;
	private ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
	private String databasePath = "";

	WebSettings(android.webkit.WebSettings settings)
	{
		this.settings = settings;
	}

	public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }
	public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) { settings.setJavaScriptCanOpenWindowsAutomatically(enabled); }
	public void setDomStorageEnabled(boolean enabled) { settings.setDomStorageEnabled(enabled); }
	public void setDefaultZoom(ZoomDensity density) { zoomDensity = density; }
	public void setAllowFileAccess(boolean allow) { settings.setAllowFileAccess(allow); }
	public void setAllowContentAccess(boolean allow) { settings.setAllowContentAccess(allow); }
	public void setAllowFileAccessFromFileURLs(boolean allow) { settings.setAllowFileAccessFromFileURLs(allow); }
	public void setAllowUniversalAccessFromFileURLs(boolean allow) { settings.setAllowUniversalAccessFromFileURLs(allow); }
	public void setCacheMode(int mode) { settings.setCacheMode(mode); }
	public void setRenderPriority(RenderPriority priority) { }
	public void setDatabaseEnabled(boolean enabled) { settings.setDatabaseEnabled(enabled); }
	public void setDatabasePath(String path) { databasePath = path; }
	public String getDatabasePath() { return databasePath; }
	public void setAppCachePath(String path) { }
	public void setAppCacheEnabled(boolean enabled) { }
	public String getUserAgentString() { return settings.getUserAgentString(); }
	public void setUserAgentString(String userAgent) { settings.setUserAgentString(userAgent); }
	public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
	public void setSavePassword(boolean save) { }
	public void setLayoutAlgorithm(LayoutAlgorithm algorithm) { settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name())); }
	public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
	public void setSaveFormData(boolean save) { settings.setSaveFormData(save); }
	public void setBlockNetworkImage(boolean block) { settings.setBlockNetworkImage(block); }
	public void setTextSize(TextSize size) { settings.setTextZoom(size.percent); }
}
