package app.util;

/** Argument checks. */
public class Preconditions
{
	/** Returns reference; throws NullPointerException(message) when it is null. */
	public static <T> T checkNotNull(T reference, Object message)
	{
		if (reference == null)
			throw new NullPointerException(String.valueOf(message));
		return reference;
	}
}
