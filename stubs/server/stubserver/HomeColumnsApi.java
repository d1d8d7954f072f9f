/*
 * Stand-in server requests of the other version's home (/api/home/...): the column tree (a
 * column's sub-columns; parentID 0 gives the home's tabs, isLocation 1 marks a location column), a
 * local column's sub-column tree, a column's articles; and the counts the lists report
 * (statistics/columnView, statistics/behavior). Data: homeColumns, homeArticles, columnViews,
 * behaviors in data.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

class HomeColumnsApi
{
	private final JSONObject store;

	private HomeColumnsApi(JSONObject store)
	{
		this.store = store;
	}

	static void register(StubServer server)
	{
		HomeColumnsApi api = new HomeColumnsApi(server.store());
		server.on("home/columns", api::columns);
		server.on("home/subColumns", api::subColumnTree);
		server.on("home/columnArticles", api::articles);
		server.on("statistics/columnView", p -> api.count("columnViews", required(p, "column")));
		server.on("statistics/behavior", p -> api.count("behaviors", required(p, "uid") + ":" + required(p, "type")));
	}

	private static String required(Map<String, String> p, String key)
	{
		String value = p.get(key);
		if (value == null || value.trim().isEmpty())
			throw new IllegalArgumentException(key + " is required");
		return value.trim();
	}

	private JSONObject column(String id)
	{
		for (Object row : store.getJSONArray("homeColumns"))
		{
			if (id.equals(((JSONObject) row).getString("columnID")))
				return (JSONObject) row;
		}
		throw new IllegalArgumentException("栏目不存在");
	}

	private JSONArray children(String id)
	{
		JSONArray children = new JSONArray();
		for (Object row : store.getJSONArray("homeColumns"))
		{
			if (id.equals(((JSONObject) row).getString("parentID")))
				children.add(row);
		}
		return children;
	}

	/** The sub-columns of parentID, in order ("0": the home's top columns). */
	private Object columns(Map<String, String> p)
	{
		String parent = required(p, "parentID");
		if (!"0".equals(parent))
			column(parent);
		return children(parent);
	}

	/** Column columnId, hasSubColumn set, with its sub-columns and theirs. */
	private Object subColumnTree(Map<String, String> p)
	{
		JSONObject column = (JSONObject) column(required(p, "columnId")).clone();
		JSONArray groups = new JSONArray();
		for (Object row : children(column.getString("columnID")))
		{
			JSONObject group = (JSONObject) ((JSONObject) row).clone();
			JSONArray inner = children(group.getString("columnID"));
			group.put("hasSubColumn", inner.size());
			group.put("columns", inner);
			groups.add(group);
		}
		column.put("hasSubColumn", groups.size());
		return new JSONObject().fluentPut("column", column).fluentPut("columns", groups);
	}

	/** One page of column columnId's articles, newest first. */
	private Object articles(Map<String, String> p)
	{
		String id = required(p, "columnId");
		column(id);
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int pageSize = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
		JSONArray matching = new JSONArray();
		for (Object row : store.getJSONArray("homeArticles"))
		{
			if (id.equals(((JSONObject) row).getString("columnID")))
				matching.add(row);
		}
		matching.sort(Comparator.comparing(row -> ((JSONObject) row).getString("publishTime")).reversed());
		int from = Math.min((page - 1) * pageSize, matching.size());
		return new JSONArray(matching.subList(from, Math.min(from + pageSize, matching.size())));
	}

	private Object count(String key, String what)
	{
		JSONObject counts = store.getJSONObject(key);
		counts.put(what, counts.getIntValue(what) + 1);
		return new JSONObject().fluentPut("count", counts.getIntValue(what));
	}
}
