package com.galvovex.zhanjiang.util;

import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;

/** The names of the sub-columns the reader chose, kept in the cache ("selectedNames", comma separated). */
public class SelectionCache
{
	public static ArrayList<String> getSelectedNames()
	{
		String names = CacheManager.getInstance(ReaderApplication.applicationContext).getAsString("selectedNames");
		// A missing or empty value gives an empty list. split drops trailing empty pieces, so
		// "a,b," gives [a, b]. The list is new and can be changed.
		return names == null || names.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names.split(",")));
	}
}
