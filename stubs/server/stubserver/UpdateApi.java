package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app's newest version (data.json "appUpdate"): sent with the start answer, its package
 * served for download at files/<file>, made of the release notes repeated to the stated size.
 */
class UpdateApi
{
	static void register(StubServer server)
	{
		JSONObject update = server.store().getJSONObject("appUpdate");
		if (update == null)
			return;
		byte[] notes = update.getString("summary").getBytes(StandardCharsets.UTF_8);
		byte[] apk = new byte[update.getIntValue("size")];
		for (int i = 0; i < apk.length; i++)
			apk[i] = notes[i % notes.length];
		server.file(update.getString("file"), apk);
	}

	/** The newest version as the start answer carries it, with the package's address. */
	static JSONObject latest(StubServer server)
	{
		JSONObject update = server.store().getJSONObject("appUpdate");
		if (update == null)
			return null;
		return new JSONObject().fluentPut("appversion", update.getString("appversion")).fluentPut("minversion", update.getString("minversion"))
				.fluentPut("force", update.getIntValue("force")).fluentPut("summary", update.getString("summary"))
				.fluentPut("download", server.baseUrl() + "files/" + update.getString("file"));
	}
}
