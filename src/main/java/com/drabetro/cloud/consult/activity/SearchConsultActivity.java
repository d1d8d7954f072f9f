/*
 * Shows the saved keyword history until a search succeeds, then hides it and fills
 * SearchResultFragment with the results. The history lives in the adapter's list, which is also
 * what gets saved as a JSON array under HISTORY_KEY after every change. Searches go to the request
 * client with the member id, and only a successful answer changes the history and the results.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.poa.fragment.SearchResultFragment;
import poa.ui.SearchHistoryItems;

/**
 * Searching official accounts, their questions and information by keyword. Each search keeps its
 * keyword at the top of the history (at most 10); a history row searches again, its cross removes
 * it, and the clear button empties the history.
 */
public class SearchConsultActivity extends BaseActivity implements SearchHistoryItems.OnDeleteListener, BaseRecyclerViewAdapter.OnItemClickListener
{
	private static final String HISTORY_KEY = "POA_SEARCH_HISTORY";

	private EditText keywordEdit;
	private View historyLayout;
	private HistoryAdapter historyAdapter;
	private SearchResultFragment resultFragment;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_search_consult;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
	}

	@Override
	protected void initView()
	{
		keywordEdit = findView(R.id.search_keyword);
		historyLayout = findView(R.id.search_history_layout);
		findView(R.id.search_submit).setOnClickListener(this);
		findView(R.id.search_history_clear).setOnClickListener(this);
		RecyclerViewWithHeaderFooter historyList = findView(R.id.search_history_list);
		historyAdapter = new HistoryAdapter();
		historyAdapter.setOnItemClickListener(this);
		historyList.setAdapter(historyAdapter);
		historyAdapter.setList(loadHistory());
		// After recreation the fragment manager already holds the result page, so it is reused
		// rather than added twice.
		resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result);
		if (resultFragment == null)
		{
			resultFragment = new SearchResultFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.search_result, resultFragment).commitNow();
		}
	}

	private List<String> loadHistory()
	{
		String saved = XmlUtils.getInstance(this).getKeyStringValue(HISTORY_KEY, "[]");
		// With nothing saved, the default "[]" gives an empty list; copying into an ArrayList
		// makes sure it can be changed in place.
		return new ArrayList<>(JSON.parseArray(saved, String.class));
	}

	private void saveHistory()
	{
		XmlUtils.getInstance(this).saveKey(HISTORY_KEY, JSON.toJSONString(historyAdapter.getList()));
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.search_submit)
		{
			search(keywordEdit.getText().toString().trim());
		}
		else if (v.getId() == R.id.search_history_clear)
		{
			// Clearing saves "[]", so the next start shows no history either.
			historyAdapter.setList(new ArrayList<String>());
			saveHistory();
		}
	}

	@Override
	public void onItemClick(int position, View view)
	{
		// A history tap puts the keyword back in the box before searching, matching what a typed
		// search shows.
		String keyword = historyAdapter.getItem(position);
		keywordEdit.setText(keyword);
		search(keyword);
	}

	@Override
	public void onItemDelete(View view, int position)
	{
		historyAdapter.getList().remove(position);
		saveHistory();
	}

	private void search(final String keyword)
	{
		CTMediaCloudRequest.getInstance().requestPOAConsultSearchResult(AccountUtils.getMemberId(this), keyword, POASearchResultListEntity.class, new CmsSubscriber<POASearchResultListEntity>(this)
		{
			@Override
			public void onSuccess(POASearchResultListEntity result)
			{
				// Moves the keyword to the front, dropping any earlier copy, and trims to ten:
				// with a full list a..j, searching k gives k,a..i, and searching c gives
				// c,a,b,d..j, still ten.
				List<String> history = historyAdapter.getList();
				history.remove(keyword);
				history.add(0, keyword);
				while (history.size() > 10)
					history.remove(history.size() - 1);
				historyAdapter.setList(history);
				saveHistory();
				// The results take the place of the history once a search succeeds.
				historyLayout.setVisibility(View.GONE);
				// resetList clears the earlier search's rows before the new ones go in.
				resultFragment.resetList();
				resultFragment.showSearchResult(result, keyword);
			}

			@Override
			public void onFailure(String error)
			{
				// A failed search leaves the history and the results as they were.
				ToastUtils.show(SearchConsultActivity.this, error);
			}
		});
	}

	/**
	 * Rows are built and bound by SearchHistoryItems, which gets this activity as its delete
	 * listener, so a row's cross ends in onItemDelete.
	 */
	private class HistoryAdapter extends BaseRecyclerViewAdapter<String>
	{
		HistoryAdapter()
		{
			super(SearchConsultActivity.this);
		}

		@Override
		protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
		{
			return SearchHistoryItems.createSearchHistoryViewHolder(parent, viewType);
		}

		@Override
		protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			SearchHistoryItems.bindSearchHistory((RecyclerViewWithHeaderFooter.BaseViewHolder) holder, getList(), position, this, SearchConsultActivity.this);
		}
	}
}
