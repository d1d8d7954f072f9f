package analytics;

import android.content.Context;
import android.util.Log;

/** Records which page the user is on: the page chain (e.g. "Home/News/Sports") and the page's name. */
public class AnalyticsTracker
{
	private static final AnalyticsTracker instance = new AnalyticsTracker();

	public static AnalyticsTracker getInstance()
	{
		return instance;
	}

	public void trackPage(Context context, String pageChain, String pageName)
	{
		Log.i("AnalyticsTracker", "page " + pageName + " (" + pageChain + ")");
	}
}
