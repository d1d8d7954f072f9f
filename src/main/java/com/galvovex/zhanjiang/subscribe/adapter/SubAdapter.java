/*
 * Binds recommended columns to a RecyclerView. Each row shows the column name and a follow button
 * whose text, text colour and outline colour follow the bean's subscribed flag. Buttons of
 * unfollowed columns use one accent colour, resolved once at construction from the application's
 * theme data. Taps go to a SubscribeClickListener, which is given this adapter, the bean, the
 * holder and the whole list.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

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
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.util.DensityUtils;

import java.util.List;

/**
 * Recommended subscription columns, one row each with its follow button.
 */
public class SubAdapter extends RecyclerView.Adapter<SubAdapter.ViewHolderOneSubRec> {
    Context context;
    /** The follow button's colour while the column is not followed. */
    int accentColor;
    /**
     * Kept by reference, so SubMoreActivity can refill the same list and notify.
     */
    private final List<RecSubColumn.RecSubsBean> list;

    public SubAdapter(Context context, List<RecSubColumn.RecSubsBean> list) {
        this.context = context;
        this.list = list;
        ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
        // A themeGray of 1 picks a fixed grey resource. Otherwise themeColor is parsed as colour
        // text, and Color.parseColor throws IllegalArgumentException on text it cannot read.
        accentColor = theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor);
    }

    @Override
    public ViewHolderOneSubRec onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOneSubRec(LayoutInflater.from(context).inflate(R.layout.sub_rec_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderOneSubRec holder, int position) {
        RecSubColumn.RecSubsBean bean = list.get(position);
        holder.subColItemNameTv.setText(bean.getColumnName());
        int color = bean.isIsSubscribed() ? context.getResources().getColor(R.color.text_color_999) : accentColor;
        holder.subColItemDyIv.setText(context.getResources().getString(bean.isIsSubscribed() ? R.string.sub_ydy : R.string.sub_jdy));
        holder.subColItemDyIv.setTextColor(color);
        // The background must be a GradientDrawable, or this cast throws. mutate gives this button
        // its own drawable state, so the stroke set below does not recolour other rows that share
        // the same resource.
        GradientDrawable background = (GradientDrawable) holder.subColItemDyIv.getBackground().mutate();
        // The outline is 1 dp converted to pixels. A subscribed row's outline uses text_color_aaa,
        // while its text uses text_color_999.
        background.setStroke(DensityUtils.dpToPx(context, 1.0F), bean.isIsSubscribed() ? context.getResources().getColor(R.color.text_color_aaa) : accentColor);
        // A fresh listener is set on every bind so that a recycled button points at the current
        // bean.
        holder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, bean, holder, list));
    }

    @Override
    public int getItemCount() {
        return list.size();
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
