package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The start-up data the launcher loads from the server before the home opens: configuration,
 * top-level menus and the channel picker's offer. Each is kept in memory and in preferences, so it
 * is there again when the process restarts on a later screen. Also holds, per menu, the channel
 * groups that the channel picker shows.
 */
public class AppData
{
	private static final AppData instance = new AppData();

	private SplashStartEntity splashStartEntity;
	private SplashMenuEntity splashMenuEntity;
	private IndicatorEntity subEntity;
	private final HashMap<Integer, List<IndicatorEntity.Indicator>> menus = new HashMap<Integer, List<IndicatorEntity.Indicator>>();
	private final HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>> menusHashMaps = new HashMap<Integer, HashMap<Integer, List<MenuChildEntity>>>();

	public static AppData getInstance()
	{
		return instance;
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, Object value)
	{
		prefs(context).edit().putString(key, JSON.toJSONString(value)).apply();
	}

	private static <T> T load(Context context, String key, Class<T> cls)
	{
		String json = prefs(context).getString(key, null);
		return json == null ? null : JSON.parseObject(json, cls);
	}

	public SplashStartEntity getSplashStartEntity(Context context)
	{
		if (splashStartEntity == null)
			splashStartEntity = load(context, "splash_start", SplashStartEntity.class);
		return splashStartEntity;
	}

	public void setSplashStartEntity(Context context, SplashStartEntity entity)
	{
		splashStartEntity = entity;
		save(context, "splash_start", entity);
	}

	public SplashMenuEntity getSplashMenuEntity(Context context)
	{
		if (splashMenuEntity == null)
			splashMenuEntity = load(context, "splash_menu", SplashMenuEntity.class);
		return splashMenuEntity;
	}

	public void setSplashMenuEntity(Context context, SplashMenuEntity entity)
	{
		splashMenuEntity = entity;
		save(context, "splash_menu", entity);
	}

	public IndicatorEntity getSubEntity(Context context)
	{
		if (subEntity == null)
			subEntity = load(context, "sub_entity", IndicatorEntity.class);
		return subEntity;
	}

	public void setSubEntity(Context context, IndicatorEntity entity)
	{
		subEntity = entity;
		save(context, "sub_entity", entity);
	}

	public synchronized void setMenus(Context context, List<IndicatorEntity.Indicator> groups, int menuId)
	{
		menus.put(menuId, groups);
	}

	public synchronized List<IndicatorEntity.Indicator> getMenus(int menuId)
	{
		return menus.get(menuId);
	}

	public synchronized void setMenusHashMap(Context context, int menuId, HashMap<Integer, List<MenuChildEntity>> channelsByGroup)
	{
		menusHashMaps.put(menuId, channelsByGroup);
	}

	public synchronized HashMap<Integer, List<MenuChildEntity>> getMenusHashMap(int menuId)
	{
		return menusHashMaps.get(menuId);
	}
}
