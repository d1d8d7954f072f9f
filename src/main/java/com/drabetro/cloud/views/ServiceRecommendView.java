/*
 * Lays out services in rows of four, each cell a text view that opens the service's URL and name
 * in LinkActivity. bindData rebuilds the rows on each call and hides the header when the list is
 * null or empty.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.ServiceTjEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/** The service page's header: the recommended services in rows of four; a tap opens the service's page. */
public class ServiceRecommendView extends LinearLayout
{
	private static final int PER_ROW = 4;

	private final LinearLayout rows;

	public ServiceRecommendView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.service_recommend_view, this, true);
		rows = (LinearLayout) findViewById(R.id.service_recommend_rows);
	}

	public void bindData(List<ServiceTjEntity> recommends, String pageSource)
	{
		rows.removeAllViews();
		setVisibility(recommends == null || recommends.isEmpty() ? GONE : VISIBLE);
		if (recommends == null)
			return;
		LinearLayout row = null;
		for (int i = 0; i < recommends.size(); i++)
		{
			// A new row starts at every fourth item: indices 0, 4 and 8 open rows, so row is set
			// before its first use.
			if (i % PER_ROW == 0)
			{
				row = new LinearLayout(getContext());
				rows.addView(row);
			}
			row.addView(serviceCell(this, recommends.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Pads the last row with blank weighted views: with 6 services, 6%4 = 2 adds two blanks so
		// the last two cells keep a quarter width each; a full last row gives 0 and adds none.
		for (int i = recommends.size() % PER_ROW; i > 0 && i < PER_ROW; i++)
			row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
	}

	/** One service's cell: its name, opening its page when tapped. */
	public static TextView serviceCell(View parent, final ServiceTjEntity service)
	{
		// Inflated with no parent, so the cell's width and weight come from the params given where
		// it is added.
		TextView cell = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.service_cell, null, false);
		cell.setText(service.getName());
		cell.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(v.getContext(), LinkActivity.class);
				intent.putExtra("url", service.getUrl());
				intent.putExtra("title", service.getName());
				v.getContext().startActivity(intent);
			}
		});
		return cell;
	}
}
