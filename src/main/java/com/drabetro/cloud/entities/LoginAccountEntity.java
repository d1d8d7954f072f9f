package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/** Posted after a sign-in (or a change to the stored member): where it was asked from and whether it worked. */
public class LoginAccountEntity
{
	/**
	 * Public fields with no getters, so readers use them directly and renaming either breaks them.
	 */
	public LoginType loginType;
	public boolean isSuccess;

	public LoginAccountEntity(LoginType loginType, boolean isSuccess)
	{
		this.loginType = loginType;
		this.isSuccess = isSuccess;
	}
}
