/*
 * Binds the fragment's four view fields to views looked up by id in the given source, and clears
 * them again on unbind. Each lookup is required, so a layout lacking one of the ids fails at bind
 * time rather than leaving a null field.
 */
package com.galvovex.zhanjiang.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    target.imgDetailImageview = finder.castView(view, R.id.img_detail_imageview, "field 'imgDetailImageview'");
    view = finder.findRequiredView(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
    target.imgDetailImageviewGif = finder.castView(view, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'");
    target.tvDetailProgress = finder.castView(view, R.id.tv_detail_progress, "field 'tvDetailProgress'");
  }

  /**
   * Nulling the fields lets the fragment's callbacks detect a torn-down view; the progress
   * listener checks tvDetailProgress for null both before and after posting.
   */
  @Override public void unbind(T target) {
    target.imgDetailImageview = null;
    target.imgDetailImageviewGif = null;
    target.contentInitProgressbar = null;
    target.tvDetailProgress = null;
  }
}
