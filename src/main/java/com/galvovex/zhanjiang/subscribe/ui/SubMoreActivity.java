/*
 * Lists a subscription section's columns using BaseActivity's steps. initBundleData reads cid,
 * initViews attaches a SubAdapter over the columns list, and initData requests the section's
 * columns for that cid and the member's uid. initData therefore depends on cid from initBundleData
 * and on the adapter from initViews. The answer replaces the list's contents in place and notifies
 * the adapter, so the adapter built earlier shows the new rows.
 */
package com.galvovex.zhanjiang.subscribe.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.base.BaseActivity;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.subscribe.adapter.SubAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A subscription section's columns (extra "cid"), each with its follow button.
 */
public class SubMoreActivity extends BaseActivity {
    private String cid;
    private RecyclerView list;
    /**
     * One list is shared with the adapter and is refilled, never replaced, so the adapter's
     * reference stays current.
     */
    private final List<RecSubColumn.RecSubsBean> columns = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_more;
    }

    @Override
    protected void initBundleData(Bundle extras) {
        cid = extras.getString("cid");
    }

    @Override
    protected void initViews() {
        list = findViewById(R.id.sub_more_columns);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SubAdapter(this, columns));
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // Without account info, the uid sent is empty text.
        params.put("uid", getAccountInfo() == null ? "" : String.valueOf(getAccountInfo().getUid()));
        HttpManager.getInstance().request("https://h5.newsapp.example/api/subscribe/subCols", params, new DownloadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                RecSubColumn answer = JSON.parseObject(result, RecSubColumn.class);
                // Clearing and then adding keeps the same list object that SubAdapter holds;
                // assigning a new list here would leave the adapter showing the old rows.
                columns.clear();
                columns.addAll(answer.getRecSubs());
                list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
            }
        });
    }
}
