/*
 * Stores strings and serializable objects under keys in one private "cache" preferences file,
 * through a single lazily created instance. Objects pass through Java serialization and Base64 so
 * they fit in a string entry. getAsObject reverses this and returns null for missing or unreadable
 * entries. Writes use apply, so they reach disk asynchronously.
 */
package com.galvovex.zhanjiang.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** A small key/value store of strings kept in the application's preferences ("cache"). */
public class CacheManager
{
	private static CacheManager instance;
	private final SharedPreferences prefs;

	private CacheManager(Context context)
	{
		// Holding the application context keeps the singleton from retaining the first caller's
		// activity.
		prefs = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context)
	{
		if (instance == null)
		{
			// Only the first call's context is used; contexts passed to later calls are ignored.
			instance = new CacheManager(context);
		}
		return instance;
	}

	public static CacheManager get(Context context)
	{
		return getInstance(context);
	}

	public static CacheManager init(Context context)
	{
		return getInstance(context);
	}

	public void put(String key, String value)
	{
		prefs.edit().putString(key, value).apply();
	}

	/** The stored text, or null. */
	public String getAsString(String key)
	{
		return prefs.getString(key, null);
	}

	/** Keeps a serializable object (written as Base64 of its serialized bytes). */
	public void put(String key, java.io.Serializable value)
	{
		try
		{
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// NO_WRAP keeps the Base64 text on one line and must match the flag used for decoding
			// in getAsObject.
			put(key, android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP));
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The object kept by put(key, Serializable), or null. */
	public Object getAsObject(String key)
	{
		String text = getAsString(key);
		if (text == null)
		{
			return null;
		}
		try
		{
			return new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(android.util.Base64.decode(text, android.util.Base64.NO_WRAP))).readObject();
		}
		catch (IllegalArgumentException | java.io.IOException | ClassNotFoundException e)
		{
			// Bad Base64 (IllegalArgumentException), truncated bytes or a class that can no longer
			// be loaded all read as if nothing were stored.
			return null;
		}
	}
}
