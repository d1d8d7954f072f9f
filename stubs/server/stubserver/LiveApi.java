/*
 * The stand-in server's live-room requests, answered from the store's "lives": each room (liveid,
 * contentid, title) with its posts (id, content, thumb, published_ts, likes, pinned, likedBy
 * member ids). Regular posts page five at a time around the post the app names.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LiveApi
{
	static final int PAGE_SIZE = 5;
	static final int RELATED_PAGE_SIZE = 15;

	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestLiveContent", params -> content(room(store, "liveid", params.get("liveid")),
				Integer.parseInt(params.getOrDefault("topid", "0")), Integer.parseInt(params.getOrDefault("action", "0"))));
		server.on("requestLiveStatus", params -> {
			JSONArray posts = new JSONArray();
			for (Object post : room(store, "contentid", params.get("contentid")).getJSONArray("posts"))
				posts.add(answer((JSONObject) post));
			return posts;
		});
		server.on("requestLiveLikedState", params -> {
			JSONArray ids = new JSONArray();
			for (Object row : room(store, "liveid", params.get("liveid")).getJSONArray("posts"))
			{
				JSONObject post = (JSONObject) row;
				JSONArray likedBy = post.getJSONArray("likedBy");
				if (likedBy != null && likedBy.contains(params.get("memberid")))
					ids.add(post.getIntValue("id"));
			}
			return ids;
		});
		server.on("requestLiveRelatedContent", params -> related(store, room(store, "liveid", params.get("liveid")),
				Integer.parseInt(params.getOrDefault("page", "1"))));
	}

	private static JSONObject room(JSONObject store, String key, String value)
	{
		for (Object row : store.getJSONArray("lives"))
		{
			if (((JSONObject) row).getString(key).equals(value))
				return (JSONObject) row;
		}
		throw new IllegalArgumentException("直播不存在");
	}

	/** Page `page` (fifteen rows) of the articles the room lists under "related", in that order. */
	private static Object related(JSONObject store, JSONObject room, int page)
	{
		if (page < 1)
			throw new IllegalArgumentException("page must be 1 or more");
		JSONArray ids = room.getJSONArray("related");
		JSONArray rows = new JSONArray();
		for (Object id : ids == null ? new JSONArray() : ids)
		{
			for (Object row : store.getJSONArray("articles"))
			{
				if (((JSONObject) row).getString("contentid").equals(id))
					rows.add(row);
			}
		}
		int from = Math.min((page - 1) * RELATED_PAGE_SIZE, rows.size());
		int to = Math.min(from + RELATED_PAGE_SIZE, rows.size());
		return new JSONObject().fluentPut("list", new JSONObject().fluentPut("lists", new JSONArray(rows.subList(from, to)))
				.fluentPut("nextpage", to < rows.size()).fluentPut("total", rows.size()));
	}

	/**
	 * Action 0: the (at most five) posts just newer than topId, or the newest five when topId is 0;
	 * action 1: the five just older than topId. Newest first either way; pinned posts apart.
	 */
	private static Object content(JSONObject room, int topId, int action)
	{
		if (action != 0 && action != 1)
			throw new IllegalArgumentException("action must be 0 or 1");
		List<JSONObject> regular = new ArrayList<>();
		JSONArray pinned = new JSONArray();
		for (Object row : room.getJSONArray("posts"))
		{
			JSONObject post = (JSONObject) row;
			if (post.getBooleanValue("pinned"))
				pinned.add(answer(post));
			else
				regular.add(post);
		}
		regular.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("id")).reversed());
		List<JSONObject> page = new ArrayList<>();
		if (action == 0 && topId == 0)
		{
			page.addAll(regular.subList(0, Math.min(PAGE_SIZE, regular.size())));
		}
		else if (action == 0)
		{
			List<JSONObject> newer = new ArrayList<>();
			for (JSONObject post : regular)
			{
				if (post.getIntValue("id") > topId)
					newer.add(post);
			}
			page.addAll(newer.subList(Math.max(0, newer.size() - PAGE_SIZE), newer.size()));
		}
		else
		{
			for (JSONObject post : regular)
			{
				if (post.getIntValue("id") < topId && page.size() < PAGE_SIZE)
					page.add(post);
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject post : page)
			data.add(answer(post));
		return new JSONObject().fluentPut("data", data).fluentPut("staticed", pinned);
	}

	/** A post as the app reads it. */
	private static JSONObject answer(JSONObject post)
	{
		return new JSONObject().fluentPut("id", post.getString("id")).fluentPut("content", post.getString("content"))
				.fluentPut("thumb", post.getString("thumb")).fluentPut("published_ts", post.getString("published_ts"))
				.fluentPut("likes", post.getIntValue("likes"));
	}
}
