package com.galvovex.zhanjiang.memberCenter.beans;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;

/** The signed-in member as the other version's screens read it, taken from the app's AccountEntity. */
public class Account implements Serializable
{
	private int uid;
	public String userID;
	private String nickName;
	private String fullName;
	private String mobile;
	private int uType;

	/** The member of the given entity, or null for none. */
	public static Account from(AccountEntity entity)
	{
		if (entity == null)
		{
			return null;
		}
		Account account = new Account();
		try
		{
			// Integer.parseInt throws NumberFormatException on a null or non-numeric memberid. uid
			// then falls back to 0, while userID keeps the raw string.
			account.uid = Integer.parseInt(entity.getMemberid());
		}
		catch (NumberFormatException e)
		{
			account.uid = 0;
		}
		// Kept as the raw string even when uid fell back to 0.
		account.userID = entity.getMemberid();
		account.nickName = entity.getNickname();
		account.fullName = entity.getFullname();
		account.mobile = entity.getMobile();
		account.uType = entity.getUtype();
		return account;
	}

	public int getUid()
	{
		return uid;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getFullName()
	{
		return fullName;
	}

	public String getMobile()
	{
		return mobile;
	}

	/** The kind of account: above 0 for members signed in through the app's own sign-in. */
	public int getuType()
	{
		return uType;
	}

	/** The member handed to a web page's postUserInfo: a JSON object of the member and the password. */
	public static String getPostUserInfo(Account account, String password)
	{
		// true makes an ordered JSONObject, so the keys go out in the order they are put.
		JSONObject json = new JSONObject(true);
		json.put("uid", account.uid);
		json.put("userID", account.userID);
		json.put("nickName", account.nickName);
		json.put("fullName", account.fullName);
		json.put("mobile", account.mobile);
		json.put("uType", account.uType);
		json.put("password", password);
		return json.toJSONString();
	}

	/** getuType under the name Kotlin reads as the property uType. */
	public int getUType()
	{
		return uType;
	}
}
