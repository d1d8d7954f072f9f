/* Stand-in for the GeTui push SDK (see com.igexin.sdk.GTIntentService): a pass-through message. */
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTNotificationMessage
{
	private final byte[] payload;

	public GTTransmitMessage(String pkgName, String clientId, String taskId, String messageId, byte[] payload)
	{
		super(pkgName, clientId, taskId, messageId, null, null);
		this.payload = payload;
	}

	public byte[] getPayload()
	{
		return payload;
	}
}
