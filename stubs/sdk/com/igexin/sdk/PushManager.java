/*
 * Stand-in for the GeTui push SDK (com.igexin.sdk), which no public registry serves: only the
 * members this app calls. It receives no pushes; the client id is made once per install and kept.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager
{
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance()
	{
		return INSTANCE;
	}

	/** This install's push client id. */
	public String getClientid(Context context)
	{
		// Made here and never null, unlike GeTui's server-assigned id.
		SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
		String id = prefs.getString("clientid", null);
		if (id == null)
		{
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", id).apply();
		}
		return id;
	}
}
