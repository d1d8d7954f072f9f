/*
 * Forwards the bottom view's action callback to the owning fragment's handleBottomAction.
 */
package app.fragments;

import com.drabetro.cloud.views.OldNewsDetailBottomView;

class BottomActionListener extends OldNewsDetailBottomView.ActionCallback {

    private final BaseSpecialFragment outer;

    BottomActionListener(BaseSpecialFragment outer, OldNewsDetailBottomView view) {
        // ActionCallback is an inner class, so its constructor needs an enclosing
        // OldNewsDetailBottomView instance.
        view.super();
        this.outer = outer;
    }

    @Override
    public void onAction() {
        outer.handleBottomAction();
    }
}
