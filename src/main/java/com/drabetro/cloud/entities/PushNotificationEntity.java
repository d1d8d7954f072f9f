package com.drabetro.cloud.entities;

/** The article a push notification names (its extras), with the notification's text. */
public class PushNotificationEntity extends NewItem
{
	/**
	 * The notification's own text, kept apart from the article fields inherited from NewItem.
	 */
	private String content;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
