package analytics;

import android.content.Context;
import android.util.Log;

/** Records which page the user is on: the page chain (e.g. "Home/News/Sports") and the page's name. */
public class AnalyticsTracker
{
	/**
	 * Created when the class loads, so getInstance needs no lock.
	 */
	private static final AnalyticsTracker instance = new AnalyticsTracker();

	public static AnalyticsTracker getInstance()
	{
		return instance;
	}

	public void trackPage(Context context, String pageChain, String pageName)
	{
		Log.i("AnalyticsTracker", "page " + pageName + " (" + pageChain + ")");
	}

	/** Records an event (e.g. "share") of the content contentid of site siteId, at url, with the content's app id. */
	public void trackEvent(Context context, String event, String contentid, String siteId, String url, String label, int appId, java.util.Map<String, String> extras)
	{
		// Only logged; label and extras are not written anywhere.
		Log.i("AnalyticsTracker", "event " + event + " " + contentid + " site " + siteId + " app " + appId + " " + url);
	}
}
