/*
 * Stand-in server, sharing: "addIntegral" earns a member the credits of a rule (SYS_SHARE, SYS_READ)
 * from "integralRules" (rule -> credits); shares themselves are counted by requestTj (FeedApi).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class ShareApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("addIntegral", params -> {
			JSONObject rules = store.getJSONObject("integralRules");
			String rule = params.get("rule");
			if (rule == null || !rules.containsKey(rule))
				throw new IllegalArgumentException("没有这个积分规则");
			JSONObject member = AccountApi.member(store, params.get("memberid"));
			member.put("credits", member.getIntValue("credits") + rules.getIntValue(rule));
			return new JSONObject().fluentPut("credits", member.getIntValue("credits"));
		});
	}
}
