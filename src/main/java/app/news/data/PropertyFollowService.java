package app.news.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import account.LogoutHelper;

/**
 * The member's followed properties: changed on the server one at a time and kept on the device
 * (LogoutHelper.MEMBER_STATE); a sync merges the device's list with the server's.
 */
public class PropertyFollowService
{
	private static final String KEY = "followed_properties";

	public interface FollowCallback
	{
		/** The follow state after the change (unchanged when it failed). */
		void onResult(boolean state);
	}

	/** action: "follow" or "cancelFollow" the property; isFollowed: its state now. */
	public static void changeFollow(final Context context, String action, final String propertyid, final boolean isFollowed, final FollowCallback callback)
	{
		CTMediaCloudRequest.getInstance().followProperty(AccountUtils.getMemberId(context), propertyid, action, JSONObject.class, new CmsSubscriber<JSONObject>(context)
		{
			@Override
			public void onSuccess(JSONObject result)
			{
				// The device list changes only after the server accepts. A property that was
				// followed is removed; otherwise it is added.
				Set<String> followed = local(context);
				if (isFollowed)
					followed.remove(propertyid);
				else
					followed.add(propertyid);
				save(context, followed);
				// Reports the flipped state, e.g. isFollowed true gives false.
				callback.onResult(!isFollowed);
			}

			@Override
			public void onFailure(String error)
			{
				ToastUtils.show(context, error);
				// On failure the error is shown and the old state is reported.
				callback.onResult(isFollowed);
			}
		});
	}

	/** Sends the device's follows to the signed-in member's and keeps the merged list. */
	public static void startSync(final Context context)
	{
		CTMediaCloudRequest.getInstance().syncPropertyFollow(AccountUtils.getMemberId(context), String.join(",", local(context)), JSONObject.class, new CmsSubscriber<JSONObject>(context)
		{
			@Override
			public void onSuccess(JSONObject result)
			{
				String merged = result.getString("propertyids");
				// The server's merged list replaces the device's. An empty string gives an empty
				// set, since split would yield one empty id.
				save(context, new LinkedHashSet<>(merged.isEmpty() ? Arrays.<String>asList() : Arrays.asList(merged.split(","))));
			}

			@Override
			public void onFailure(String error)
			{
				ToastUtils.show(context, error);
			}
		});
	}

	/** The properties followed on this device. */
	public static Set<String> local(Context context)
	{
		// A copy, because the set returned by getStringSet must not be changed in place.
		return new LinkedHashSet<>(context.getSharedPreferences(LogoutHelper.MEMBER_STATE, Context.MODE_PRIVATE).getStringSet(KEY, new LinkedHashSet<String>()));
	}

	private static void save(Context context, Set<String> followed)
	{
		context.getSharedPreferences(LogoutHelper.MEMBER_STATE, Context.MODE_PRIVATE).edit().putStringSet(KEY, followed).apply();
	}
}
