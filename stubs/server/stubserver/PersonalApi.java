/*
 * The stand-in server's personal menu page (the "app" menu with appid 10006): requestPersonalData
 * answers a menu's page from the store's "personalMenus" (by menuid): its slides, a service grid
 * row (when it has services) over the first page of its news list (the "individuationNews" rows of
 * its listId, newest first, which requestMoreNewsList pages on), each news row marked with the
 * menu it is shown in, and its services as the recommended ones and the others. An unknown menu
 * is refused.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PersonalApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestPersonalData", params -> personal(store, MenuPagesApi.intParam(params, "menuid", 0)));
	}

	private static Object personal(JSONObject store, int menuId)
	{
		JSONObject stored = null;
		for (Object row : store.getJSONArray("personalMenus"))
		{
			if (((JSONObject) row).getIntValue("menuid") == menuId)
				stored = (JSONObject) row;
		}
		if (stored == null)
			throw new IllegalArgumentException("no personal menu " + menuId);
		int listId = stored.getIntValue("listId");
		int pageSize = stored.getIntValue("pageSize");
		JSONArray news = new JSONArray();
		for (Object row : store.getJSONArray("individuationNews"))
		{
			if (((JSONObject) row).getIntValue("list") == listId)
				news.add(((JSONObject) row).clone());
		}
		MenuPagesApi.newestFirst(news);
		JSONArray rows = new JSONArray();
		JSONArray services = stored.getJSONArray("services");
		if (services != null && !services.isEmpty())
			rows.add(new JSONObject().fluentPut("type", 1));
		for (int i = 0; i < Math.min(pageSize, news.size()); i++)
		{
			JSONObject item = news.getJSONObject(i).fluentPut("menuid", menuId);
			rows.add(new JSONObject().fluentPut("type", 0).fluentPut("newItem", item));
		}
		JSONArray recommends = new JSONArray(), others = new JSONArray();
		if (services != null)
		{
			for (Object row : services)
				(((JSONObject) row).getIntValue("recommend") == 1 ? recommends : others).add(row);
		}
		JSONObject menu = new JSONObject().fluentPut("menuId", String.valueOf(menuId)).fluentPut("moduleId", stored.getString("moduleId"))
				.fluentPut("listId", String.valueOf(listId)).fluentPut("isPage", 1).fluentPut("pageSize", pageSize)
				.fluentPut("isNextPage", news.size() > pageSize ? 1 : 0)
				.fluentPut("slides", new JSONObject().fluentPut("lists", stored.getJSONArray("slides")))
				.fluentPut("personalNewItems", rows)
				.fluentPut("service", new JSONObject().fluentPut("number", stored.getIntValue("number"))
						.fluentPut("services", new JSONObject().fluentPut("recommends", recommends).fluentPut("service", others)));
		return new JSONObject().fluentPut("menu", menu);
	}
}
