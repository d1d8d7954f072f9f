package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The server's answer to a member request that carries only the member's id. */
public class BaseMemberEntity implements Serializable
{
	private String memberid;

	public String getMemberid()
	{
		return memberid;
	}

	public void setMemberid(String memberid)
	{
		this.memberid = memberid;
	}
}
