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
		// A picture or video a web page had picked: kept with its kind; a video gets a video id.
		server.on("uploadFile", params -> {
			String type = params.get("type");
			if (!"image".equals(type) && !"video".equals(type))
				throw new IllegalArgumentException("不支持的文件类型");
			String url = AccountApi.store(server, params);
			JSONArray uploads = server.store().getJSONArray("uploads");
			JSONObject row = uploads.getJSONObject(uploads.size() - 1);
			row.put("type", type);
			JSONObject answer = new JSONObject().fluentPut("url", url).fluentPut("file_identifier", row.getString("id"));
			if ("video".equals(type))
				answer.put("vid", row.getString("id"));
			return answer;
		});
	}
}
