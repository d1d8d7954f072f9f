/*
 * Delivers a column's sub-columns to the ColumnView in at most one onColumnsLoaded call per start.
 * They come from the cache when a selected list is stored for this column id; otherwise they come
 * from the server's columns endpoint, queried by parentID. Only the network path shows and hides
 * the loading view, and only it can report an error.
 */
package com.galvovex.zhanjiang.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.mvp.view.ColumnView;
import com.galvovex.zhanjiang.welcome.beans.ColumnsResponse;
import com.galvovex.zhanjiang.welcome.presenter.ColumnBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a column's sub-columns. The reader's own arrangement (kept under
 * "cache_selected_columns_" / "cache_unselected_columns_" + the column id when the columns are
 * edited) wins; otherwise the server's columns are split into the chosen (isSelected 1) and the others.
 */
public class ColumnPresenter implements ColumnBasePresenter
{
	private final Context context;
	private final ColumnView view;
	private final int columnId;

	public ColumnPresenter(Context context, ColumnView view, int columnId, ReaderApplication app)
	{
		this.context = context;
		this.view = view;
		this.columnId = columnId;
	}

	@Override
	public void start()
	{
		CacheManager cache = CacheManager.getInstance(context);
		Object selected = cache.getAsObject("cache_selected_columns_" + columnId);
		// Only the selected entry decides. When it is missing or is not a ColumnsResponse, any
		// cached unselected list is ignored and the server is asked; when it exists without an
		// unselected partner, the view gets an empty list for the others.
		if (selected instanceof ColumnsResponse)
		{
			Object unselected = cache.getAsObject("cache_unselected_columns_" + columnId);
			view.onColumnsLoaded(((ColumnsResponse) selected).columns,
					unselected instanceof ColumnsResponse ? ((ColumnsResponse) unselected).columns : new ArrayList<NewColumn>());
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("parentID", String.valueOf(columnId));
		HttpManager.getInstance().request(AppConfig.getInstance().getBaseUrl() + "/api/home/columns", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
				view.showLoading();
			}

			@Override
			public void onSuccess(String result)
			{
				view.hideLoading();
				ArrayList<NewColumn> columns = new ArrayList<>();
				ArrayList<NewColumn> unselected = new ArrayList<>();
				for (Object row : JSON.parseArray(result))
				{
					// Each row is read twice, once as a NewColumn and once for its raw isSelected
					// value. A row without that key reads as 0 and goes to the unselected list,
					// and server order is kept within both lists.
					NewColumn column = ((JSONObject) row).toJavaObject(NewColumn.class);
					(((JSONObject) row).getIntValue("isSelected") == 1 ? columns : unselected).add(column);
				}
				view.onColumnsLoaded(columns, unselected);
			}

			@Override
			public void onFail(String message)
			{
				view.hideLoading();
				view.showError(message);
			}
		});
	}
}
