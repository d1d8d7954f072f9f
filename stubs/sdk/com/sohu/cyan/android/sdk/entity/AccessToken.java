// Stand-in for the Sohu Changyan comment SDK's access token, which no registry serves.
package com.sohu.cyan.android.sdk.entity;

public class AccessToken
{
	public String access_token;
}
