/*
 * Shows a column's articles as list rows: each row is inflated from special_news_item or reused,
 * and takes its title and publishTime from the article's map through MapUtils.getString. The
 * adapter keeps the list it was given rather than a copy, so after a notify the rows follow that
 * list's current contents. Each row's position doubles as its item id.
 */
package com.galvovex.zhanjiang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.common.MapUtils;
import com.galvovex.zhanjiang.firstissue.HomeSideShowView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's articles in the older screens: title and publish time a row.
 */
public class NewsAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> dataList;
    private HomeSideShowView myMoveView;

    public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> dataList, int parentColumnId, String columnName, int columnId) {
        this.activity = activity;
        this.dataList = dataList;
    }

    public void setMyMoveView(HomeSideShowView myMoveView) {
        this.myMoveView = myMoveView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a screen can bind the adapter before its data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the position is the id, ids shift when rows are added or removed ahead of them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their inflated layout, and only the two texts are set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.special_news_item, parent, false);
        }
        HashMap<String, String> article = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.special_news_item_title)).setText(MapUtils.getString(article, "title"));
        ((TextView) convertView.findViewById(R.id.special_news_item_time)).setText(MapUtils.getString(article, "publishTime"));
        return convertView;
    }
}
