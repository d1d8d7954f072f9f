// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry serves: the sharing
// platforms the app knows, by name. Only the members the app calls.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK
{
	private static final Map<String, Platform> platforms = new LinkedHashMap<>();

	static
	{
		for (String name : new String[] { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" })
			platforms.put(name, new Platform(name));
	}

	public static Platform getPlatform(String name)
	{
		return platforms.get(name);
	}

	public static List<Platform> getPlatformList()
	{
		return new ArrayList<>(platforms.values());
	}

	/** ShareSDK's demo event log (event code, platform): the stand-in keeps no log. */
	public static void logDemoEvent(int event, Platform platform)
	{
	}
}
