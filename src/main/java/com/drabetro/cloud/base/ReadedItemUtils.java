package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

/** The content ids the user has read (NewsReadUtil records them). */
public class ReadedItemUtils
{
	/**
	 * Created eagerly. It holds no state of its own; every call goes to AppUtil.getReadedStrings.
	 */
	private static final ReadedItemUtils instance = new ReadedItemUtils();

	public static ReadedItemUtils getInstance()
	{
		return instance;
	}

	public List<String> getAllReadStrings(Context context)
	{
		return AppUtil.getReadedStrings(context);
	}
}
