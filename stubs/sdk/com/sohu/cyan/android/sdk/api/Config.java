// Stand-in for the Sohu Changyan comment SDK's settings object (CyanSdk.config), which no
// registry serves. Only the fields the app reads are here.
package com.sohu.cyan.android.sdk.api;

import android.graphics.Color;
import android.view.View;

public class Config {
    public UiConfig ui = new UiConfig();
    public CommentConfig comment = new CommentConfig();
    public LoginConfig login = new LoginConfig();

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
        /** The sign-in panel: its background, input box, input text, button and button text. */
        public int login_bg = Color.WHITE;
        public int login_input = Color.rgb(240, 240, 240);
        public int login_input_text = Color.DKGRAY;
        public int login_btn = Color.rgb(211, 47, 47);
        public int login_btn_text = Color.WHITE;
    }

    public static class CommentConfig {
        /** Whether comment rows show a star rating. */
        public boolean showScore = false;
        /** Token of anonymous posting; none turns anonymous posting off. */
        public String anonymous_token;
    }

    /** Which sign-in ways the comment panel offers. */
    public static class LoginConfig {
        public boolean QQ = true;
        public boolean SINA = true;
        public boolean SOHU = false;
        /** The app's own sign-in screen (loginActivityClass) is offered. */
        public boolean SSOLogin = false;
        public Class<?> loginActivityClass;
        /** The app handles the QQ and Sina buttons itself with these listeners. */
        public boolean Custom_oauth_login = false;
        public View.OnClickListener QQ_btn_listerner;
        public View.OnClickListener SINA_btn_listerner;
    }
}
