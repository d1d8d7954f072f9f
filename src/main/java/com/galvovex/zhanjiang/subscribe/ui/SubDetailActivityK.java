/*
 * Builds a column page in code: a RecyclerView that is filled once the server answers
 * subColArticles for the intent's cid. The answer's "list" rows become string maps, "column"
 * becomes a Column and "subColumns" become NewColumn objects. All three go into a SubDetailAdapter
 * together with the intent's logourl. The adapter is attached only after that, so the list stays
 * empty until the answer arrives, and a failed request leaves it empty.
 */
package com.galvovex.zhanjiang.subscribe.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.subscribe.adapter.SubDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A subscription column's page (extras cid, logourl, click_from; shortest host): the column's
 * articles from the server, with its sub-columns, in the SubDetailAdapter list.
 */
public class SubDetailActivityK extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final RecyclerView list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		setContentView(list);
		HashMap<String, String> params = new HashMap<>();
		params.put("cid", getIntent().getStringExtra("cid"));
		HttpManager.getInstance().request(AppConfig.getInstance().getBaseUrl() + "/api/subscribe/subColArticles", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				// The answer must contain "list", "column" and "subColumns"; a missing key gives
				// null, and the loops or lookups below then throw.
				JSONObject answer = JSON.parseObject(result);
				ArrayList<HashMap<String, String>> articles = new ArrayList<>();
				for (Object row : answer.getJSONArray("list"))
				{
					HashMap<String, String> article = new HashMap<>();
					for (Map.Entry<String, Object> entry : ((JSONObject) row).entrySet())
					{
						// Every value becomes text through String.valueOf, so a number 12 becomes
						// "12" and a JSON null becomes "null".
						article.put(entry.getKey(), String.valueOf(entry.getValue()));
					}
					articles.add(article);
				}
				Column column = new Column();
				column.setColumnId(answer.getJSONObject("column").getIntValue("columnID"));
				column.setColumnName(answer.getJSONObject("column").getString("columnName"));
				// fullNodeName is set through the public field to the name just read.
				column.setFullNodeName(column.columnName);
				SubDetailAdapter adapter = new SubDetailAdapter(SubDetailActivityK.this, articles, 0, column, getIntent().getStringExtra("logourl"));
				ArrayList<NewColumn> subColumns = new ArrayList<>();
				for (Object row : answer.getJSONArray("subColumns"))
				{
					subColumns.add(((JSONObject) row).toJavaObject(NewColumn.class));
				}
				// subColumns is assigned after construction but before setAdapter, so the adapter
				// already has them at its first bind.
				adapter.subColumns = subColumns;
				list.setAdapter(adapter);
			}

			@Override
			public void onFail(String message)
			{
			}
		});
	}
}
