/*
 * Signs in through NewLoginActivity against a StubServer and checks what follows: the stored
 * account, the login event on the event bus and the server's online flag. The test registers
 * itself on EventBusHelper, so each LoginAccountEntity delivered to afterLogin lands in logins,
 * and it unregisters before the server stops. signIn opens the login screen through ActivityUtils,
 * fills in the account and password, submits, and waits for either a finishing activity or a
 * toast. That single helper therefore serves both the success case and the refusal case.
 */
package com.galvovex.zhanjiang.memberCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiver;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest
{
	private StubServer server;
	/**
	 * Collects every LoginAccountEntity delivered to afterLogin; JUnit creates a new instance for
	 * each test, so the list starts empty every time.
	 */
	public final List<LoginAccountEntity> logins = new ArrayList<>();

	public void afterLogin(LoginAccountEntity entity)
	{
		logins.add(entity);
	}

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// Registers afterLogin by name for LoginAccountEntity events, so a successful sign-in adds
		// its entity to logins.
		EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
	}

	@After
	public void stop()
	{
		EventBusHelper.getInstance().unregister(this);
		server.stop();
	}

	private Activity signIn(Activity home, String account, String password) throws Exception
	{
		ActivityUtils.startLoginActivity(home, LoginType.MYCOMMENT);
		// The started intent is taken from the shadow and used to build NewLoginActivity, so its
		// extras, including the login type, carry over.
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		// Either outcome ends the wait: a finishing screen means the sign-in succeeded, a toast
		// means it was refused.
		AppHost.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	@Test
	public void signInKeepsTheMemberTellsTheAskingEntryAndAnExpiredSessionDropsIt() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		Activity login = signIn(home, "13800138000", "zw123456");

		assertTrue(login.isFinishing());
		assertEquals("张伟", AccountUtils.getAccountEntity(home).getNickname());
		assertEquals(1, AccountUtils.getAccountEntity(home).getCert_state());
		// MYCOMMENT was passed to startLoginActivity, and the posted entity must carry it back to
		// the asker.
		assertEquals(LoginType.MYCOMMENT, logins.get(0).loginType);
		assertTrue(server.store().getJSONArray("members").getJSONObject(0).getBooleanValue("online"));

		// A remote-login broadcast with error code 40101 must clear the stored account.
		new RemoteLoginBroadcastReceiver().onReceive(home, new Intent().putExtra("errorCode", 40101));
		assertFalse(AccountUtils.isLogin(home));
	}

	@Test
	public void aWrongPasswordIsRefusedAndLeavesTheAppSignedOut() throws Exception
	{
		Activity home = AppHost.startToHome(server.baseUrl());
		Activity login = signIn(home, "zhangwei", "wrong");

		// A refused sign-in leaves the screen open, shows the server's message and posts no login
		// event.
		assertFalse(login.isFinishing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountUtils.isLogin(home));
		assertTrue(logins.isEmpty());
	}
}
