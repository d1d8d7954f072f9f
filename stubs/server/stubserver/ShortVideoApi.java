/*
 * The stand-in server's short-video requests, answered from the store's "shortVideos" (rows with
 * contentid, menuid, title, video, thumb, digg, comments, published) and "shortVideoZans" (for each
 * contentid the member ids that liked it). Lists are newest first, by page or by offset.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ShortVideoApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestVideoListByPage", params -> byPage(store, params));
		server.on("requestVideoListByOffset", params -> byOffset(store, params));
		server.on("requestZan", params -> like(store, params));
	}

	/** The channel's videos, newest first: menuid names it, else (menuid 0) the channel whose listid is given. */
	private static JSONArray videos(JSONObject store, Map<String, String> params)
	{
		int menuid = MenuPagesApi.intParam(params, "menuid", 0);
		int listid = MenuPagesApi.intParam(params, "listid", 0);
		if (menuid == 0 && listid != 0)
		{
			for (Object row : store.getJSONArray("channels"))
			{
				if (((JSONObject) row).getIntValue("listid") == listid)
					menuid = ((JSONObject) row).getIntValue("menuid");
			}
		}
		if (menuid == 0)
			throw new IllegalArgumentException("menuid or a known listid is required");
		JSONArray rows = new JSONArray();
		for (Object row : store.getJSONArray("shortVideos"))
		{
			if (((JSONObject) row).getIntValue("menuid") == menuid)
				rows.add(row);
		}
		return MenuPagesApi.newestFirst(rows);
	}

	private static Object byPage(JSONObject store, Map<String, String> params)
	{
		JSONArray rows = videos(store, params);
		int page = Math.max(1, MenuPagesApi.intParam(params, "page", 1));
		int pageSize = Math.max(1, MenuPagesApi.intParam(params, "pagesize", 20));
		int from = Math.min((page - 1) * pageSize, rows.size());
		int to = Math.min(from + pageSize, rows.size());
		JSONObject list = new JSONObject().fluentPut("lists", new JSONArray(rows.subList(from, to)))
				.fluentPut("nextpage", to < rows.size()).fluentPut("total", rows.size());
		return new JSONObject().fluentPut("list", list);
	}

	private static Object byOffset(JSONObject store, Map<String, String> params)
	{
		JSONArray rows = videos(store, params);
		int offset = MenuPagesApi.intParam(params, "offset", 0);
		int count = MenuPagesApi.intParam(params, "count", 1);
		if (offset < 0 || count <= 0)
			throw new IllegalArgumentException("offset must be 0 or more and count more than 0");
		int from = Math.min(offset, rows.size());
		int to = Math.min(from + count, rows.size());
		JSONObject list = new JSONObject().fluentPut("lists", new JSONArray(rows.subList(from, to)))
				.fluentPut("nextpage", to < rows.size());
		return new JSONObject().fluentPut("list", list).fluentPut("offset", to).fluentPut("total", rows.size());
	}

	/** A member's like counts once (a guest's, without a member id, each time); the row with its new count. */
	private static Object like(JSONObject store, Map<String, String> params)
	{
		String contentid = params.get("contentid"), userid = params.getOrDefault("userid", "");
		JSONObject video = null;
		for (Object row : store.getJSONArray("shortVideos"))
		{
			if (((JSONObject) row).getString("contentid").equals(contentid))
				video = (JSONObject) row;
		}
		if (video == null)
			throw new IllegalArgumentException("no such video: " + contentid);
		JSONObject zans = store.getJSONObject("shortVideoZans");
		JSONArray members = zans.getJSONArray(contentid);
		if (members == null)
			zans.put(contentid, members = new JSONArray());
		if (userid.isEmpty() || !members.contains(userid))
		{
			if (!userid.isEmpty())
				members.add(userid);
			video.put("digg", video.getIntValue("digg") + 1);
		}
		return video;
	}
}
