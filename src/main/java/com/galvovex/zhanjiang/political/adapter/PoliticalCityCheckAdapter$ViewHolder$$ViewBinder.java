/*
 * Binds a row holder's item_tv field to the TypefaceTextView with the matching id in the source
 * view, and clears it on unbind. findRequiredView fails at bind time if the layout lacks that id.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

public class PoliticalCityCheckAdapter$ViewHolder$$ViewBinder<T extends PoliticalCityCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.item_tv = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv, "field 'item_tv'"), R.id.item_tv, "field 'item_tv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the holder's reference to the row view, so the view is not kept
        // alive through the holder.
        target.item_tv = null;
    }
}
