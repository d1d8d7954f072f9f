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

	/** text cut into pieces of at most maxLength characters, in order (none for empty text). */
	public static java.util.List<String> splitStringToList(String text, int maxLength)
	{
		java.util.List<String> pieces = new java.util.ArrayList<String>();
		for (int i = 0; text != null && i < text.length(); i += maxLength)
		{
			pieces.add(text.substring(i, Math.min(text.length(), i + maxLength)));
		}
		return pieces;
	}
}
