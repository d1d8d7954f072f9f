/*
 * Binds a list whose row 0 is the column itself, followed by one row per recommended column, so it
 * has one more row than recSubs. Every row's button gets its text, colour and border from style().
 * The column row gets a SubscribeClickListener, while each recommended row gets a
 * SubscribeButtonListener holding its bean and the shared list. themeColor is fixed once in the
 * constructor from the application's theme.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.util.DensityUtils;

import java.util.List;

/**
 * A home column's subscription block: the column's own row with its subscribe button, then the
 * recommended subscription columns, each with a follow button.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RvNewsAdapter.ViewHolderOneSubRec> {
    Context context;
    ReaderApplication readApp = ReaderApplication.getInstace();
    /** The buttons' colour while not followed. */
    int themeColor;
    /** True: the column row's button follows the column; false: it opens the column's subscription page. */
    boolean subscribeOnClick;
    Column column;
    String cid;
    private final List<RecSubColumn.RecSubsBean> recSubs;

    public RvNewsAdapter(Context context, Column column, List<RecSubColumn.RecSubsBean> recSubs, boolean subscribeOnClick) {
        this.context = context;
        this.column = column;
        // The column id as text, for example 42 becomes "42".
        this.cid = String.valueOf(column.columnId);
        this.recSubs = recSubs;
        this.subscribeOnClick = subscribeOnClick;
        // The application context is cast to ThemeData; themeGray 1 picks the grey colour
        // resource, and any other value parses theme.themeColor.
        ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
        themeColor = theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor);
    }

    @Override
    public ViewHolderOneSubRec onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOneSubRec(LayoutInflater.from(context).inflate(R.layout.sub_rec_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderOneSubRec holder, int position) {
        // The column's own row is always drawn as not followed: sub_jdy text in the theme colour.
        if (position == 0) {
            holder.subColItemNameTv.setText(column.columnName);
            style(holder, false);
            holder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, holder));
            return;
        }
        // Recommended rows are shifted by one, so position 1 reads recSubs index 0, and position n
        // reads n - 1.
        RecSubColumn.RecSubsBean bean = recSubs.get(position - 1);
        holder.subColItemNameTv.setText(bean.getColumnName());
        style(holder, bean.isIsSubscribed());
        holder.subColItemDyIv.setOnClickListener(new SubscribeButtonListener(this, bean, holder, recSubs));
    }

    private void style(ViewHolderOneSubRec holder, boolean followed) {
        holder.subColItemDyIv.setText(context.getResources().getString(followed ? R.string.sub_ydy : R.string.sub_jdy));
        holder.subColItemDyIv.setTextColor(followed ? context.getResources().getColor(R.color.text_color_999) : themeColor);
        // mutate() lets the stroke change affect only this button's background and not others
        // sharing the drawable; the cast needs the layout's background to be a GradientDrawable.
        GradientDrawable background = (GradientDrawable) holder.subColItemDyIv.getBackground().mutate();
        // The 1dp stroke is converted to pixels for the screen density; the followed state uses
        // the aaa grey, the other state the theme colour.
        background.setStroke(DensityUtils.dip2px(context, 1), followed ? context.getResources().getColor(R.color.text_color_aaa) : themeColor);
    }

    @Override
    public int getItemCount() {
        // For example, three recommendations give four rows, and an empty list leaves only the
        // column's own row.
        return 1 + recSubs.size();
    }

    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
        final TextView subColItemNameTv;
        final TextView subColItemDyIv;

        ViewHolderOneSubRec(View view) {
            super(view);
            subColItemNameTv = view.findViewById(R.id.sub_col_item_name_tv);
            subColItemDyIv = view.findViewById(R.id.sub_col_item_dy_iv);
        }
    }
}
