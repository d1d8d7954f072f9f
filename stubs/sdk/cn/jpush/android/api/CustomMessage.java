/* Stand-in for the JPush SDK (see cn.jpush.android.service.JPushMessageService): a custom message. */
package cn.jpush.android.api;

public class CustomMessage
{
	public String message;
	public String extra;
}
