/*
 * Shows one consult question with its answer and lets the member follow or unfollow it. The id is
 * read in initData, the views are bound in initView, and afterViewInit requests the detail with
 * the member's id and fills the views. The followed flag from that answer, and then from each
 * follow request's answer, is kept in a field that sets both the button label and what the next
 * click asks for.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import consult.ConsultRouter;

/** One consult question (extra "consultid") with its answer; a signed-in member can follow it. */
public class ConsultDetailActivity extends BaseActivity
{
	private int consultId;
	/**
	 * Mirrors the server's last answer; false until the detail arrives.
	 */
	private boolean followed;
	private TextView titleView, statusView, contentView, answerView, followView;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_consult_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// 0 when the extra is missing.
		consultId = getIntent().getIntExtra("consultid", 0);
	}

	@Override
	protected void initView()
	{
		titleView = findView(R.id.consult_item_title);
		statusView = findView(R.id.consult_item_status);
		contentView = findView(R.id.consult_detail_content);
		answerView = findView(R.id.consult_item_answer);
		followView = findView(R.id.consult_follow);
		followView.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit()
	{
		CTMediaCloudRequest.getInstance().requestConsultDetail(consultId, AccountUtils.getMemberId(this), JSONObject.class, new CmsSubscriber<JSONObject>(this)
		{
			@Override
			public void onSuccess(JSONObject detail)
			{
				titleView.setText(detail.getString("title"));
				statusView.setText(ConsultRouter.getStatusText(ConsultDetailActivity.this, detail.getIntValue("status")));
				contentView.setText(detail.getString("content"));
				answerView.setText(detail.getString("answer"));
				showFollowed(detail.getBooleanValue("followed"));
			}

			@Override
			public void onFailure(String error)
			{
				ToastUtils.show(ConsultDetailActivity.this, error);
			}
		});
	}

	private void showFollowed(boolean followed)
	{
		// Keeping the field and the label updated together lets the next click send the opposite
		// of what the member sees.
		this.followed = followed;
		followView.setText(followed ? R.string.consult_unfollow : R.string.consult_follow);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() != R.id.consult_follow)
			return;
		if (!AccountUtils.isLogin(this))
		{
			// Without sign-in, the login screen opens and no request is sent.
			ActivityUtils.startLoginActivity(this, LoginType.LOGIN);
			return;
		}
		// Asks for the opposite of the current state, e.g. followed true sends false to unfollow;
		// the label changes only from the value the server returns, not from what was asked.
		CTMediaCloudRequest.getInstance().requestConsultAttention(consultId, AccountUtils.getMemberId(this), !followed, JSONObject.class, new CmsSubscriber<JSONObject>(this)
		{
			@Override
			public void onSuccess(JSONObject result)
			{
				showFollowed(result.getBooleanValue("followed"));
			}

			@Override
			public void onFailure(String error)
			{
				ToastUtils.show(ConsultDetailActivity.this, error);
			}
		});
	}
}
