/*
 * Builds a popup of a title over a list and at once starts a request for an article's payer list.
 * When the reply comes, it fills the list with one "nickname  ¥amount" line per payer. The title
 * turns into an empty notice or the failure message.
 */
package com.galvovex.zhanjiang.pay.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.http.client.HttpManager;

import java.util.ArrayList;
import java.util.List;

/** A sheet, half the screen high, listing the readers who appreciated an article and their amounts. */
public class PayPopupWindow extends PopupWindow
{
	/**
	 * Backs the adapter directly, so rows added in onSuccess appear after notifyDataSetChanged.
	 */
	private final List<String> rows = new ArrayList<>();

	public PayPopupWindow(Activity activity, int screenHeight, String newsId)
	{
		super(activity);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		final TextView title = new TextView(activity);
		title.setText(R.string.pay_list_title);
		content.addView(title);
		ListView list = new ListView(activity);
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take all the height left under the title.
		content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// E.g. a 1920 px screen gives a 960 px sheet.
		setHeight(screenHeight / 2);
		setFocusable(true);
		// With focusable set, a background drawable lets outside touches dismiss the window.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		HttpManager.getInstance().get(AppConfig.getInstance().getBaseUrl() + "/api/getPayList?id=" + newsId, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String json)
			{
				JSONArray payers = JSON.parseArray(json);
				for (int i = 0; i < payers.size(); i++)
				{
					// E.g. nickname "reader" and amount "5" give "reader  ¥5".
					rows.add(payers.getJSONObject(i).getString("nickname") + "  ¥" + payers.getJSONObject(i).getString("amount"));
				}
				if (rows.isEmpty())
				{
					title.setText(R.string.pay_list_empty);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String message)
			{
				// The list stays empty.
				title.setText(message);
			}
		});
	}
}
