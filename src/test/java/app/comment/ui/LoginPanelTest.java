/*
 * Robolectric tests of the comment SDK's LoginPanel. Each test writes settings into the static
 * CyanSdk.config, and the second also fills static fields of CyanPostCommentActivity. It then
 * builds a panel over a bare activity, clicks a child view picked by its position and checks what
 * the click started or changed. The config is static, so resetConfig puts a fresh Config in place
 * after every test.
 */
package app.comment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPanelTest
{
	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own freshly
	 * set-up activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void resetConfig()
	{
		// Without this reset, SSOLogin, loginActivityClass or anonymous_token set by one test
		// would still hold in the next, because config is a static field.
		CyanSdk.config = new Config();
	}

	@Test
	public void theAppsSignInComesFirstAndOpensTheSignInScreenForTheCommentPanel()
	{
		CyanSdk.config.login.SSOLogin = true;
		CyanSdk.config.login.loginActivityClass = NewLoginActivity.class;
		LoginPanel panel = new LoginPanel(activity);
		// The views are reached by position: the panel's first child, then that child's first
		// child, and the icons are that view's second child. Reordering the panel's layout breaks
		// these casts.
		ViewGroup authPanel = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
		ViewGroup icons = (ViewGroup) authPanel.getChildAt(1);
		assertEquals(3, icons.getChildCount());

		// The first icon is the app's own sign-in, listed first. It must start the configured
		// login activity for a result, using the SDK's OAuth request code.
		icons.getChildAt(0).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NewLoginActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(CyanSdk.OAUTH_RESULT_CODE, started.requestCode);

		icons.getChildAt(1).performClick();
		// Tapping the second icon must leave the SDK's authorize type at 3.
		assertEquals(3, CyanSdk.getInstance(activity).getAuthorizeType());
	}

	@Test
	public void anAnonymousTokenOffersAQuickPostThatSendsThePendingComment()
	{
		CyanSdk.config.comment.anonymous_token = "anon-7f3a";
		// The quick post reads this static state. The test gives it a dialog that is showing, a
		// view whose click sets sent, and u set to false, and it checks all three after the click.
		CyanPostCommentActivity.B = new Dialog(activity);
		CyanPostCommentActivity.B.show();
		final AtomicBoolean sent = new AtomicBoolean();
		CyanPostCommentActivity.t = new View(activity);
		CyanPostCommentActivity.t.setOnClickListener(v -> sent.set(true));
		CyanPostCommentActivity.u = false;

		LoginPanel panel = new LoginPanel(activity);
		LinearLayout quick = (LinearLayout) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
		// Once an anonymous token is set, the panel's first row is the quick-post layout with id
		// 111. Its third child is the button to tap.
		assertEquals(111, quick.getId());
		((Button) quick.getChildAt(2)).performClick();

		// After the tap, the anonymous token is the SDK's access token, u is true, the dialog is
		// gone and the pending view's click has run.
		assertEquals("anon-7f3a", CyanSdk.getInstance(activity).getAccessToken().access_token);
		assertTrue(CyanPostCommentActivity.u);
		assertFalse(CyanPostCommentActivity.B.isShowing());
		assertTrue(sent.get());
	}
}
