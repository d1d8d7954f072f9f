/*
 * Binds the fragment's view fields to views in the inflated layout and wires the error layout's
 * click. bind looks up each id, casts the view to the field's type and stores it. unbind sets all
 * seven fields back to null, so the fragment holds no views once they are released.
 */
package com.galvovex.zhanjiang.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.zhanjiang.R;

public class DetailLivingFragment$$ViewBinder<T extends com.galvovex.zhanjiang.newsdetail.fragments.DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. castView uses the
    // same description if the view's type does not match the field, so every one of these views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    target.seeDetailLivingList = finder.castView(view, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.view_error_tv, "field 'view_error_tv'");
    target.view_error_tv = finder.castView(view, R.id.view_error_tv, "field 'view_error_tv'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
    // The error layout is both a field and a click target; each click is forwarded to
    // onViewClicked on the fragment, which reloads the list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.listview_top, "field 'listview_top'");
    target.listview_top = finder.castView(view, R.id.listview_top, "field 'listview_top'");
    view = finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    target.mdProLivingProgressbar = finder.castView(view, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    view = finder.findRequiredView(source, R.id.layout_living_list, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_living_list, "field 'layoutContent'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind, which the fragment calls in onDestroyView.
    target.seeDetailLivingList = null;
    target.empty = null;
    target.view_error_tv = null;
    target.layout_error = null;
    target.listview_top = null;
    target.mdProLivingProgressbar = null;
    target.layoutContent = null;
  }
}
