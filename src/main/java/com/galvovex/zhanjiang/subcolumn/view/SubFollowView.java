package com.galvovex.zhanjiang.subcolumn.view;

/**
 * A screen that follows and unfollows subscription columns.
 */
public interface SubFollowView extends BaseView {
}
