/*
 * The stand-in server's requests of the personalised channel (menu appid 10005), answered from the
 * store's own keys: "individuationSections" (each menu's sections: services, the platform accounts
 * it recommends, or the news list it shows, paged when it has a pageSize), "individuationNews"
 * (the rows of those lists, some marked slide), "platformAccounts" and "platformFollows" (the
 * accounts each member follows).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class IndividuationApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestIndividuationData", params -> individuation(store, requiredInt(params, "menuid"), params.get("memberid")));
		server.on("requestMoreNewsList", params -> moreNews(store, requiredInt(params, "contentid"),
				Math.max(1, MenuPagesApi.intParam(params, "page", 1)), Math.max(1, MenuPagesApi.intParam(params, "pagesize", 20))));
		server.on("subscribeOA", params -> subscribe(store, params.get("memberid"), requiredInt(params, "accountid")));
	}

	/** A menu's sections in order with their entries for this member, and the slide of its news. */
	private static Object individuation(JSONObject store, int menuId, String memberId)
	{
		JSONArray sections = new JSONArray();
		JSONArray slides = new JSONArray();
		for (Object row : store.getJSONArray("individuationSections"))
		{
			JSONObject stored = (JSONObject) row;
			if (stored.getIntValue("menu_id") != menuId)
				continue;
			JSONObject section = new JSONObject();
			for (String key : new String[] { "id", "menu_id", "title", "component_type", "content_id" })
				section.put(key, stored.get(key));
			if (stored.containsKey("services"))
				section.put("service", stored.getJSONArray("services"));
			if (stored.containsKey("accounts"))
				section.put("ctmedia", accounts(store, stored.getJSONArray("accounts"), memberId));
			if (stored.containsKey("content_id"))
			{
				JSONArray news = listRows(store, stored.getIntValue("content_id"));
				for (Object item : news)
					if (((JSONObject) item).getBooleanValue("slide"))
						slides.add(item);
				int pageSize = stored.getIntValue("pageSize");
				if (pageSize > 0)
				{
					section.put("isPage", 1);
					section.put("pageSize", pageSize);
					section.put("isNextPage", news.size() > pageSize ? 1 : 0);
					news = new JSONArray(news.subList(0, Math.min(pageSize, news.size())));
				}
				section.put("lists", news);
			}
			sections.add(section);
		}
		return new JSONObject().fluentPut("lists", sections).fluentPut("slide", new JSONObject().fluentPut("lists", slides));
	}

	/** Page (from 1) of a news list, newest first. */
	private static Object moreNews(JSONObject store, int listId, int page, int pageSize)
	{
		JSONArray rows = listRows(store, listId);
		int from = Math.min(rows.size(), (page - 1) * pageSize);
		int to = Math.min(rows.size(), from + pageSize);
		return new JSONObject().fluentPut("lists", new JSONArray(rows.subList(from, to))).fluentPut("nextpage", to < rows.size());
	}

	/** The member follows the account: data 1 when newly followed, 0 when it was followed already. */
	private static Object subscribe(JSONObject store, String memberId, int accountId)
	{
		if (memberId == null || !isMember(store, memberId))
			throw new IllegalArgumentException("请先登录");
		if (account(store, accountId) == null)
			throw new IllegalArgumentException("no platform account " + accountId);
		JSONObject follows = store.getJSONObject("platformFollows");
		JSONArray followed = follows.getJSONArray(memberId);
		if (followed == null)
			follows.put(memberId, followed = new JSONArray());
		if (followed.contains(accountId))
			return new JSONObject().fluentPut("data", 0);
		followed.add(accountId);
		return new JSONObject().fluentPut("data", 1);
	}

	private static JSONArray accounts(JSONObject store, JSONArray ids, String memberId)
	{
		JSONArray followed = memberId == null ? null : store.getJSONObject("platformFollows").getJSONArray(memberId);
		JSONArray accounts = new JSONArray();
		for (Object id : ids)
		{
			JSONObject account = account(store, ((Number) id).intValue());
			if (account == null)
				continue;
			JSONObject shown = new JSONObject(account);
			shown.put("issubscribed", followed != null && followed.contains(account.getIntValue("accountId")) ? 1 : 0);
			accounts.add(shown);
		}
		return accounts;
	}

	private static JSONObject account(JSONObject store, int accountId)
	{
		for (Object row : store.getJSONArray("platformAccounts"))
			if (((JSONObject) row).getIntValue("accountId") == accountId)
				return (JSONObject) row;
		return null;
	}

	private static boolean isMember(JSONObject store, String memberId)
	{
		for (Object row : store.getJSONArray("members"))
			if (memberId.equals(((JSONObject) row).getString("memberid")))
				return true;
		return false;
	}

	/** The rows of one news list, newest first. */
	private static JSONArray listRows(JSONObject store, int listId)
	{
		JSONArray rows = new JSONArray();
		for (Object row : store.getJSONArray("individuationNews"))
			if (((JSONObject) row).getIntValue("list") == listId)
				rows.add(row);
		return MenuPagesApi.newestFirst(rows);
	}

	private static int requiredInt(Map<String, String> params, String key)
	{
		String value = params.get(key);
		if (value == null || value.isEmpty())
			throw new IllegalArgumentException(key + " is required");
		return MenuPagesApi.intParam(params, key, 0);
	}
}
