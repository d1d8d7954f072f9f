package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.UpdateAppEntity;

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

	/** The start-up data by preference key, once loaded or set. */
	private final HashMap<String, Object> loaded = new HashMap<String, Object>();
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

	private synchronized <T> T get(Context context, String key, Class<T> cls)
	{
		Object value = loaded.get(key);
		if (value == null)
		{
			String json = prefs(context).getString(key, null);
			value = json == null ? null : JSON.parseObject(json, cls);
			loaded.put(key, value);
		}
		return cls.cast(value);
	}

	private synchronized void set(Context context, String key, Object value)
	{
		loaded.put(key, value);
		prefs(context).edit().putString(key, JSON.toJSONString(value)).apply();
	}

	public SplashStartEntity getSplashStartEntity(Context context)
	{
		return get(context, "splash_start", SplashStartEntity.class);
	}

	public void setSplashStartEntity(Context context, SplashStartEntity entity)
	{
		set(context, "splash_start", entity);
	}

	public SplashMenuEntity getSplashMenuEntity(Context context)
	{
		return get(context, "splash_menu", SplashMenuEntity.class);
	}

	public void setSplashMenuEntity(Context context, SplashMenuEntity entity)
	{
		set(context, "splash_menu", entity);
	}

	public IndicatorEntity getSubEntity(Context context)
	{
		return get(context, "sub_entity", IndicatorEntity.class);
	}

	public void setSubEntity(Context context, IndicatorEntity entity)
	{
		set(context, "sub_entity", entity);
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

	/** Keeps the tip-off categories in the order the member arranged them. */
	public void setBrokeMenu(Context context, List<BrokeMenuEntity.BrokeMenuItem> menus)
	{
		set(context, "broke_menu", menus);
	}

	private final HashMap<String, Object> playerMap = new HashMap<>();
	private final HashMap<String, Object> brokeDetailAudioViewMap = new HashMap<>();

	/** The media players of the audio attachments on screen, by attachment. */
	public HashMap<String, Object> getPlayerMap()
	{
		return playerMap;
	}

	public void clearPlayerMap()
	{
		playerMap.clear();
	}

	/** The audio player views of the attachments on screen, by attachment. */
	public HashMap<String, Object> getBrokeDetailAudioViewMap()
	{
		return brokeDetailAudioViewMap;
	}

	public void clearBrokeDetailAudioViewMap()
	{
		brokeDetailAudioViewMap.clear();
	}

	/** The newest version the server offered at the last start, null if none. */
	public UpdateAppEntity getUpdateAppEntity(Context context)
	{
		SplashStartEntity start = getSplashStartEntity(context);
		return start == null ? null : start.getUpdate();
	}
}
