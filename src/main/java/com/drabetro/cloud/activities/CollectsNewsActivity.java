/*
 * Shows the signed-in member's collected articles as a list of titles and opens the detail screen
 * of the tapped one. One request asks for the first page, 20 items, of the member's collections.
 * The reply fills two parallel lists: items keeps the articles and the adapter keeps their titles
 * in the same order. A row's position is therefore also the article's index in items.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.news.data.ContentHitRecorder;

/** My collections: the signed-in member's collected articles from the server; a tap opens one. */
public class CollectsNewsActivity extends Activity
{
	/**
	 * Parallel to the adapter's titles; the two must stay in the same order for a tap to open the
	 * right article.
	 */
	private final List<NewItem> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final ListView list = new ListView(this);
		setContentView(list);
		final ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(titles);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The whole list goes to the detail screen, together with the tapped index.
				ActivityUtils.startNewsDetailActivity(CollectsNewsActivity.this, position, items);
			}
		});
		// Page 1 with 20 items per page is the only page this screen requests.
		ContentHitRecorder.loadMyCollections(AccountUtils.getMemberId(this), 1, 20, new CmsSubscriber<NewsItemEntity>(this)
		{
			@Override
			public void onSuccess(NewsItemEntity result)
			{
				if (result.getLists() != null)
					items.addAll(result.getLists());
				// Titles are added in the order of items, so row n shows items.get(n);
				// ArrayAdapter.add refreshes the list by itself.
				for (NewItem item : items)
					titles.add(item.getTitle());
			}

			@Override
			public void onFailure(String error)
			{
				ToastUtils.show(CollectsNewsActivity.this, error);
			}
		});
	}
}
