/*
 * The stand-in server's political questions (问政), answered from the store's "politicalQuestions"
 * (each with its asker's uid, status and times) and "politicalCatalog" (question types,
 * departments, the region tree); a question's details and counts, and its likes (the "event"
 * request of type 9, which DetailApi hands here).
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
		server.on("getPoliticalCatalog", params -> store.getJSONObject("politicalCatalog"));
		server.on("getPoliticalList", params -> page(publicQuestions(store), params));
		server.on("getMyPoliticalList", params -> page(mine(store, MenuPagesApi.intParam(params, "uid", 0)), params));
		server.on("submitPolitical", params -> submit(store, params));
		server.on("uploadAttachment", params -> upload(store, params));
		server.on("getPoliticalDetails", params -> question(store, params.get("id")));
		server.on("getPoliticalStat", params -> {
			JSONObject question = question(store, params.get("id"));
			return new JSONObject().fluentPut("countPraise", question.getIntValue("countPraise")).fluentPut("countDiscuss", question.getIntValue("countDiscuss"));
		});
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

	/** Questions everyone may read (not asked in secrecy), newest first. */
	private static List<JSONObject> publicQuestions(JSONObject store)
	{
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : newestFirst(store))
			if (!"1".equals(row.getString("isSecrecy")))
				rows.add(row);
		return rows;
	}

	/** The member's own questions, newest first. */
	private static List<JSONObject> mine(JSONObject store, int uid)
	{
		if (uid <= 0)
			throw new IllegalArgumentException("请先登录");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : newestFirst(store))
			if (row.getIntValue("uid") == uid)
				rows.add(row);
		return rows;
	}

	/** The name of the catalog entry id in list (searched through children), or null. */
	private static String nameOf(JSONArray list, int id)
	{
		if (list == null)
			return null;
		for (Object entry : list)
		{
			JSONObject node = (JSONObject) entry;
			if (node.getIntValue("id") == id)
				return node.getString("name");
			String inChildren = nameOf(node.getJSONArray("children"), id);
			if (inChildren != null)
				return inChildren;
		}
		return null;
	}

	private static String required(Map<String, String> params, String key, String message)
	{
		String value = params.getOrDefault(key, "").trim();
		if (value.isEmpty())
			throw new IllegalArgumentException(message);
		return value;
	}

	/** A new question from the ask form, waiting to be accepted (status 0); answers its fileID. */
	private static Object submit(JSONObject store, Map<String, String> params)
	{
		JSONObject catalog = store.getJSONObject("politicalCatalog");
		String type = nameOf(catalog.getJSONArray("type"), MenuPagesApi.intParam(params, "groupID", 0));
		String department = nameOf(catalog.getJSONArray("acceptDep"), MenuPagesApi.intParam(params, "acceptDep", 0));
		String region = nameOf(catalog.getJSONArray("region"), MenuPagesApi.intParam(params, "regionID", 0));
		if (type == null)
			throw new IllegalArgumentException("问题类型不存在");
		if (department == null)
			throw new IllegalArgumentException("受理部门不存在");
		if (region == null)
			throw new IllegalArgumentException("所在区域不存在");
		boolean anonymous = "1".equals(params.get("isAnonymous"));
		String phone = params.getOrDefault("phone", "");
		if (!anonymous && !phone.matches("1\\d{10}"))
			throw new IllegalArgumentException("请输入正确的手机号");
		JSONArray rows = store.getJSONArray("politicalQuestions");
		int fileId = 0;
		for (Object row : rows)
			fileId = Math.max(fileId, ((JSONObject) row).getIntValue("fileID"));
		JSONObject question = new JSONObject(true);
		question.put("fileID", fileId + 1);
		question.put("uid", MenuPagesApi.intParam(params, "uid", 0));
		question.put("title", required(params, "title", "标题不能为空"));
		question.put("content", required(params, "content", "内容不能为空"));
		question.put("type", type);
		question.put("region", region);
		question.put("askTo", department);
		question.put("userName", anonymous ? "匿名" : params.getOrDefault("userName", ""));
		question.put("phone", anonymous ? "" : phone);
		question.put("isAnonymous", anonymous ? "1" : "0");
		question.put("isSecrecy", "1".equals(params.get("isSecrecy")) ? "1" : "0");
		question.put("attachment", params.getOrDefault("attachment", ""));
		question.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		question.put("acceptTime", "");
		question.put("answerTime", "");
		question.put("evaluateTime", "");
		question.put("evaluation", 0);
		question.put("currentStatus", 0);
		question.put("answer", "");
		question.put("countPraise", 0);
		question.put("countDiscuss", 0);
		rows.add(question);
		return question.getIntValue("fileID");
	}

	/** Keeps an attachment (name, base64 data); answers the address it is kept under. */
	private static Object upload(JSONObject store, Map<String, String> params)
	{
		String name = required(params, "name", "文件名不能为空");
		byte[] bytes;
		try
		{
			bytes = java.util.Base64.getDecoder().decode(required(params, "data", "文件内容为空"));
		}
		catch (IllegalArgumentException e)
		{
			throw new IllegalArgumentException("文件内容无法读取");
		}
		JSONArray uploads = store.getJSONArray("politicalUploads");
		if (uploads == null)
		{
			uploads = new JSONArray();
			store.put("politicalUploads", uploads);
		}
		String url = "https://oss.example/political/" + (uploads.size() + 1) + "_" + name;
		JSONObject file = new JSONObject(true);
		file.put("url", url);
		file.put("size", bytes.length);
		uploads.add(file);
		return url;
	}
	/** The question with this fileID. */
	static JSONObject question(JSONObject store, String id)
	{
		for (Object row : store.getJSONArray("politicalQuestions"))
			if (String.valueOf(((JSONObject) row).get("fileID")).equals(id))
				return (JSONObject) row;
		throw new IllegalArgumentException("问政不存在");
	}

	/** A like (event type 2) for the question id, from its detail page; answers its new count. */
	static Object praise(JSONObject store, String eventType, String id)
	{
		if (!"2".equals(eventType))
			throw new IllegalArgumentException("unknown eventType " + eventType);
		JSONObject question = question(store, id);
		question.put("countPraise", question.getIntValue("countPraise") + 1);
		return new JSONObject().fluentPut("countPraise", question.getIntValue("countPraise"));
	}
}
