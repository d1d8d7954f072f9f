/*
 * The stand-in server's live-article requests of the other version (getLiving), answered from the
 * store's "livings": per live id, its headline (main: status, stream, text, cover) and its events
 * (list: fileID, user, publishtime, content). Events page twenty at a time after the one the app
 * names, newest first when isDesc is 1.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

class LivingApi
{
	static final int PAGE_SIZE = 20;

	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("getLiving", params -> {
			JSONObject living = store.getJSONObject("livings").getJSONObject(params.get("id"));
			if (living == null)
				throw new IllegalArgumentException("直播不存在");
			boolean desc = "1".equals(params.get("isDesc"));
			int last = Integer.parseInt(params.getOrDefault("lastFileID", "0"));
			JSONArray events = new JSONArray();
			for (Object row : living.getJSONArray("list"))
			{
				int id = ((JSONObject) row).getIntValue("fileID");
				if (last == 0 || (desc ? id < last : id > last))
					events.add(row);
			}
			Comparator<Object> byId = Comparator.comparingInt(row -> ((JSONObject) row).getIntValue("fileID"));
			events.sort(desc ? byId.reversed() : byId);
			return new JSONObject().fluentPut("main", living.getJSONObject("main"))
					.fluentPut("list", new JSONArray(events.subList(0, Math.min(PAGE_SIZE, events.size()))));
		});
	}
}
