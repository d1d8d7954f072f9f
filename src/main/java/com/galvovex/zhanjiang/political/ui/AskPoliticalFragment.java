/*
 * Shows the political questions of one column in a pull-to-refresh list, a page at a time. The
 * column id comes from the arguments. The first show and each pull load from offset 0 and replace
 * the rows. Reaching the bottom appends the next page until an empty page sets noMore. The loading
 * flag drops overlapping requests, and both callbacks clear it so the next pull or scroll can load
 * again.
 */
package com.galvovex.zhanjiang.political.ui;

import android.os.Bundle;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.base.BaseFragment;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.political.adapter.MyPoliticalListAdatper;
import com.galvovex.zhanjiang.political.model.PoliticalListchildBean;
import com.galvovex.zhanjiang.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The political questions a page at a time: the signed-in member's own (isMyPolitical, request
 * getMyPoliticalList with the member's uid) or everyone's public ones (getPoliticalList). Pulling
 * down reloads the first page; reaching the bottom loads the page after the last shown question.
 */
public class AskPoliticalFragment extends BaseFragment
{
	private ListViewOfNews listView;
	private MyPoliticalListAdatper adapter;
	private boolean isMyPolitical;
	private int columnId;
	/**
	 * True while a request is out; loadPage returns at once while it is set, so a fast scroll
	 * cannot request the same page twice.
	 */
	private boolean loading;
	/**
	 * Recomputed from every successful page, so a non-empty refresh turns bottom loading back on;
	 * only the bottom listener reads it.
	 */
	private boolean noMore;

	@Override
	protected int getContentViewLayoutId()
	{
		return R.layout.fragment_ask_political_list;
	}

	@Override
	protected void getBundleExtras(Bundle bundle)
	{
		isMyPolitical = bundle.getBoolean("isMyPolitical", false);
		NewColumn column = (NewColumn) bundle.getSerializable("column");
		// A serialized column argument wins; without one the int thisAttID is used, which is 0
		// when that argument is absent too.
		columnId = column == null ? bundle.getInt("thisAttID") : column.columnID;
	}

	@Override
	protected void initViewsAndEvents()
	{
		listView = (ListViewOfNews) getView().findViewById(R.id.ask_political_listview);
		// The adapter starts empty; all rows arrive through loadPage.
		adapter = new MyPoliticalListAdatper(mActivity, mContext, new ArrayList<PoliticalListchildBean>(), columnId);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				loadPage(true);
			}
		});
		listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener()
		{
			@Override
			public void onGetBottom()
			{
				if (!noMore)
				{
					loadPage(false);
				}
			}
		});
	}

	@Override
	protected void initData()
	{
		loadPage(true);
	}

	private void loadPage(final boolean first)
	{
		if (loading)
		{
			return;
		}
		loading = true;
		ArrayList<PoliticalListchildBean> shown = adapter.getItems();
		HashMap<String, String> params = new HashMap<>();
		params.put("columnID", String.valueOf(columnId));
		// Both the number shown and the last shown id are sent: 20 rows ending at fileID 5031 send
		// offset 20 and lastFileID 5031, while a refresh sends 0 and 0.
		params.put("offset", first ? "0" : String.valueOf(shown.size()));
		params.put("lastFileID", first || shown.isEmpty() ? "0" : String.valueOf(shown.get(shown.size() - 1).getFileID()));
		String request = "getPoliticalList";
		if (isMyPolitical)
		{
			request = "getMyPoliticalList";
			// Without a signed-in account, uid 0 is sent.
			params.put("uid", getAccountInfo() == null ? "0" : String.valueOf(getAccountInfo().getUid()));
		}
		HttpManager.getInstance().post(HttpManager.SERVER_API + request, params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				// Cleared before parsing, so a parse failure passed to onFail still leaves the
				// flag false.
				loading = false;
				List<PoliticalListchildBean> parsed = PoliticalListchildBean.arrayPoliticalListchildBeanFromData(result);
				if (parsed == null)
				{
					// An unreadable answer takes the failure path: the refresh indicator stops and
					// a toast shows the message.
					onFail("加载失败");
					return;
				}
				ArrayList<PoliticalListchildBean> page = new ArrayList<>(parsed);
				noMore = page.isEmpty();
				if (first)
				{
					// A first page replaces all rows, so a pull after many pages starts over from
					// the top.
					adapter.setItems(page);
				}
				else
				{
					adapter.addItems(page);
				}
				listView.onRefreshComplete();
			}

			@Override
			public void onFail(String message)
			{
				loading = false;
				listView.onRefreshComplete();
				ToastUtil.show(mContext, message);
			}
		});
	}
}
