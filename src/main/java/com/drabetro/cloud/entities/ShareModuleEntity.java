package com.drabetro.cloud.entities;

/**
 * One cell of a share sheet. type: 1 WeChat, 2 Moments, 3 Weibo, 4 QQ, 5 QZone, 6 copy link,
 * 7 full-screen text, 8 poster, 9 save picture, 10 report.
 */
public class ShareModuleEntity
{
	/**
	 * One of the numbers listed above; name is stored beside it as given.
	 */
	public int type;
	public String name;

	public ShareModuleEntity(int type, String name)
	{
		this.type = type;
		this.name = name;
	}
}
