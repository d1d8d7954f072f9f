package app.news.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The programme reminders set on this device, per channel: requestStatus hands the channel's
 * reminders (start time in seconds to true) to a Handler as message 101.
 */
public class TvBroadcastRequestHelper
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("tv_reminders", Context.MODE_PRIVATE);
	}

	public static void requestStatus(Context context, int channelId, Handler handler)
	{
		HashMap<Long, Boolean> states = new HashMap<Long, Boolean>();
		// The key is the channel id as text. Each value is a programme start time in decimal.
		for (String start : prefs(context).getStringSet(String.valueOf(channelId), new HashSet<String>()))
		{
			states.put(Long.valueOf(start), true);
		}
		// The message obj is a HashMap<Long, Boolean> that holds only true values.
		handler.obtainMessage(101, states).sendToTarget();
	}

	/** Records (or drops) the reminder of the channel's programme that starts at startTime. */
	public static void setReserved(Context context, int channelId, long startTime, boolean reserved)
	{
		// Copied, because the stored set must not be changed in place. Adding a start already
		// present changes nothing.
		Set<String> starts = new HashSet<String>(prefs(context).getStringSet(String.valueOf(channelId), new HashSet<String>()));
		if (reserved)
		{
			starts.add(String.valueOf(startTime));
		}
		else
		{
			starts.remove(String.valueOf(startTime));
		}
		prefs(context).edit().putStringSet(String.valueOf(channelId), starts).apply();
	}
}
