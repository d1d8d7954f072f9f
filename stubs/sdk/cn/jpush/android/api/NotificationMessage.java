/* Stand-in for the JPush SDK (see cn.jpush.android.service.JPushMessageService): a tapped notification. */
package cn.jpush.android.api;

public class NotificationMessage
{
	/** The extras JSON the notification was sent with. */
	public String notificationExtras;
	/** The notification's text. */
	public String notificationContent;
}
