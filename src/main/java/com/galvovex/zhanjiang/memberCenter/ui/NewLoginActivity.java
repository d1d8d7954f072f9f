package com.galvovex.zhanjiang.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import app.news.data.ContentHitRecorder;
import eventbus.EventBusHelper;

/**
 * The sign-in screen both versions start: the member signs in against the server with account and
 * password; the member is kept (AccountUtils), the articles collected on the device go to the member's
 * collections on the server, and a LoginAccountEntity with the asking entry's
 * LoginType (extra "loginType", LOGIN when none) is posted before the screen closes.
 */
public class NewLoginActivity extends BaseActivity
{
	public static final String LOGIN_TYPE = "loginType";

	private LoginType loginType;
	private EditText account;
	private EditText password;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_new_login;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		loginType = (LoginType) getIntent().getSerializableExtra(LOGIN_TYPE);
		// Entries that pass no type are reported as a plain LOGIN.
		if (loginType == null)
			loginType = LoginType.LOGIN;
	}

	@Override
	protected void initView()
	{
		account = findView(R.id.login_account);
		password = findView(R.id.login_password);
		findView(R.id.login_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() != R.id.login_submit)
			return;
		// Disabled so a second tap cannot start a second login. It is turned back on only on
		// failure, since success closes the screen.
		v.setEnabled(false);
		// The account is trimmed but the password is sent as typed, because spaces may belong to
		// it.
		CTMediaCloudRequest.getInstance().login(account.getText().toString().trim(), password.getText().toString(), AccountEntity.class, new CmsSubscriber<AccountEntity>(this)
		{
			@Override
			public void onSuccess(AccountEntity member)
			{
				// The member is stored before the event is posted, so receivers of
				// LoginAccountEntity already find them signed in.
				AccountUtils.setAccountEntity(activity, member);
				ContentHitRecorder.syncCollectsInBackground(activity.getApplicationContext());
				EventBusHelper.getInstance().post(new LoginAccountEntity(loginType, true));
				finish();
			}

			@Override
			public void onFailure(String error)
			{
				// v is not kept, so the button is looked up again to turn it back on.
				findView(R.id.login_submit).setEnabled(true);
				ToastUtils.show(activity, error);
			}
		});
	}
}
