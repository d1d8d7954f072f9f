/*
 * Attaches the five text views of one row to a ViewHolder's fields and detaches them again. bind
 * looks up each view by its id inside source and casts it to the field's declared type.
 * ButterKnife.bind in ViewHolder reaches this class through its name, so the name must stay
 * matched to the holder class. unbind clears the same five fields so the holder stops referencing
 * the row's views.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.galvovex.zhanjiang.widget.TypefaceTextViewNoPadding;

public class MyPoliticalListAdatper$ViewHolder$$ViewBinder<T extends MyPoliticalListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout; the quoted field
        // description goes into that error message.
        view = finder.findRequiredView(source, R.id.my_political_plan_tv, "field 'my_political_plan_tv'");
        target.my_political_plan_tv = finder.castView(view, R.id.my_political_plan_tv, "field 'my_political_plan_tv'");
        view = finder.findRequiredView(source, R.id.my_political_time, "field 'my_political_time'");
        target.my_political_time = finder.castView(view, R.id.my_political_time, "field 'my_political_time'");
        view = finder.findRequiredView(source, R.id.my_political_title, "field 'my_political_title'");
        target.my_political_title = finder.castView(view, R.id.my_political_title, "field 'my_political_title'");
        view = finder.findRequiredView(source, R.id.my_political_content, "field 'my_political_content'");
        target.my_political_content = finder.castView(view, R.id.my_political_content, "field 'my_political_content'");
        view = finder.findRequiredView(source, R.id.my_political_official_content, "field 'my_political_official_content'");
        target.my_political_official_content = finder.castView(view, R.id.my_political_official_content, "field 'my_political_official_content'");
    }

    @Override
    public void unbind(T target) {
        target.my_political_plan_tv = null;
        target.my_political_time = null;
        target.my_political_title = null;
        target.my_political_content = null;
        target.my_political_official_content = null;
    }
}
