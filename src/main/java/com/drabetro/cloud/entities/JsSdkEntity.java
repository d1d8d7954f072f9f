package com.drabetro.cloud.entities;

/** One reply to the web page's bridge: the bridge method it answers and its data. */
public class JsSdkEntity<T>
{
	private String method;
	/**
	 * The payload type varies with the method, so one reply class serves every bridge method.
	 */
	private T data;

	public String getMethod()
	{
		return method;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public T getData()
	{
		return data;
	}

	public void setData(T data)
	{
		this.data = data;
	}
}
