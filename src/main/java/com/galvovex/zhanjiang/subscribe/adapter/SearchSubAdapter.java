/*
 * Shows subscription search results in a list, one row per string map, reading the keys "name",
 * "context", "state" and "id". Each row's follow button takes its text and colour from "state". A
 * tap posts a SubRecAddMessEvent on the default EventBus carrying the opposite of the current
 * state and the row's id. The adapter changes no row itself, so the button looks the same until
 * the owner updates the list and redraws it.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.common.event.SubRecAddMessEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Subscription search results: name, description and a follow button per column. A tap on the
 * button posts SubRecAddMessEvent for the screen to send (follow when the row's "state" is not
 * "true", unfollow otherwise).
 */
public class SearchSubAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes the owner makes show after
     * notifyDataSetChanged.
     */
    private final List<HashMap<String, String>> items;
    private final Context context;
    private final Activity activity;

    public SearchSubAdapter(List<HashMap<String, String>> items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field below is set again on each bind, so a
        // reused row keeps nothing from its last item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_sub_item, parent, false);
        }
        final HashMap<String, String> item = items.get(position);
        // Only the exact text "true" counts as followed; a missing state, "TRUE" or "1" all show
        // the follow text.
        final boolean followed = "true".equals(item.get("state"));
        ((TextView) convertView.findViewById(R.id.search_sub_item_name)).setText(item.get("name"));
        ((TextView) convertView.findViewById(R.id.search_sub_item_context)).setText(item.get("context"));
        TextView follow = convertView.findViewById(R.id.search_sub_item_dy);
        follow.setText(context.getString(followed ? R.string.sub_ydy : R.string.sub_jdy));
        follow.setTextColor(context.getResources().getColor(followed ? R.color.text_color_999 : R.color.theme_color));
        // A new listener replaces the recycled row's old one, so a tap acts on the item bound
        // last.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // followed is captured at bind time: a followed row posts false (unfollow), and
                // any other row posts true.
                EventBus.getDefault().post(new SubRecAddMessEvent(!followed, item.get("id")));
            }
        });
        return convertView;
    }
}
