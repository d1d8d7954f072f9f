/*
 * Stand-in for the Stonesun news SDK (People's Daily recommended news, com.stonesun.newssdk),
 * served by no registry. The app called it by shrunk names (a.a(...)); the names here are what
 * each call does: init, debug switch, detail screen, channel settings, the channel's fragment.
 * The SDK's feed comes from its own servers, which are not had here: its fragment shows the
 * channel it was set up for, with no articles.
 */
package com.stonesun.newssdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class NewsAgent
{
	private static Context appContext;
	private static boolean debugMode;
	private static final HashMap<String, String> detailScreens = new HashMap<>();
	private static final HashMap<String, String> channelTags = new HashMap<>();

	public static void init(Context context)
	{
		appContext = context.getApplicationContext();
	}

	public static void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

	/** The activity whose class opens the SDK's articles, for the caller named key. */
	public static void setDetailActivity(Activity detail, String key)
	{
		detailScreens.put(key, detail.getClass().getName());
	}

	/** The channel tag the caller named key shows, and the key of its detail screen. */
	public static void configure(String key, String channelTag, String detailKey)
	{
		if (appContext == null)
		{
			throw new IllegalStateException("NewsAgent.init was not called");
		}
		channelTags.put(key, channelTag);
	}

	public static Fragment getNewsFragment(String key)
	{
		ChannelFragment fragment = new ChannelFragment();
		Bundle args = new Bundle();
		args.putString("channel", channelTags.get(key));
		fragment.setArguments(args);
		return fragment;
	}

	public static class ChannelFragment extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			TextView page = new TextView(getContext());
			page.setGravity(Gravity.CENTER);
			page.setText(getArguments() == null ? "" : getArguments().getString("channel"));
			return page;
		}
	}
}
