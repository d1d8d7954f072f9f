/*
 * Fills the activity's two view fields, the container frame and the right-hand title button, from
 * the views found in source, and clears both again in unbind.
 */
package com.galvovex.zhanjiang.political.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class MyPoliticalListActivity$$ViewBinder<T extends MyPoliticalListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Either lookup fails with an exception quoting its description if the id is absent from the
   * layout. No listener is attached here; the activity sets the button's click handler itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_political_list, "field 'my_political_list'");
    target.my_political_list = finder.castView(view, R.id.my_political_list, "field 'my_political_list'");
    view = finder.findRequiredView(source, R.id.img_right_galley, "field 'img_right_galley'");
    target.img_right_galley = finder.castView(view, R.id.img_right_galley, "field 'img_right_galley'");
  }

  @Override
  public void unbind(T target) {
    target.my_political_list = null;
    target.img_right_galley = null;
  }
}
