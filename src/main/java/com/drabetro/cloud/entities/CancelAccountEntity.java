package com.drabetro.cloud.entities;

/** Posted when the member's account has been cancelled (isCancel) and the app is to sign out. */
public class CancelAccountEntity
{
	private final boolean cancel;

	public CancelAccountEntity(boolean cancel)
	{
		this.cancel = cancel;
	}

	public boolean isCancel()
	{
		return cancel;
	}
}
