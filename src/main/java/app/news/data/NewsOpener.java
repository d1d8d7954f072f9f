package app.news.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * Opens an entry of a grid or menu: an in-site entry (local) is an article id, opened in the
 * article detail; any other is an address, opened by the browser.
 */
public class NewsOpener
{
	public static void open(Context context, String title, String target, boolean local, String pageSource)
	{
		// A null or empty target opens nothing.
		if (TextUtils.isEmpty(target))
			return;
		if (local)
		{
			NewItem item = new NewItem();
			item.setTitle(title);
			item.setContentid(target);
			item.setPageSource(pageSource);
			// The target is taken as the article's content id.
			ActivityUtils.startNewsDetailActivity(context, new Intent(), new Bundle(), item, false);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			// Needed so the browser can be started from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
