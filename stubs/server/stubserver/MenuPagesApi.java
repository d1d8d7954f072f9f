/*
 * The stand-in server's requests of the menu pages (Find's services, readme, politician news,
 * personalised channel, special topics), answered from the store's own keys: "services" (types
 * and their items), "readme" (articles of readme menus, some marked slide), "politicianLocations"
 * and "politicianNews" (articles by location, some marked slide).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

public class MenuPagesApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestServiceData", params -> serviceData(store));
		server.on("requestReadmeList", params -> readme(store, intParam(params, "menuid", 0)));
		server.on("requestPoliticianLocationList", params -> new JSONObject().fluentPut("lists", store.getJSONArray("politicianLocations")));
		server.on("requestPoliticianList", params -> politicians(store, intParam(params, "locationid", 0),
				Math.max(1, intParam(params, "page", 1)), Math.max(1, intParam(params, "pagesize", 20))));
		server.on("requestSpecialNewsList", params -> special(store, params.get("contentid")));
	}

	/** A special topic: its tags in order, each with its news newest first; news marked slide also make the slide. */
	private static Object special(JSONObject store, String contentId)
	{
		if (contentId == null || contentId.isEmpty())
			throw new IllegalArgumentException("contentid is required");
		for (Object row : store.getJSONArray("specialTopics"))
		{
			JSONObject topic = (JSONObject) row;
			if (!contentId.equals(topic.getString("contentid")))
				continue;
			JSONArray slides = new JSONArray();
			JSONArray tags = new JSONArray();
			for (Object tag : topic.getJSONArray("tags"))
			{
				JSONArray news = new JSONArray();
				for (Object item : store.getJSONArray("specialTopicNews"))
				{
					JSONObject article = (JSONObject) item;
					if (contentId.equals(article.getString("specialid")) && tag.equals(article.getString("tag")))
						news.add(article);
				}
				newestFirst(news);
				for (Object item : news)
					if (((JSONObject) item).getBooleanValue("slide"))
						slides.add(item);
				tags.add(new JSONObject().fluentPut("tag", tag).fluentPut("lists", news));
			}
			return new JSONObject().fluentPut("title", topic.getString("title")).fluentPut("list_style", topic.getIntValue("list_style"))
					.fluentPut("slide", new JSONObject().fluentPut("lists", slides)).fluentPut("list", tags);
		}
		throw new IllegalArgumentException("no special topic " + contentId);
	}

	static int intParam(Map<String, String> params, String key, int otherwise)
	{
		String value = params.get(key);
		if (value == null || value.isEmpty())
			return otherwise;
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException(key + " is not a number: " + value);
		}
	}

	/** Rows newest first. */
	static JSONArray newestFirst(JSONArray rows)
	{
		rows.sort(Comparator.comparingLong(row -> -((JSONObject) row).getLongValue("published")));
		return rows;
	}

	/** A readme menu's articles: the slide ones as slides, the others as the list, newest first. */
	private static Object readme(JSONObject store, int menuId)
	{
		if (menuId <= 0)
			throw new IllegalArgumentException("menuid is required");
		JSONArray slides = new JSONArray();
		JSONArray lists = new JSONArray();
		for (Object row : store.getJSONArray("readme"))
		{
			JSONObject article = (JSONObject) row;
			if (article.getIntValue("menuid") == menuId)
				(article.getBooleanValue("slide") ? slides : lists).add(article);
		}
		return new JSONObject().fluentPut("slides", new JSONObject().fluentPut("lists", newestFirst(slides)))
				.fluentPut("lists", newestFirst(lists));
	}

	/** One page of a location's politician news (every location's with id 0), its slides on page 1. */
	private static Object politicians(JSONObject store, int locationId, int page, int pageSize)
	{
		JSONArray slides = new JSONArray();
		JSONArray news = new JSONArray();
		for (Object row : store.getJSONArray("politicianNews"))
		{
			JSONObject article = (JSONObject) row;
			if (locationId == 0 || article.getIntValue("locationid") == locationId)
				(article.getBooleanValue("slide") ? slides : news).add(article);
		}
		newestFirst(news);
		int from = Math.min((page - 1) * pageSize, news.size());
		int to = Math.min(from + pageSize, news.size());
		JSONObject list = new JSONObject().fluentPut("lists", new JSONArray(news.subList(from, to)))
				.fluentPut("nextpage", to < news.size()).fluentPut("total", news.size());
		JSONObject answer = new JSONObject().fluentPut("list", list);
		if (page == 1)
			answer.put("slide", new JSONObject().fluentPut("lists", newestFirst(slides)));
		return answer;
	}

	/** Each service type with its services in order, and the services marked recommended. */
	private static Object serviceData(JSONObject store)
	{
		JSONObject services = store.getJSONObject("services");
		JSONArray types = new JSONArray();
		JSONArray recommends = new JSONArray();
		for (Object row : services.getJSONArray("types"))
		{
			JSONObject type = (JSONObject) ((JSONObject) row).clone();
			JSONArray lists = new JSONArray();
			for (Object item : services.getJSONArray("items"))
			{
				if (((JSONObject) item).getIntValue("typeid") == type.getIntValue("id"))
					lists.add(item);
			}
			type.put("lists", lists);
			types.add(type);
		}
		for (Object item : services.getJSONArray("items"))
		{
			if (((JSONObject) item).getBooleanValue("recommend"))
				recommends.add(item);
		}
		return new JSONObject().fluentPut("service_type", types).fluentPut("recommends", recommends);
	}
}
