/*
 * Shared by the ListView and RecyclerView adapters: inflate makes an empty row, and bind fills it
 * for one section. bind checks services first, then platform accounts, then news, so a section
 * shows only one kind. Each built entry gets a click listener from report that carries the entry's
 * kind, section and index.
 */
package com.drabetro.cloud.adapters;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.IndividuationService;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Shows one section of the personalised channel in a row of individuation_section_item: its title
 * (unless hidden), then its services (kind 1), its news (kind 2) or its platform accounts (kind 3).
 * A tapped entry reports its kind, view, section, position in the section and whether it was the
 * follow button.
 */
class IndividuationSections
{
	/**
	 * These values are handed to the callback as kind; the listeners read 1, 2 and 3 as these
	 * entry kinds.
	 */
	static final int KIND_SERVICE = 1;
	static final int KIND_NEWS = 2;
	static final int KIND_PLATFORM = 3;

	interface Callback
	{
		void onEntryClick(int kind, View view, int section, int position, boolean follow);
	}

	static View inflate(ViewGroup parent)
	{
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.individuation_section_item, parent, false);
	}

	static void bind(View row, IndividuationListEntity entity, final int section, final Callback callback)
	{
		TextView title = (TextView) row.findViewById(R.id.individuation_section_title);
		title.setText(entity.getTitle());
		title.setVisibility(entity.isHideCategoryTitle() || TextUtils.isEmpty(entity.getTitle()) ? View.GONE : View.VISIBLE);
		LinearLayout items = (LinearLayout) row.findViewById(R.id.individuation_section_items);
		// Rows are reused, so the entries of an earlier section are removed before new ones are
		// added.
		items.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(row.getContext());
		if (entity.getService() != null && !entity.getService().isEmpty())
		{
			LinearLayout tiles = new LinearLayout(row.getContext());
			items.addView(tiles);
			List<IndividuationService> services = entity.getService();
			for (int i = 0; i < services.size(); i++)
			{
				TextView tile = new TextView(row.getContext());
				tile.setGravity(Gravity.CENTER);
				// The padding is in raw pixels, not converted from dp.
				tile.setPadding(0, 24, 0, 24);
				tile.setText(services.get(i).getName());
				// Width 0 with weight 1 splits the row evenly: four services get a quarter of the
				// width each.
				tiles.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				report(tile, callback, KIND_SERVICE, section, i, false);
			}
		}
		else if (entity.getCtmedia() != null && !entity.getCtmedia().isEmpty())
		{
			// Reached only when there are no services, so accounts take precedence over news.
			List<PlatformDetailEntity> accounts = entity.getCtmedia();
			for (int i = 0; i < accounts.size(); i++)
			{
				View account = inflater.inflate(R.layout.individuation_account_row, items, false);
				((TextView) account.findViewById(R.id.individuation_account_name)).setText(accounts.get(i).getName());
				((TextView) account.findViewById(R.id.individuation_account_description)).setText(accounts.get(i).getDescription());
				View follow = account.findViewById(R.id.individuation_account_follow);
				// A value of 1 (already subscribed) hides the follow button; any other value shows
				// it.
				follow.setVisibility(accounts.get(i).getIssubscribed() == 1 ? View.GONE : View.VISIBLE);
				report(account, callback, KIND_PLATFORM, section, i, false);
				// The follow view gets its own listener, so a tap on it reports follow as true and
				// the row's listener does not fire.
				report(follow, callback, KIND_PLATFORM, section, i, true);
				items.addView(account);
			}
		}
		else if (entity.getLists() != null)
		{
			// An empty news list adds nothing, leaving only the title.
			List<NewItem> news = entity.getLists();
			for (int i = 0; i < news.size(); i++)
			{
				View item = inflater.inflate(R.layout.individuation_news_row, items, false);
				((TextView) item.findViewById(R.id.news_item_title)).setText(news.get(i).getTitle());
				((TextView) item.findViewById(R.id.individuation_news_summary)).setText(news.get(i).getSummary());
				// The index i is the item's place within this section, not within the whole list.
				report(item, callback, KIND_NEWS, section, i, false);
				items.addView(item);
			}
		}
	}

	/**
	 * The values are captured when the row is bound; a null callback makes taps do nothing.
	 */
	private static void report(View view, final Callback callback, final int kind, final int section, final int position, final boolean follow)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback != null)
					callback.onEntryClick(kind, v, section, position, follow);
			}
		});
	}
}
