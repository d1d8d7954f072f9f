/*
 * Stand-in for the CMS vendor's utility library (com.cmstopcloud.librarys), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package com.cmstopcloud.librarys.utils;

public class StringUtils
{
	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(CharSequence text)
	{
		return text == null || text.toString().trim().length() == 0;
	}
}
