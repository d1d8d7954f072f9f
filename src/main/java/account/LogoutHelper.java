package account;

import android.content.Context;

/** Drops what the app keeps for the signed-in member's session besides the member itself. */
public class LogoutHelper
{
	/** The preferences that hold the member's session state (followed properties and the like). */
	public static final String MEMBER_STATE = "member_state";

	/**
	 * Every key in that preferences file is removed, not only chosen ones; apply writes in the
	 * background without blocking.
	 */
	public static void clearLoginState(Context context)
	{
		context.getSharedPreferences(MEMBER_STATE, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
