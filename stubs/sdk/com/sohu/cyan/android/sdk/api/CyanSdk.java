// Stand-in for the Sohu Changyan comment SDK's CyanSdk (com.sohu.cyan.android.sdk), which no
// registry serves. Only the members the app calls are here: it keeps the comment session's access
// token (set on sign-in, dropped on sign-out) and the third-party authorisation last asked for.
package com.sohu.cyan.android.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

public class CyanSdk {
    /** Look of the comment screens, shared by the whole app; the app may change its fields. */
    public static Config config = new Config();
    /** Request code the sign-in screen answers the comment panel with. */
    public static final int OAUTH_RESULT_CODE = 35;
    /** Sign-in icons: Sina Weibo, QQ, Sohu and the app's own sign-in (one solid colour each). */
    public static Drawable ico28 = new ColorDrawable(Color.rgb(230, 22, 45));
    public static Drawable ico29 = new ColorDrawable(Color.rgb(18, 183, 245));
    public static Drawable ico30 = new ColorDrawable(Color.rgb(255, 200, 0));
    public static Drawable ico31 = new ColorDrawable(Color.rgb(60, 160, 60));

    private static CyanSdk instance;
    private AccessToken accessToken;
    private int authorizeType;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The comment session's token, null while signed out. */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void logOut() throws CyanException {
        accessToken = null;
    }

    /** Asks for a third-party authorisation of the given type (2 Sina, 3 QQ, 11 Sohu); the platforms are services not had here. */
    public void startAuthorize(int loginType, Activity activity) {
        authorizeType = loginType;
    }

    public int getAuthorizeType() {
        return authorizeType;
    }

    /** The anonymous poster the configured anonymous token stands for. */
    public void getAnonymousUserInfo(CyanRequestListener<UserInfoResp> listener) throws CyanException {
        if (config.comment.anonymous_token == null || config.comment.anonymous_token.isEmpty()) {
            listener.onRequestFailed(new CyanException("no anonymous token"));
            return;
        }
        // This answers at once with a fixed nickname and makes no request, unlike the Changyan
        // SDK.
        UserInfoResp resp = new UserInfoResp();
        resp.nickname = "匿名网友";
        listener.onRequestSucceeded(resp);
    }
}
