// Stand-in for the Sohu Changyan comment SDK's error, which no registry serves.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception
{
	public CyanException(String message)
	{
		super(message);
	}
}
