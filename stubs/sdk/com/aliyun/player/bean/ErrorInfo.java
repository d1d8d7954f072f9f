/*
 * Stand-in for the Aliyun player SDK (AliPlayer, com.aliyun.player), which no public registry
 * serves: only the members this app calls, written from its callers. It plays nothing.
 */
package com.aliyun.player.bean;

public class ErrorInfo
{
	private final int code;
	private final String msg;

	public ErrorInfo(int code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}
}
