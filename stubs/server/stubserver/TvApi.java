/*
 * The stand-in server's TV and radio requests, answered from the store's "tv": its channels (each
 * of kind "stream" for TV or "radio") and each channel's daily schedule ("HH:mm" start and end).
 * A programme list is built for the asked time window day by day from the window's start, and a
 * programme is on air when the server's clock is within it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TvApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestTvBroadcast", params -> channels(store));
		server.on("requestTvBroadcastProgramList", params -> programs(store, params.get("channelid"),
				Long.parseLong(params.get("starttime")), Long.parseLong(params.get("endtime"))));
	}

	/** TV (stream) and radio channels; type 1 TV only, 2 radio only, 3 both. */
	private static Object channels(JSONObject store)
	{
		JSONArray stream = new JSONArray();
		JSONArray radio = new JSONArray();
		for (Object row : store.getJSONObject("tv").getJSONArray("channels"))
		{
			JSONObject channel = (JSONObject) ((JSONObject) row).clone();
			channel.remove("schedule");
			("radio".equals(channel.remove("kind")) ? radio : stream).add(channel);
		}
		int type = (stream.isEmpty() ? 0 : 1) + (radio.isEmpty() ? 0 : 2);
		return new JSONObject().fluentPut("type", type).fluentPut("stream", stream).fluentPut("radio", radio);
	}

	/** The channel's programmes that start within [start, end] (epoch seconds). */
	private static Object programs(JSONObject store, String channelId, long start, long end)
	{
		if (end < start)
			throw new IllegalArgumentException("endtime is before starttime");
		JSONObject channel = null;
		for (Object row : store.getJSONObject("tv").getJSONArray("channels"))
		{
			if (((JSONObject) row).getString("id").equals(channelId))
				channel = (JSONObject) row;
		}
		if (channel == null)
			throw new IllegalArgumentException("频道不存在");
		long now = System.currentTimeMillis() / 1000;
		JSONArray list = new JSONArray();
		for (long day = start; day <= end; day += 86400)
		{
			for (Object row : channel.getJSONArray("schedule"))
			{
				JSONObject entry = (JSONObject) row;
				long starttime = day + seconds(entry.getString("start"));
				long endtime = day + seconds(entry.getString("end"));
				if (endtime <= starttime)
					endtime += 86400;
				if (starttime < start || starttime > end)
					continue;
				list.add(new JSONObject().fluentPut("title", entry.getString("title"))
						.fluentPut("starttime", starttime).fluentPut("endtime", endtime)
						.fluentPut("replay", entry.getBooleanValue("replay"))
						.fluentPut("playing", starttime <= now && now < endtime));
			}
		}
		return new JSONObject().fluentPut("list", list);
	}

	private static long seconds(String hhmm)
	{
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 3600L + Integer.parseInt(parts[1]) * 60L;
	}
}
