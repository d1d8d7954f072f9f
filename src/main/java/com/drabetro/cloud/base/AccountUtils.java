package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.AccountEntity;

/** The signed-in member, kept in preferences; none while signed out. */
public class AccountUtils
{
	private static final String KEY = "account";

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/** The stored member, or null while signed out. */
	public static AccountEntity getAccountEntity(Context context)
	{
		String json = prefs(context).getString(KEY, null);
		return json == null ? null : JSON.parseObject(json, AccountEntity.class);
	}

	public static void setAccountEntity(Context context, AccountEntity account)
	{
		prefs(context).edit().putString(KEY, JSON.toJSONString(account)).apply();
	}

	public static void clearAccount(Context context)
	{
		prefs(context).edit().remove(KEY).apply();
	}

	/** The member id, "" while signed out. */
	public static String getMemberId(Context context)
	{
		AccountEntity account = getAccountEntity(context);
		return account == null || account.getMemberid() == null ? "" : account.getMemberid();
	}

	public static boolean isLogin(Context context)
	{
		return !getMemberId(context).isEmpty();
	}
}
