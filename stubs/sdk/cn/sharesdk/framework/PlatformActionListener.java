// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which no registry serves:
// the outcome of a platform action (the stand-in platforms report completion of each share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener
{
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
