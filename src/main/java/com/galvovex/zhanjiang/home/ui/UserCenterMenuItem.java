package com.galvovex.zhanjiang.home.ui;

/**
 * One entry of the user-centre menu: its icon and title.
 */
public class UserCenterMenuItem {
    /**
     * Both fields are set once in the constructor and never change afterwards.
     */
    private final int iconResId;
    private final String title;

    public UserCenterMenuItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
