package com.drabetro.cloud.listener;

/** Where a sign-in was asked from; the signed-in event carries it back so that entry can go on. */
public enum LoginType
{
	/**
	 * Each sign-in entry needs its own value so the signed-in event can carry it back.
	 */
	LOGIN, MYCOMMENT, FEEDBACK, CONTRIBUTE, POA_MY_CONSULT, MYCONSULT, POAHOMEMYQA, ADD_POA_CONSULT, ADDCONSULT
}
