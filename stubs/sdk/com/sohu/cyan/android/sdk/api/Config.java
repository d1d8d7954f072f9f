// Stand-in for the Sohu Changyan comment SDK's settings object (CyanSdk.config), which no
// registry serves. Only the fields the app reads are here.
package com.sohu.cyan.android.sdk.api;

import android.graphics.Color;

public class Config {
    public UiConfig ui = new UiConfig();
    public CommentConfig comment = new CommentConfig();

    /** Colours (ARGB) of the comment views. */
    public static class UiConfig {
        /** Reply count and its icon before the user taps it. */
        public int before_clk = Color.GRAY;
        /** The icon after the user has tapped it. */
        public int after_clk = Color.RED;
        /** Title of a comment list and its underline. */
        public int list_title = Color.DKGRAY;
        /** Rules drawn by the comment toolbar's dividers. */
        public int toolbar_border = Color.LTGRAY;
    }

    public static class CommentConfig {
        /** Whether comment rows show a star rating. */
        public boolean showScore = false;
    }
}
