/*
 * Shows one official-account article's title and its account-and-time line. The article is fetched
 * by content id once the views exist, and the reply fills the two text views. afterViewInit relies
 * on initData having read the id and initView having found the views, so both must run before it.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/** One official-account information article (extra "contentid"). */
public class POANewsDetailActivity extends BaseActivity
{
	private String contentId;
	private TextView titleView, infoView;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_poa_news_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// Null when the extra is absent; it is passed to the request as is.
		contentId = getIntent().getStringExtra("contentid");
	}

	@Override
	protected void initView()
	{
		titleView = findView(R.id.poa_news_title);
		infoView = findView(R.id.poa_news_info);
	}

	@Override
	protected void afterViewInit()
	{
		CTMediaCloudRequest.getInstance().requestPOAInfoDetail(contentId, POAInfoItemEntity.class, new CmsSubscriber<POAInfoItemEntity>(this)
		{
			@Override
			public void onSuccess(POAInfoItemEntity info)
			{
				titleView.setText(info.getTitle());
				// Two spaces separate the account name from the publish time, so "A" and "B" show
				// as "A  B".
				infoView.setText(info.getAccountname() + "  " + info.getPublished());
			}

			@Override
			public void onFailure(String error)
			{
				// A failure only shows a toast; the two text views keep whatever they held.
				ToastUtils.show(POANewsDetailActivity.this, error);
			}
		});
	}
}
