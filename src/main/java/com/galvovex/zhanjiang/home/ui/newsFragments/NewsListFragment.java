/*
 * Picks the column from the arguments, builds a ListView over dataList, and loads the articles
 * once on creation. It loads them again on resume whenever the shared
 * NewsViewPagerFragment.shouldRefresh flag is set. Each successful load replaces dataList with the
 * server rows, each turned into a map of strings, and then redraws newsAdapter. A tap hands the
 * row's map and the column id to ArticleLauncher.
 */
package com.galvovex.zhanjiang.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.adapter.NewsAdapter;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.subscribe.adapter.SubAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A home sub-column's news list (arguments "column", and for a local column the chosen
 * "childColumn"): the column's articles from the server, newest first; a tap opens one.
 */
public class NewsListFragment extends Fragment
{
	public NewsAdapter newsAdapter;
	public SubAdapter subAdapter;
	/**
	 * One map per article, keyed as in the server's JSON; the adapter and the click handler share
	 * this same list.
	 */
	public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
	private Column column;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		column = (Column) args.getSerializable("column");
		Column childColumn = (Column) args.getSerializable("childColumn");
		// A child column with id 0 counts as absent, so the "column" argument stays; the next line
		// needs a non-null column.
		if (childColumn != null && childColumn.columnId != 0)
		{
			column = childColumn;
		}
		ListView list = new ListView(getContext());
		newsAdapter = new NewsAdapter(getActivity(), dataList, column.columnId, column.columnName, column.columnId);
		list.setAdapter(newsAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ArticleLauncher.gotoNewsDetail(getContext(), dataList.get(position), column.columnId);
			}
		});
		// The first load; the list shows empty until the reply arrives.
		refreshOnSelected();
		return list;
	}

	/** Back from an article a list opened (NewsViewPagerFragment.shouldRefresh set), the list loads again. */
	@Override
	public void onResume()
	{
		super.onResume();
		if (NewsViewPagerFragment.shouldRefresh)
		{
			// Cleared before reloading, so another list that resumes later sees false and does not
			// load again.
			NewsViewPagerFragment.shouldRefresh = false;
			refreshOnSelected();
		}
	}

	/** Loads the column's articles again. */
	public void refreshOnSelected()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("columnId", String.valueOf(column.columnId));
		HttpManager.getInstance().request(AppConfig.getInstance().getBaseUrl() + "/api/home/columnArticles", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				// Cleared only on success, so after a failed request the old rows stay shown.
				dataList.clear();
				for (Object row : JSON.parseArray(result))
				{
					HashMap<String, String> article = new HashMap<>();
					for (java.util.Map.Entry<String, Object> entry : ((JSONObject) row).entrySet())
					{
						// Every value becomes text: 12 becomes "12", and a JSON null becomes
						// "null".
						article.put(entry.getKey(), String.valueOf(entry.getValue()));
					}
					dataList.add(article);
				}
				newsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String message)
			{
			}
		});
	}
}
