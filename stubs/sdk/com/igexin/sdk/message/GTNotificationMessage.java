/* Stand-in for the GeTui push SDK (see com.igexin.sdk.GTIntentService): a message's ids and text. */
package com.igexin.sdk.message;

public class GTNotificationMessage
{
	private final String pkgName;
	private final String clientId;
	private final String taskId;
	private final String messageId;
	private final String title;
	private final String content;

	public GTNotificationMessage(String pkgName, String clientId, String taskId, String messageId, String title, String content)
	{
		this.pkgName = pkgName;
		this.clientId = clientId;
		this.taskId = taskId;
		this.messageId = messageId;
		this.title = title;
		this.content = content;
	}

	/** The app id the SDK was set up with; the stand-in has none. */
	public String getAppid()
	{
		return null;
	}

	public String getPkgName() { return pkgName; }
	public String getClientId() { return clientId; }
	public String getTaskId() { return taskId; }
	public String getMessageId() { return messageId; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
}
