/*
 * Shows one ListView row per ServiceNameEntity. Each row is inflated fresh and gets the type's
 * name and one cell per service, built by ServiceRecommendView.serviceCell.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.views.ServiceRecommendView;
import com.wondertek.cj_yun.R;

import java.util.List;

/** The service page's rows: a service type's name over its services. */
public class ServiceNameAdapter extends BaseAdapter
{
	private final List<ServiceNameEntity> types;
	private final Context context;

	public ServiceNameAdapter(List<ServiceNameEntity> types, Context context)
	{
		this.types = types;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return types == null ? 0 : types.size();
	}

	@Override
	public ServiceNameEntity getItem(int position)
	{
		return types.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is not reused: each call inflates a new row, so cells added below never pile
		// onto a recycled row's earlier cells.
		View view = LayoutInflater.from(context).inflate(R.layout.service_type_item, parent, false);
		ServiceNameEntity type = getItem(position);
		((TextView) view.findViewById(R.id.service_type_name)).setText(type.getName());
		LinearLayout services = (LinearLayout) view.findViewById(R.id.service_type_lists);
		// A type with a null list shows only its name.
		if (type.getLists() != null)
		{
			for (int i = 0; i < type.getLists().size(); i++)
				services.addView(ServiceRecommendView.serviceCell(services, type.getLists().get(i)));
		}
		return view;
	}
}
