/*
 * Robolectric tests of the personal centre reached through the home drawer's settings entry, each
 * run against a StubServer whose JSON store the tests read and change. start opens the home
 * screen, follows the settings click and builds that SettingActivity with a controller, so tests
 * can pause, resume or recreate it. signInFrom drives the sign-in screen, and findText and
 * clickInDialog tap dialog buttons by label. pickAndCrop plays gallery and crop results back into
 * the centre. The tests walk through sign-in and sign-out, credits, comments and collections, the
 * avatar upload, and the wifi and cache settings.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.SettingActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest
{
	private StubServer server;
	private ActivityController<SettingActivity> controller;
	/**
	 * The activity the controller built first; after controller.recreate this still points at the
	 * old instance.
	 */
	private Activity centre;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		Activity home = AppHost.startToHome(server.baseUrl());
		((DrawerLayout) home.findViewById(R.id.home_drawer)).openDrawer(GravityCompat.START);
		home.findViewById(R.id.setting_tv).performClick();
		// The click only records the intent in Robolectric, and the activity is built from that
		// intent below so it gets the same extras.
		Intent settings = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		controller = Robolectric.buildActivity(SettingActivity.class, settings).setup();
		centre = controller.get();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private String text(int id)
	{
		// Reads a text view of the centre and fails with ClassCastException if the id is not a
		// TextView.
		return ((TextView) centre.findViewById(id)).getText().toString();
	}

	/** Clicks the entry id and signs in on the sign-in screen it opens, as the member zhangwei. */
	private Intent signInFrom(int id) throws Exception
	{
		centre.findViewById(id).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		// The click must open the sign-in screen, so a test fails here if the entry opened
		// something else.
		assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("zhangwei");
		((EditText) login.findViewById(R.id.login_password)).setText("zw123456");
		login.findViewById(R.id.login_submit).performClick();
		// The sign-in screen finishing itself is taken as the end of sign-in.
		AppHost.waitFor(login::isFinishing);
		// The intent that opened sign-in is returned so callers can check its login type.
		return intent;
	}

	/**
	 * Depth-first search from view for the first TextView whose text equals text exactly; returns
	 * null when none matches, and clickInDialog then throws NullPointerException.
	 */
	static View findText(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void clickInDialog(String text)
	{
		// Only the most recently shown dialog is searched.
		Dialog dialog = ShadowDialog.getLatestDialog();
		findText(dialog.getWindow().getDecorView(), text).performClick();
	}

	@Test
	public void signedOutAsksToSignInThenShowsTheMemberAndCreditsAndSignsOutOnTheServer() throws Exception
	{
		assertEquals("点击登录", text(R.id.my_user_name));
		// A signed-out centre hides the sign-out entry.
		assertEquals(View.GONE, centre.findViewById(R.id.my_logout).getVisibility());

		Intent asked = signInFrom(R.id.my_user_name);
		assertEquals(LoginType.LOGIN, asked.getSerializableExtra(NewLoginActivity.LOGIN_TYPE));
		assertEquals("张伟", text(R.id.my_user_name));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.my_verified).getVisibility());
		assertNotNull(CyanSdk.getInstance(centre).getAccessToken());
		// The credits are expected only after the page is paused and resumed.
		controller.pause().resume();
		AppHost.waitFor(() -> text(R.id.my_integral).equals("积分：120"));

		centre.findViewById(R.id.my_logout).performClick();
		clickInDialog("确定");
		AppHost.waitFor(() -> !AccountUtils.isLogin(centre));
		// The first member record on the server must be marked offline, so sign-out reached the
		// server.
		assertFalse(server.store().getJSONArray("members").getJSONObject(0).getBooleanValue("online"));
		assertEquals("点击登录", text(R.id.my_user_name));
		// Signing out also clears the CyanSdk access token that sign-in set.
		assertNull(CyanSdk.getInstance(centre).getAccessToken());
	}

	/** The personal centre comes back whole when the screen is recreated, as on a rotation. */
	@Test
	public void theCentreComesBackWhenTheScreenIsRecreated()
	{
		// recreate builds a new activity, so it is checked through controller.get() and not
		// centre.
		controller.recreate();
		assertNotNull(controller.get().findViewById(R.id.my_user_name));
	}

	/** Credits that drop to 0 on the server hide the old credit label when the page comes back. */
	@Test
	public void creditsDroppedToZeroHideTheCreditLabel() throws Exception
	{
		signInFrom(R.id.my_user_name);
		controller.pause().resume();
		AppHost.waitFor(() -> text(R.id.my_integral).equals("积分：120"));

		// The store is changed directly on the server, and the next resume must pick the change
		// up.
		server.store().getJSONArray("members").getJSONObject(0).put("credits", 0);
		controller.pause().resume();
		// Zero credits hide the label instead of showing 0.
		AppHost.waitFor(() -> centre.findViewById(R.id.my_integral).getVisibility() == View.GONE);
	}

	@Test
	public void myCommentsGoesOnAfterSigningInAndMyCollectionsListsTheMembersArticles() throws Exception
	{
		Intent asked = signInFrom(R.id.my_comment_layout);
		// Signing in from the comments entry carries LoginType.MYCOMMENT, and once signed in the
		// centre goes on to the comment list.
		assertEquals(LoginType.MYCOMMENT, asked.getSerializableExtra(NewLoginActivity.LOGIN_TYPE));
		assertEquals(MyCommentListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		centre.findViewById(R.id.my_collect_layout).performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(FiveCollectsNewsActivity.class.getName(), open.getComponent().getClassName());
		Activity collects = Robolectric.buildActivity(FiveCollectsNewsActivity.class, open).setup().get();
		// The collections list is the first child of the content frame.
		ListView list = (ListView) ((ViewGroup) collects.findViewById(android.R.id.content)).getChildAt(0);
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("新建跨江大桥今日正式通车", list.getAdapter().getItem(0));
		// Position 1 opens the second article, whose news id in the stub data is 1004.
		list.performItemClick(null, 1, 1);
		assertEquals(1004, shadowOf(collects).getNextStartedActivity().getIntExtra("news_id", 0));

		// A remote-login broadcast carrying errorCode 40101 must put the centre back to signed
		// out.
		new RemoteLoginBroadcastReceiver().onReceive(centre, new Intent().putExtra("errorCode", 40101));
		assertEquals("点击登录", text(R.id.my_user_name));
	}

	/** Picks a picture from the gallery; the device's crop screen writes one (or, failing, none). */
	private File pickAndCrop(boolean cropWrites) throws Exception
	{
		centre.findViewById(R.id.my_user_icon).performClick();
		// The avatar click opens a choice dialog, and the gallery option starts a pick for a
		// result.
		clickInDialog("从相册选择");
		Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery result returns a content URI, which makes the centre start the crop screen.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(centre).getNextStartedActivityForResult().intent;
		// The crop screen's output file comes from EXTRA_OUTPUT; the test writes an 8x8 PNG there
		// only when cropWrites is set.
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		if (cropWrites)
		{
			cropped.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(cropped))
			{
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The crop result carries no data, so the centre must read the output file itself.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return cropped;
	}

	@Test
	public void aPickedAndCroppedPictureBecomesTheAvatarOnTheServer() throws Exception
	{
		signInFrom(R.id.my_user_name);
		// Reading the picked picture needs the storage permission granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File cropped = pickAndCrop(true);
		// The upload is complete once the stored account has a non-empty thumb.
		AppHost.waitFor(() -> !AccountUtils.getAccountEntity(centre).getThumb().isEmpty());

		String thumb = AccountUtils.getAccountEntity(centre).getThumb();
		assertEquals(thumb, server.store().getJSONArray("members").getJSONObject(0).getString("thumb"));
		// The avatar address must match both the member record and the second entry in the uploads
		// list.
		assertEquals(thumb, server.store().getJSONArray("uploads").getJSONObject(1).getString("url"));
		// The cropped file is deleted after the upload.
		assertFalse(cropped.exists());

		// a crop that wrote no picture is refused before anything is sent
		pickAndCrop(false);
		assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
		// The count is still two, so nothing was sent for the empty crop.
		assertEquals(2, server.store().getJSONArray("uploads").size());
	}

	@Test
	public void theWifiImageSettingIsKeptAndClearingTheCacheEmptiesIt() throws Exception
	{
		Switch wifi = centre.findViewById(R.id.my_wifi_slideswitch);
		// The click turns on the wifi-only image setting for the whole app.
		wifi.performClick();
		assertTrue(CmsCloudApplication.isOnlyWifiLoadImage);
		// A fresh settings activity must show the saved setting as checked.
		Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((Switch) again.findViewById(R.id.my_wifi_slideswitch)).isChecked());

		// A 2048-byte file in the external cache gives the cleaner something to remove.
		try (OutputStream out = new FileOutputStream(new File(centre.getExternalCacheDir(), "page.html")))
		{
			out.write(new byte[2048]);
		}
		controller.pause().resume();
		centre.findViewById(R.id.my_cleancache_layout).performClick();
		// The clean must both show 0.0KB and leave the cache directory empty.
		AppHost.waitFor(() -> text(R.id.my_cleancache_size).equals("0.0KB") && centre.getExternalCacheDir().list().length == 0);
	}
}
