package app.news.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabetro.cloud.entities.MenuEntity;

/**
 * The "new channels" mark of a menu: it shows while the menu's version is newer than the version
 * the user last saw in the channel picker.
 */
public class NewMarkStore
{
	private static final NewMarkStore instance = new NewMarkStore();

	public static NewMarkStore getInstance()
	{
		return instance;
	}

	private SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("new_marks", Context.MODE_PRIVATE);
	}

	public boolean hasNewMark(MenuEntity menu, Context context)
	{
		// A null menu never has the mark. A menu never seen counts as seen version 0, so any
		// version above 0 shows it.
		return menu != null && menu.getVersion() > prefs(context).getInt("seen_version" + menu.getMenuid(), 0);
	}

	public void clearNewMark(MenuEntity menu, Context context)
	{
		// Stores the current version, so the mark stays off until the menu's version rises.
		prefs(context).edit().putInt("seen_version" + menu.getMenuid(), menu.getVersion()).apply();
	}
}
