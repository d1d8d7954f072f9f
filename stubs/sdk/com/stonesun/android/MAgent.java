/*
 * Stand-in for the Stonesun analytics SDK's agent (com.stonesun.android.MAgent), served by no
 * registry: only the debug switch the home's People's Daily column sets.
 */
package com.stonesun.android;

public class MAgent
{
	private static boolean debugMode;

	public static void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

}
