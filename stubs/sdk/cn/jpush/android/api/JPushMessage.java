/* Stand-in for the JPush SDK (see cn.jpush.android.service.JPushMessageService): an alias/tag result. */
package cn.jpush.android.api;

public class JPushMessage
{
	public String alias;
	public int errorCode;
}
