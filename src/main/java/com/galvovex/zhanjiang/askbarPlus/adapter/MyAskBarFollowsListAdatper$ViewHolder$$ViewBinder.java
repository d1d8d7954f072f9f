/*
 * Wires a list row holder to its layout: bind finds each of eight views by resource id in the
 * given source and stores it, cast to the field's type, in the matching holder field, and unbind
 * later clears those same eight fields. The holder fields are only usable between a bind and the
 * next unbind.
 */
package com.galvovex.zhanjiang.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.view.CircleImageView;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

public class MyAskBarFollowsListAdatper$ViewHolder$$ViewBinder<T extends MyAskBarFollowsListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's root view, searched through the finder. The quoted field name travels
   * with each lookup so a failure can name the holder field involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without this id makes ButterKnife throw here rather than
    // leave a null field. The cast then adopts the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'");
    target.tvAskbarAuthorName = finder.castView(view, R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'");
    view = finder.findRequiredView(source, R.id.tv_askbar_job, "field 'tvAskbarJob'");
    target.tvAskbarJob = finder.castView(view, R.id.tv_askbar_job, "field 'tvAskbarJob'");
    view = finder.findRequiredView(source, R.id.tv_askbar_time, "field 'tvAskbarTime'");
    target.tvAskbarTime = finder.castView(view, R.id.tv_askbar_time, "field 'tvAskbarTime'");
    view = finder.findRequiredView(source, R.id.img_askbar_image, "field 'imgAskbarImage'");
    target.imgAskbarImage = finder.castView(view, R.id.img_askbar_image, "field 'imgAskbarImage'");
    view = finder.findRequiredView(source, R.id.tv_askbar_status, "field 'tvAskbarStatus'");
    target.tvAskbarStatus = finder.castView(view, R.id.tv_askbar_status, "field 'tvAskbarStatus'");
    view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft'");
    target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
    view = finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
    target.tvAskbarTitle = finder.castView(view, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'");
    target.tvAskbarAskFollow = finder.castView(view, R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvAskbarAuthorName = null;
    target.tvAskbarJob = null;
    target.tvAskbarTime = null;
    target.imgAskbarImage = null;
    target.tvAskbarStatus = null;
    target.loginHeadLeft = null;
    target.tvAskbarTitle = null;
    target.tvAskbarAskFollow = null;
  }
}
