/*
 * Signs the current member into the Changyan comment SDK by setting the member's id as its access
 * token, reporting the outcome through the callback.
 */
package app.news.data;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;

/** Signs the signed-in member into the comment service (Changyan) under the member's id. */
public class CyanLoginHelper
{
	public static void loginCyan(Context context, CallBack callBack)
	{
		AccountEntity account = AccountUtils.getAccountEntity(context);
		// With no signed-in account the callback gets an error and no token is set.
		if (account == null)
		{
			callBack.error(new CyanException("not signed in"));
			return;
		}
		AccessToken token = new AccessToken();
		token.access_token = account.getMemberid();
		CyanSdk.getInstance(context).setAccessToken(token);
		// Success is reported right after the token is set; no server call is made here.
		callBack.success();
	}
}
