/*
 * The stand-in server's member requests: sign-in, sign-out and credits, answered from the store's
 * "members" (each with memberid, account, mobile, password, nickname, thumb, cert_state, credits and
 * whether the member is signed in).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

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
