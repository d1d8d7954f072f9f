/*
 * Sends a new question built from the trimmed title and content, with the member's id and the
 * isConsult flag. The submit button is turned off while the request runs; success shows a toast,
 * posts SubmitConsultResult(0) on the event bus and closes the screen, while failure turns the
 * button back on and shows the error.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.SubmitConsultResult;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import eventbus.EventBusHelper;

/**
 * Asking a question (extra "isConsult": to the consult areas, else to the official-account
 * platform); once the server takes it, a SubmitConsultResult is posted and the screen closes.
 */
public class ConsultEditTabActivity extends BaseActivity
{
	private boolean isConsult;
	private EditText titleEdit, contentEdit;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_consult_edit;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// Defaults to true, so a launch without the extra sends the question to the consult areas.
		isConsult = getIntent().getBooleanExtra("isConsult", true);
	}

	@Override
	protected void initView()
	{
		titleEdit = findView(R.id.consult_edit_title);
		contentEdit = findView(R.id.consult_edit_content);
		findView(R.id.consult_edit_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() != R.id.consult_edit_submit)
			return;
		// Turning the button off first keeps a second tap from sending the same question again;
		// only failure turns it back on, since success closes the screen.
		v.setEnabled(false);
		CTMediaCloudRequest.getInstance().submitConsult(AccountUtils.getMemberId(this), isConsult, titleEdit.getText().toString().trim(),
				contentEdit.getText().toString().trim(), JSONObject.class, new CmsSubscriber<JSONObject>(this)
		{
			@Override
			public void onSuccess(JSONObject consult)
			{
				ToastUtils.show(ConsultEditTabActivity.this, getString(R.string.consult_submitted));
				// Posted before finish so listeners learn of the new question, with 0 as the tab
				// to select.
				EventBusHelper.getInstance().post(new SubmitConsultResult(0));
				finish();
			}

			@Override
			public void onFailure(String error)
			{
				findView(R.id.consult_edit_submit).setEnabled(true);
				ToastUtils.show(ConsultEditTabActivity.this, error);
			}
		});
	}
}
