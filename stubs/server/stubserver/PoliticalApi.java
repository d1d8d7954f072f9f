/*
 * The stand-in server's political questions (问政), answered from the store's "politicalQuestions"
 * (each with its asker's uid, status and times) and "politicalCatalog" (question types,
 * departments, the region tree).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PoliticalApi
{
	static final int PAGE_SIZE = 10;

	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("searchPolitical", params -> search(store, params));
		server.on("great", params -> great(store, MenuPagesApi.intParam(params, "commentId", 0)));
	}

	/** The questions, newest first. */
	static List<JSONObject> newestFirst(JSONObject store)
	{
		List<JSONObject> rows = new ArrayList<>();
		for (Object row : store.getJSONArray("politicalQuestions"))
			rows.add((JSONObject) row);
		rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
		return rows;
	}

	/**
	 * One page of rows: those after the row lastFileID when it is given, otherwise from offset.
	 */
	static JSONArray page(List<JSONObject> rows, Map<String, String> params)
	{
		int lastFileId = MenuPagesApi.intParam(params, "lastFileID", 0);
		int from = Math.max(0, MenuPagesApi.intParam(params, "offset", 0));
		if (lastFileId > 0)
		{
			from = rows.size();
			for (int i = 0; i < rows.size(); i++)
				if (rows.get(i).getIntValue("fileID") == lastFileId)
					from = i + 1;
		}
		from = Math.min(from, rows.size());
		return new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
	}

	/** Questions whose title or text holds the keyword. */
	private static Object search(JSONObject store, Map<String, String> params)
	{
		String keyword = params.getOrDefault("keyword", "").trim();
		if (keyword.isEmpty())
			throw new IllegalArgumentException("请输入搜索关键词");
		List<JSONObject> matching = new ArrayList<>();
		for (JSONObject row : newestFirst(store))
			if (row.getString("title").contains(keyword) || row.getString("content").contains(keyword))
				matching.add(row);
		return page(matching, params);
	}

	/** One more like for a comment of a thread; the other version's server answers "更新成功". */
	private static Object great(JSONObject store, int commentId)
	{
		for (Object row : store.getJSONArray("commentThreadComments"))
		{
			JSONObject comment = (JSONObject) row;
			if (comment.getIntValue("commentId") == commentId)
			{
				comment.put("great", comment.getIntValue("great") + 1);
				return "更新成功";
			}
		}
		throw new IllegalArgumentException("评论不存在");
	}
}
