/*
 * The stand-in server's member requests: sign-in, sign-out and credits, answered from the store's
 * "members" (each with memberid, account, mobile, password, nickname, thumb, cert_state, credits and
 * whether the member is signed in).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

public class AccountApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("login", params -> login(store, params.get("account"), params.get("password")));
		server.on("loginOut", params -> {
			member(store, params.get("memberid")).put("online", false);
			return new JSONObject().fluentPut("memberid", params.get("memberid"));
		});
		server.on("uploadAccountThumb", params -> {
			JSONObject member = member(store, params.get("memberid"));
			String url = store(server, params);
			member.put("thumb", url);
			return new JSONObject().fluentPut("thumb", url);
		});
		server.on("followProperty", params -> {
			JSONArray follows = follows(member(store, params.get("memberid")));
			String propertyid = property(store, params.get("propertyid"));
			if ("follow".equals(params.get("action")))
			{
				if (!follows.contains(propertyid))
					follows.add(propertyid);
			}
			else if ("cancelFollow".equals(params.get("action")))
				follows.remove(propertyid);
			else
				throw new IllegalArgumentException("unknown action " + params.get("action"));
			return new JSONObject().fluentPut("followed", follows.contains(propertyid));
		});
		server.on("syncPropertyFollow", params -> {
			JSONArray follows = follows(member(store, params.get("memberid")));
			String ids = params.getOrDefault("propertyids", "");
			for (String id : ids.isEmpty() ? new String[0] : ids.split(","))
			{
				if (!follows.contains(property(store, id)))
					follows.add(id);
			}
			return new JSONObject().fluentPut("propertyids", String.join(",", follows.toJavaList(String.class)));
		});
		server.on("requestMemberIntegral", params -> new JSONObject().fluentPut("credits", String.valueOf(member(store, params.get("memberid")).getIntValue("credits"))));
	}

	/** The member signed in by account or mobile and password, as the app keeps it (no password). */
	private static Object login(JSONObject store, String account, String password)
	{
		if (account == null || account.isEmpty() || password == null || password.isEmpty())
			throw new IllegalArgumentException("请输入账号和密码");
		for (Object row : store.getJSONArray("members"))
		{
			JSONObject member = (JSONObject) row;
			if (account.equals(member.getString("account")) || account.equals(member.getString("mobile")))
			{
				if (!password.equals(member.getString("password")))
					break;
				member.put("online", true);
				JSONObject answer = (JSONObject) member.clone();
				answer.remove("password");
				answer.remove("online");
				return answer;
			}
		}
		throw new IllegalArgumentException("账号或密码错误");
	}

	/**
	 * Keeps an uploaded file (form "file", base64, and "filename") in the store's "uploads" and
	 * answers the address it is served under.
	 */
	static String store(StubServer server, Map<String, String> params)
	{
		String file = params.get("file");
		if (file == null || file.isEmpty())
			throw new IllegalArgumentException("没有上传文件");
		byte[] bytes = Base64.getDecoder().decode(file);
		JSONArray uploads = server.store().getJSONArray("uploads");
		if (uploads == null)
			server.store().put("uploads", uploads = new JSONArray());
		String id = String.valueOf(uploads.size() + 1);
		String url = server.baseUrl() + "uploads/" + id + "/" + params.get("filename");
		uploads.add(new JSONObject().fluentPut("id", id).fluentPut("filename", params.get("filename")).fluentPut("size", bytes.length)
				.fluentPut("memberid", params.get("memberid")).fluentPut("url", url));
		return url;
	}

	private static JSONArray follows(JSONObject member)
	{
		if (member.getJSONArray("follows") == null)
			member.put("follows", new JSONArray());
		return member.getJSONArray("follows");
	}

	/** The id of a property the store has; refused when there is none. */
	private static String property(JSONObject store, String propertyid)
	{
		for (Object row : store.getJSONArray("properties"))
		{
			if (((JSONObject) row).getString("propertyid").equals(propertyid))
				return propertyid;
		}
		throw new IllegalArgumentException("没有这个楼盘");
	}

	/** The member with this id; refused when there is none. */
	static JSONObject member(JSONObject store, String memberid)
	{
		for (Object row : store.getJSONArray("members"))
		{
			if (((JSONObject) row).getString("memberid").equals(memberid))
				return (JSONObject) row;
		}
		throw new IllegalArgumentException("会员不存在");
	}
}
