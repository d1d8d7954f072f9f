// Stand-in for the Sohu Changyan comment SDK's user answer, which no registry serves.
package com.sohu.cyan.android.sdk.http.response;

public class UserInfoResp
{
	public String nickname;
}
