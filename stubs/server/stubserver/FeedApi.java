/*
 * The stand-in server's channel feed requests, answered from the store: "articles" (each with its
 * channel's menuid; "slide": true puts it in the channel's slide instead of its list; a local
 * channel's articles carry "city"), "channels" (which menu ids exist), "localCities" (name, place
 * and weather), "feedStats" (view/play/share counts, changed by requestTj) and "reviewReasons"
 * (rejection reasons, marked checked by checkReject). Unknown channels are refused with "4004",
 * requests without a channel with "4000" (the codes the feed shows "no data" for).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class FeedApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestNewsList", params -> newsList(store, params));
		server.on("requestLocalNewsList", params -> localNewsList(store, params));
		server.on("requestLocalCities", params -> localCities(store, channel(store, params)));
		server.on("requestTj", params -> countView(store, params));
		server.on("checkReject", params -> checkReject(store, params));
	}

	/**
	 * The channel the request names by its menuid, or (a column opened by its list, menuid 0) by its
	 * listid; refused when it names none or one the store lacks.
	 */
	private static int channel(JSONObject store, Map<String, String> params)
	{
		int menuid = MenuPagesApi.intParam(params, "menuid", 0);
		int listid = MenuPagesApi.intParam(params, "listid", 0);
		if (menuid == 0 && listid == 0)
			throw new IllegalArgumentException("4000");
		for (Object row : store.getJSONArray("channels"))
		{
			JSONObject channel = (JSONObject) row;
			if (menuid != 0 ? channel.getIntValue("menuid") == menuid : channel.getIntValue("listid") == listid)
				return channel.getIntValue("menuid");
		}
		throw new IllegalArgumentException("4004");
	}

	/** One page of a channel's list, newest first; page 1 also carries the channel's slide. */
	private static Object newsList(JSONObject store, Map<String, String> params)
	{
		int menuid = channel(store, params);
		return page(store, params, menuid, null);
	}

	/**
	 * One page of a local channel's list for a city: the one named, else the one nearest the given
	 * coordinates; with the city's name and weather as location.
	 */
	private static Object localNewsList(JSONObject store, Map<String, String> params)
	{
		int menuid = channel(store, params);
		JSONObject city = city(store, params);
		JSONObject location = new JSONObject().fluentPut("areaname", city.getString("name"))
				.fluentPut("weather", city.getString("weather")).fluentPut("degrees", city.getString("degrees"))
				.fluentPut("thumb", city.getString("thumb"));
		return page(store, params, menuid, city.getString("name")).fluentPut("location", location);
	}

	private static JSONObject city(JSONObject store, Map<String, String> params)
	{
		JSONArray cities = store.getJSONArray("localCities");
		String name = params.get("city");
		if (name != null && !name.isEmpty())
		{
			for (Object row : cities)
			{
				if (name.equals(((JSONObject) row).getString("name")))
					return (JSONObject) row;
			}
			throw new IllegalArgumentException("4004");
		}
		String longitude = params.get("longitude"), latitude = params.get("latitude");
		if (longitude == null || longitude.isEmpty() || latitude == null || latitude.isEmpty())
			throw new IllegalArgumentException("4000");
		double lon = Double.parseDouble(longitude), lat = Double.parseDouble(latitude);
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (Object row : cities)
		{
			JSONObject city = (JSONObject) row;
			double dLon = city.getDoubleValue("longitude") - lon, dLat = city.getDoubleValue("latitude") - lat;
			if (dLon * dLon + dLat * dLat < best)
			{
				best = dLon * dLon + dLat * dLat;
				nearest = city;
			}
		}
		if (nearest == null)
			throw new IllegalArgumentException("4004");
		return nearest;
	}

	private static JSONObject page(JSONObject store, Map<String, String> params, int menuid, String city)
	{
		int page = Math.max(1, MenuPagesApi.intParam(params, "page", 1));
		int pageSize = Math.max(1, MenuPagesApi.intParam(params, "pagesize", 20));
		JSONArray rows = new JSONArray(), slides = new JSONArray();
		for (Object row : store.getJSONArray("articles"))
		{
			JSONObject article = (JSONObject) row;
			if (article.getIntValue("menuid") != menuid || (city != null && !city.equals(article.getString("city"))))
				continue;
			(article.getBooleanValue("slide") ? slides : rows).add(article);
		}
		MenuPagesApi.newestFirst(rows);
		int from = Math.min((page - 1) * pageSize, rows.size());
		int to = Math.min(from + pageSize, rows.size());
		JSONObject list = new JSONObject().fluentPut("lists", new JSONArray(rows.subList(from, to)))
				.fluentPut("nextpage", to < rows.size()).fluentPut("total", rows.size());
		JSONObject answer = new JSONObject().fluentPut("list", list);
		if (page == 1)
			answer.put("slide", new JSONObject().fluentPut("lists", MenuPagesApi.newestFirst(slides)));
		return answer;
	}

	/** The cities local news is kept for (every local channel has the same ones). */
	private static Object localCities(JSONObject store, int menuid)
	{
		JSONArray names = new JSONArray();
		for (Object row : store.getJSONArray("localCities"))
			names.add(((JSONObject) row).getString("name"));
		return new JSONObject().fluentPut("cities", names);
	}

	/** Counts one view/play/share (type) of an article. */
	private static Object countView(JSONObject store, Map<String, String> params)
	{
		String contentid = params.get("contentid"), type = params.get("type");
		if (contentid == null || contentid.isEmpty() || type == null || type.isEmpty())
			throw new IllegalArgumentException("contentid and type are required");
		JSONObject stats = store.getJSONObject("feedStats");
		String key = type + ":" + contentid;
		stats.put(key, stats.getIntValue(key) + 1);
		return new JSONObject().fluentPut("count", stats.getIntValue(key));
	}

	/** The member has read why a submission was rejected: that reason of theirs is marked checked. */
	private static Object checkReject(JSONObject store, Map<String, String> params)
	{
		String memberid = params.get("memberid"), reasonid = params.get("reasonid");
		for (Object row : store.getJSONArray("reviewReasons"))
		{
			JSONObject reason = (JSONObject) row;
			if (reason.getString("id").equals(reasonid) && reason.getString("memberid").equals(memberid))
			{
				reason.put("checked", true);
				return reason;
			}
		}
		throw new IllegalArgumentException("no such reason of this member");
	}
}
