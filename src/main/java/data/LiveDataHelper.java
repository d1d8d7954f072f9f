/*
 * Two static requests, each of which answers by sending one message to the given Handler. The
 * message is delivered on that handler's thread. On failure nothing is sent, so the page keeps
 * whatever it showed before.
 */
package data;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A live room's side requests; the answers reach the page's Handler: message 103 the room's posts
 * as they are now (an ArrayList of LiveMetaDataEntity), message 101 the member's likes (post id to
 * true).
 */
public class LiveDataHelper
{
	public static void requestLiveStatus(Context context, String shareSiteId, String contentId, final Handler handler)
	{
		CTMediaCloudRequest.getInstance().requestLiveStatus(contentId, shareSiteId, JSONArray.class, new CmsSubscriber<JSONArray>(context)
		{
			@Override
			public void onSuccess(JSONArray posts)
			{
				// The JSON array is converted to LiveMetaDataEntity objects and copied into an
				// ArrayList, the type the receiver of message 103 gets.
				handler.obtainMessage(103, new ArrayList<LiveMetaDataEntity>(posts.toJavaList(LiveMetaDataEntity.class))).sendToTarget();
			}

			@Override
			public void onFailure(String message)
			{
			}
		});
	}

	public static void requestLikedState(Context context, String shareSiteId, String memberId, String contentId, int liveId, final Handler handler)
	{
		// The request takes the live id, the member id and the site id, in that order.
		CTMediaCloudRequest.getInstance().requestLiveLikedState(liveId, memberId, shareSiteId, JSONArray.class, new CmsSubscriber<JSONArray>(context)
		{
			@Override
			public void onSuccess(JSONArray ids)
			{
				// Each post id in the answer maps to true, for example [12, 15] becomes {12=true,
				// 15=true}. Ids not in the answer are absent, and repeats collapse into one entry.
				HashMap<Integer, Boolean> liked = new HashMap<Integer, Boolean>();
				for (int i = 0; i < ids.size(); i++)
				{
					liked.put(ids.getIntValue(i), true);
				}
				handler.obtainMessage(101, liked).sendToTarget();
			}

			@Override
			public void onFailure(String message)
			{
			}
		});
	}
}
