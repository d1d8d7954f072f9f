/*
 * Edits which services the personal page shows, working on the lists inside the PersonalEntity
 * taken from the intent. Each missing list is replaced by an empty one and set back into the
 * entity before the grids are bound. Mover performs every move and rebinds all three grids. The
 * done button posts that same entity object, while the back button finishes without posting,
 * leaving the page as it was.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.views.ServiceGridView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.fragments.PersonalBaseFragment;
import eventbus.EventBusHelper;

/**
 * The personal page's services (extra "entity", a PersonalEntity): the recommended ones, the
 * other shown ones and the hidden ones. Tapping a shown one hides it, tapping a hidden one shows
 * it while the grid has room (number * 8 cells less the "more" cell); "完成" hands the page the
 * new split over the event bus.
 */
public class PersonalMoreActivity extends BaseFragmentActivity
{
	private PersonalEntity entity;
	private List<PersonalServiceItemEntity> recommends;
	private List<PersonalServiceItemEntity> shown;
	private List<PersonalServiceItemEntity> hidden;
	private ServiceGridView recommendGrid, shownGrid, hiddenGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_more);
		// The extra must be present with menu, service and services set, or onCreate fails.
		entity = (PersonalEntity) getIntent().getSerializableExtra("entity");
		PersonalEntity.Services services = entity.getMenu().getService().getServices();
		recommends = services.getRecommends() == null ? new ArrayList<PersonalServiceItemEntity>() : services.getRecommends();
		shown = services.getNotRecommendShowServices() == null ? new ArrayList<PersonalServiceItemEntity>() : services.getNotRecommendShowServices();
		hidden = services.getNotRecommendHideServices() == null ? new ArrayList<PersonalServiceItemEntity>() : services.getNotRecommendHideServices();
		// The possibly replaced lists are set back, so a missing list becomes an empty one in the
		// entity as well.
		services.setNotRecommendShowServices(shown);
		services.setNotRecommendHideServices(hidden);
		findViewById(R.id.personal_more_title).setBackgroundColor(ActivityUtils.getThemeColor(this));
		recommendGrid = (ServiceGridView) findViewById(R.id.personal_more_recommends);
		shownGrid = (ServiceGridView) findViewById(R.id.personal_more_shown);
		hiddenGrid = (ServiceGridView) findViewById(R.id.personal_more_hidden);
		findViewById(R.id.personal_more_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.personal_more_done).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EventBusHelper.getDefault().post(entity);
				finish();
			}
		});
		bind();
	}

	private int capacity()
	{
		// Delegates to PersonalBaseFragment.serviceCapacity, so this screen and the personal page
		// agree on the limit.
		return PersonalBaseFragment.serviceCapacity(entity);
	}

	private void bind()
	{
		// Recommended services get no listener, so tapping them does nothing.
		recommendGrid.setData(recommends, false, null);
		shownGrid.setData(shown, false, new Mover(shown, hidden));
		hiddenGrid.setData(hidden, false, new Mover(hidden, shown));
		((TextView) findViewById(R.id.personal_more_hidden_title)).setVisibility(hidden.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** Moves a tapped service from one list to the other (to the shown ones only while there is room). */
	private class Mover implements ServiceGridView.ServiceItemListener
	{
		private final List<PersonalServiceItemEntity> from, to;

		Mover(List<PersonalServiceItemEntity> from, List<PersonalServiceItemEntity> to)
		{
			this.from = from;
			this.to = to;
		}

		@Override
		public void onMoreClick()
		{
		}

		@Override
		public void onItemClick2(View v, int position, PersonalServiceItemEntity item)
		{
			// Recommended services take cells too: with a capacity of 15 (number 2) and 5
			// recommended, at most 10 others may be shown. Moving a service to the hidden ones is
			// never limited.
			if (to == shown && recommends.size() + shown.size() >= capacity())
			{
				ToastUtils.show(PersonalMoreActivity.this, getString(R.string.personal_service_full));
				return;
			}
			// position is the index the tapped grid reported within from; all grids are rebound
			// because both lists changed.
			from.remove(position);
			to.add(item);
			bind();
		}
	}
}
