/*
 * Looks up eight views of a SearchPoliticalActivity in the given source, stores them in the
 * activity's fields, and wires three of them to the activity's single onClick handler. unbind
 * later clears the same eight fields. bind must run before the activity touches any of these
 * fields. Each click wrapper passes the clicked view along, so onClick can tell the buttons apart
 * by id.
 */
package com.galvovex.zhanjiang.political.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.zhanjiang.R;

public class SearchPoliticalActivity$$ViewBinder<T extends com.galvovex.zhanjiang.political.ui.SearchPoliticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that message. castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on the search icon reaches onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    target.lvSearchSearchresult = finder.castView(view, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.llSearchLoadingMask = finder.castView(view, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    view = finder.findRequiredView(source, R.id.search_loading_mask_pb, "field 'searchLoadingPb'");
    target.searchLoadingPb = finder.castView(view, R.id.search_loading_mask_pb, "field 'searchLoadingPb'");
    view = finder.findRequiredView(source, R.id.bt_search_right_btn, "field 'bt_search_right_btn' and method 'onClick'");
    target.bt_search_right_btn = finder.castView(view, R.id.bt_search_right_btn, "field 'bt_search_right_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same eight fields that bind set, so the activity no longer holds these views. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.lvSearchSearchresult = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
    target.searchLoadingPb = null;
    target.bt_search_right_btn = null;
  }
}
