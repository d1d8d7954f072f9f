/*
 * Binds four text views of a political-list row by id into the holder's title, group, time and
 * status fields. It clears those fields again on unbind. findRequiredView fails if any of the four
 * ids is missing from the row.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

public class PoliticalListAdatper$ViewHolder$$ViewBinder<T extends PoliticalListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup pairs the view id with a field description, so a missing view can be
        // reported by field name.
        target.political_item_title = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.political_item_title, "field 'political_item_title'"), R.id.political_item_title, "field 'political_item_title'");
        target.political_item_group = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.political_item_group, "field 'political_item_group'"), R.id.political_item_group, "field 'political_item_group'");
        target.political_item_time = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.political_item_time, "field 'political_item_time'"), R.id.political_item_time, "field 'political_item_time'");
        target.political_item_status = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.political_item_status, "field 'political_item_status'"), R.id.political_item_status, "field 'political_item_status'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all four fields releases the row views held by a recycled or discarded holder.
        target.political_item_title = null;
        target.political_item_group = null;
        target.political_item_time = null;
        target.political_item_status = null;
    }
}
