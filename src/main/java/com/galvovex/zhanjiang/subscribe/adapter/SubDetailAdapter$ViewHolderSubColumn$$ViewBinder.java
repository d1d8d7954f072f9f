/*
 * Binds the single ll_gallery view of a SubDetailAdapter.ViewHolderSubColumn into its
 * layoutGallery field, throwing if the id is missing, and unbind clears that field again.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class SubDetailAdapter$ViewHolderSubColumn$$ViewBinder<T extends SubDetailAdapter.ViewHolderSubColumn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.ll_gallery, "field 'layoutGallery'");
  }

  /**
   * Afterwards layoutGallery reads null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.layoutGallery = null;
  }
}
