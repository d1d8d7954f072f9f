/*
 * The stand-in server's file uploads: a file sent by the app's upload task is kept in the store's
 * "uploads" (AccountApi.store), and its state can be asked for by id.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UploadApi
{
	static void register(StubServer server)
	{
		server.on("uploadQuery", params -> {
			JSONArray uploads = server.store().getJSONArray("uploads");
			for (Object row : uploads == null ? new JSONArray() : uploads)
			{
				if (((JSONObject) row).getString("id").equals(params.get("uploadid")))
					return new JSONObject().fluentPut("state", "complete");
			}
			throw new IllegalArgumentException("没有这个上传");
		});
	}
}
