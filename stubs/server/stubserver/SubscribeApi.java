/*
 * Stand-in server requests of the subscription screens (the other version's pages, reached as
 * /api/subscribe/...): follow and unfollow a subscription column, search the columns under a
 * section or list them all, a column's articles (with its sub-columns) and an article page; and a
 * special topic's columns and each one's articles (/api/special/...). Data: subColumns, subFollows
 * (member id -> followed column ids), subArticles, specialColumns, specialArticles in data.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

class SubscribeApi
{
	private final JSONObject store;

	private SubscribeApi(JSONObject store)
	{
		this.store = store;
	}

	static void register(StubServer server)
	{
		SubscribeApi api = new SubscribeApi(server.store());
		server.on("subscribe/subColFollow", api::follow);
		server.on("subscribe/searchSubCols", api::search);
		server.on("subscribe/subCols", api::sectionColumns);
		server.on("subscribe/subColArticles", api::articles);
		server.on("getArticle", api::articlePage);
		server.on("special/columns", api::specialColumns);
		server.on("special/articles", api::specialArticles);
	}

	private static String required(Map<String, String> p, String key)
	{
		String value = p.get(key);
		if (value == null || value.trim().isEmpty())
			throw new IllegalArgumentException(key + " is required");
		return value.trim();
	}

	private JSONObject column(String cid)
	{
		for (Object row : store.getJSONArray("subColumns"))
		{
			if (cid.equals(((JSONObject) row).getString("columnID")))
				return (JSONObject) row;
		}
		return null;
	}

	private boolean isMember(String uid)
	{
		for (Object row : store.getJSONArray("members"))
		{
			if (uid.equals(((JSONObject) row).getString("memberid")))
				return true;
		}
		return false;
	}

	private JSONArray follows(String uid)
	{
		JSONObject all = store.getJSONObject("subFollows");
		JSONArray follows = all.getJSONArray(uid);
		if (follows == null)
		{
			follows = new JSONArray();
			all.put(uid, follows);
		}
		return follows;
	}

	/** type "1" follows cid for member uid, "0" unfollows it; the answer lists the outcome. */
	private Object follow(Map<String, String> p)
	{
		required(p, "sid");
		required(p, "sign");
		String uid = required(p, "uid");
		String cid = required(p, "cid");
		String type = required(p, "type");
		if (!isMember(uid))
			throw new IllegalArgumentException("请先登录");
		JSONObject column = column(cid);
		if (column == null)
			throw new IllegalArgumentException("订阅号不存在");
		if (!"0".equals(type) && !"1".equals(type))
			throw new IllegalArgumentException("type must be 0 or 1");
		JSONArray follows = follows(uid);
		Integer id = column.getInteger("columnID");
		follows.remove(id);
		if ("1".equals(type))
			follows.add(id);
		JSONObject outcome = new JSONObject().fluentPut("cid", cid).fluentPut("success", true)
				.fluentPut("msg", ("1".equals(type) ? "订阅成功：" : "已取消订阅：") + column.getString("columnName"));
		return new JSONObject().fluentPut("type", type).fluentPut("cids", new JSONArray().fluentAdd(outcome));
	}

	/** The columns under section cid whose name or description holds keyword, with uid's follow state. */
	private Object search(Map<String, String> p)
	{
		String cid = required(p, "cid");
		String keyword = required(p, "keyword");
		String uid = p.getOrDefault("uid", "");
		JSONArray followed = uid.isEmpty() ? new JSONArray() : follows(uid);
		JSONArray found = new JSONArray();
		for (Object row : store.getJSONArray("subColumns"))
		{
			JSONObject column = (JSONObject) row;
			if (!cid.equals(column.getString("parentID")))
				continue;
			if (column.getString("columnName").contains(keyword) || column.getString("description").contains(keyword))
			{
				JSONObject item = (JSONObject) column.clone();
				item.put("isSubscribed", followed.contains(column.getInteger("columnID")));
				found.add(item);
			}
		}
		return new JSONObject().fluentPut("success", true).fluentPut("msg", "").fluentPut("subCols", found);
	}

	/** The columns under section cid, with uid's follow state. */
	private Object sectionColumns(Map<String, String> p)
	{
		String cid = required(p, "cid");
		String uid = p.getOrDefault("uid", "");
		JSONArray followed = uid.isEmpty() ? new JSONArray() : follows(uid);
		JSONArray columns = new JSONArray();
		for (Object row : store.getJSONArray("subColumns"))
		{
			JSONObject column = (JSONObject) row;
			if (cid.equals(column.getString("parentID")))
			{
				JSONObject item = new JSONObject().fluentPut("columnID", column.getInteger("columnID"))
						.fluentPut("columnName", column.getString("columnName"))
						.fluentPut("isSubscribed", followed.contains(column.getInteger("columnID")));
				columns.add(item);
			}
		}
		if (columns.isEmpty())
			throw new IllegalArgumentException("栏目没有订阅号");
		return new JSONObject().fluentPut("recSubs", columns);
	}

	/** One page of column cid's articles, newest first, and the column's sub-columns. */
	private Object articles(Map<String, String> p)
	{
		String cid = required(p, "cid");
		if (column(cid) == null)
			throw new IllegalArgumentException("订阅号不存在");
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int pageSize = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
		JSONArray matching = new JSONArray();
		for (Object row : store.getJSONArray("subArticles"))
		{
			if (cid.equals(((JSONObject) row).getString("columnID")))
				matching.add(row);
		}
		matching.sort(Comparator.comparing(row -> ((JSONObject) row).getString("publishTime")).reversed());
		int from = Math.min((page - 1) * pageSize, matching.size());
		int to = Math.min(from + pageSize, matching.size());
		JSONArray subColumns = new JSONArray();
		for (Object row : store.getJSONArray("subColumns"))
		{
			if (cid.equals(((JSONObject) row).getString("parentID")))
				subColumns.add(row);
		}
		return new JSONObject().fluentPut("list", new JSONArray(matching.subList(from, to)))
				.fluentPut("hasMore", to < matching.size()).fluentPut("subColumns", subColumns).fluentPut("column", column(cid));
	}

	/** An article's web page: the script line its page data stands in. */
	private Object articlePage(Map<String, String> p)
	{
		String id = required(p, "id");
		for (Object row : store.getJSONArray("subArticles"))
		{
			JSONObject article = (JSONObject) row;
			if (id.equals(article.getString("fileID")))
			{
				JSONArray videos = new JSONArray();
				if (article.getString("pageVideoUrl") != null)
					videos.add(new JSONObject().fluentPut("videoUrl", article.getString("pageVideoUrl")));
				JSONObject json = new JSONObject().fluentPut("title", article.getString("title")).fluentPut("videos", videos);
				return "<script>var gArticleJson = " + json.toJSONString();
			}
		}
		throw new IllegalArgumentException("稿件不存在");
	}

	/** The columns of special topic parentColumnId, in order. */
	private Object specialColumns(Map<String, String> p)
	{
		String parent = required(p, "parentColumnId");
		JSONArray columns = new JSONArray();
		for (Object row : store.getJSONArray("specialColumns"))
		{
			if (parent.equals(((JSONObject) row).getString("parentID")))
				columns.add(row);
		}
		return columns;
	}

	/** count articles of column columnId from start, newest first. */
	private Object specialArticles(Map<String, String> p)
	{
		String columnId = required(p, "columnId");
		int start = Math.max(0, Integer.parseInt(p.getOrDefault("start", "0")));
		int count = Math.max(1, Integer.parseInt(p.getOrDefault("count", "20")));
		JSONArray matching = new JSONArray();
		for (Object row : store.getJSONArray("specialArticles"))
		{
			if (columnId.equals(((JSONObject) row).getString("columnID")))
				matching.add(row);
		}
		if (matching.isEmpty())
			throw new IllegalArgumentException("栏目没有稿件");
		matching.sort(Comparator.comparing(row -> ((JSONObject) row).getString("publishTime")).reversed());
		int from = Math.min(start, matching.size());
		return new JSONObject().fluentPut("list", new JSONArray(matching.subList(from, Math.min(from + count, matching.size()))));
	}
}
