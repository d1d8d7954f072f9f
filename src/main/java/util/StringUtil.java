package util;

/** Text checks the comment views share. */
public class StringUtil
{
	public static boolean isNotEmpty(String text)
	{
		// Only null and "" count as empty; " " does not.
		return text != null && text.length() > 0;
	}
}
