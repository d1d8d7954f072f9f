package com.drabetro.cloud.listener;

/** Where a sign-in was started from; after signing in, the screen that asked goes on by it. */
public enum LoginType
{
	LOGIN,
	MYCOMMENT,
	MYCONSULT,
	ADDCONSULT,
	POA_MY_CONSULT,
	ADD_POA_CONSULT,
	POAHOMEMYQA,
	CONTRIBUTE,
	FEEDBACK
}
