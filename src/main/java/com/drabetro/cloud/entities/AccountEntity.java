/*
 * Holds the signed-in member's fields (memberid, nickname, thumb, cert_state, fullname, mobile and
 * utype), each with a plain getter and setter and no checks. Serializable, so the whole object can
 * travel in an intent extra.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The signed-in member as the server's sign-in answers it and the app keeps it. */
public class AccountEntity implements Serializable
{
	private String memberid;
	private String nickname;
	private String thumb;
	/**
	 * An int that stays 0 when never set, which is not the verified value.
	 */
	private int cert_state;

	public String getMemberid()
	{
		return memberid;
	}

	public void setMemberid(String memberid)
	{
		this.memberid = memberid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	/** 1 when the member's identity is verified. */
	public int getCert_state()
	{
		return cert_state;
	}

	public void setCert_state(int cert_state)
	{
		this.cert_state = cert_state;
	}

	private String fullname;
	private String mobile;
	/**
	 * An int type code that stays 0 when never set.
	 */
	private int utype;

	public String getFullname()
	{
		return fullname;
	}

	public void setFullname(String fullname)
	{
		this.fullname = fullname;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public int getUtype()
	{
		return utype;
	}

	public void setUtype(int utype)
	{
		this.utype = utype;
	}
}
