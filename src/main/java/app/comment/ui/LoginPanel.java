/*
 * Builds a dimmed full-screen overlay whose bottom panel offers login choices for posting a
 * comment, chosen by flags in CyanSdk.config.login. It shows either SDK provider buttons that
 * start authorization or buttons wired to caller-supplied listeners, plus an optional SSO button
 * that opens a configured login activity. When an anonymous token is configured, it requests the
 * anonymous user's info. On success it adds a quick-post section above the rest that installs the
 * token and triggers a post. The back key dismisses CyanPostCommentActivity.B.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.LogUtil;
import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

import util.DimenUtil;
import util.StringUtil;
import app.comment.ui2.DividerLinearLayout;

public class LoginPanel extends RelativeLayout {

	private Context context;

	public LoginPanel (Context context) {
		
		super(context);
		// The context must be an Activity; this final copy is used by the SSO listener.
		final Activity activity = (Activity) context;
		this.context = context;
		setLayoutParams (new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// ARGB colour: alpha 0xB0 over black dims whatever lies behind the panel.
		setBackgroundColor(0xB0000000);
		
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves the back key unconsumed, so other handlers still see it
				// after dismiss.
				if (event.getAction () == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					
					CyanPostCommentActivity.B.dismiss ();
				}
				return false;
			}
		});
		
		LinearLayout container = new LinearLayout (context);
		RelativeLayout.LayoutParams containerLayParams = new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the container to the bottom of the overlay; with wrap-content height, the dimmed
		// area fills the rest.
		containerLayParams.addRule (ALIGN_PARENT_BOTTOM);
		container.setLayoutParams(containerLayParams);
		container.setPadding (DimenUtil.dpToPx (context, 20), DimenUtil.dpToPx (context, 35), DimenUtil.dpToPx (context, 20), DimenUtil.dpToPx (context, 37));
		
		container.setBackgroundColor (CyanSdk.config.ui.login_bg);
		addView (container);
		
		LinearLayout authPanel = new LinearLayout (context);
		LinearLayout.LayoutParams authLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView tvLogin = new TextView (context);
		LinearLayout.LayoutParams tvLayParams = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLayParams.setMargins (0, DimenUtil.dpToPx (context, 30), 0, DimenUtil.dpToPx (context, 20));
		tvLogin.setText("第三方登录");
		tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		authPanel.addView(tvLogin, tvLayParams);

		LinearLayout horizontalLayout = new LinearLayout (context);
		LinearLayout.LayoutParams hLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Height 45dp with weight 1, so the login buttons share the row's width equally; every
		// button reuses this same params object.
		LinearLayout.LayoutParams bItemLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 45), 1);
		// There are two modes: built-in providers, each started through createLoginButton, or
		// custom mode, where only the QQ and SINA buttons with non-null listeners appear.
		if (!CyanSdk.config.login.Custom_oauth_login) {
			if (CyanSdk.config.login.QQ) {
				// The second argument is the login type passed to startAuthorize: 3 here, 2 for
				// the SINA flag, 11 for the SOHU flag.
				ImageView qq_icon = createLoginButton (CyanSdk.ico29, 3);
				horizontalLayout.addView(qq_icon, bItemLayParams);
			}
			if (CyanSdk.config.login.SINA) {
				ImageView sina_icon = createLoginButton (CyanSdk.ico28, 2);
				horizontalLayout.addView (sina_icon, bItemLayParams);
			}
			if (CyanSdk.config.login.SOHU) {
				ImageView sohu_icon = createLoginButton (CyanSdk.ico30, 11);
				horizontalLayout.addView (sohu_icon, bItemLayParams);
			}
		} else {
			if (CyanSdk.config.login.QQ_btn_listerner != null) {
				ImageView qq_icon = new ImageView (context);
				qq_icon.setImageDrawable(CyanSdk.ico29);
				qq_icon.setScaleType(ScaleType.FIT_CENTER);
				qq_icon.setOnClickListener(CyanSdk.config.login.QQ_btn_listerner);
				horizontalLayout.addView (qq_icon, bItemLayParams);
			}
			if (CyanSdk.config.login.SINA_btn_listerner != null) {
				ImageView sina_icon = new ImageView (context);
				sina_icon.setImageDrawable(CyanSdk.ico28);
				sina_icon.setScaleType(ScaleType.FIT_CENTER);
				sina_icon.setOnClickListener(CyanSdk.config.login.SINA_btn_listerner);
				horizontalLayout.addView (sina_icon, bItemLayParams);
			}
		}
		// The SSO button is added in either mode.
		if (CyanSdk.config.login.SSOLogin) {
			ImageView sso_icon = new ImageView (context);
			sso_icon.setImageDrawable (CyanSdk.ico31);
			sso_icon.setScaleType (ScaleType.FIT_CENTER);
			sso_icon.setOnClickListener (new OnClickListener () {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, CyanSdk.config.login.loginActivityClass);
					// OAUTH_RESULT_CODE is the request code, so the outcome comes back through the
					// activity's onActivityResult.
					activity.startActivityForResult(intent, CyanSdk.OAUTH_RESULT_CODE);
				}
			});
			sso_icon.setLayoutParams(bItemLayParams);
			// Index 0 places the SSO button first in the row, ahead of any provider buttons added
			// above.
			horizontalLayout.addView(sso_icon, 0);
		}
		
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		authPanel.addView(horizontalLayout, hLayParams);
	
		authPanel.setOrientation(LinearLayout.VERTICAL);
		container.addView(authPanel, authLayParams);
		
		container.setOrientation(LinearLayout.VERTICAL);
		
		// 配置了匿名令牌时，显示匿名快速发表
		if (StringUtil.isNotEmpty (CyanSdk.config.comment.anonymous_token)) {
			CyanSdk mCyanSdk;
			try {
				// getInstance can throw CyanException; the trace is then printed and the
				// quick-post section is never built.
				mCyanSdk = CyanSdk.getInstance(context);
				// The quick-post section is built only inside the success callback; on failure the
				// panel keeps just the login row.
				mCyanSdk.getAnonymousUserInfo(new CyanRequestListener<UserInfoResp>() {
					
					@Override
					public void onRequestSucceeded(UserInfoResp userInfoResp) {
						LinearLayout anonymLogin = new DividerLinearLayout (context, 3);
						// Fixed id 111 tags this section; nothing in this class looks it up.
						anonymLogin.setId(111);
						TextView tvQuickLogin = new TextView (context);
						tvQuickLogin.setText("快速发表");
						tvQuickLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
						anonymLogin.addView(tvQuickLogin);
						LinearLayout anonymInfo = new LinearLayout (context);
						LinearLayout.LayoutParams anonymLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						anonymLayParams.setMargins(0, DimenUtil.dpToPx(context, 25), 0, 0);
						anonymInfo.setBackgroundColor(0x50808080);
						anonymInfo.setPadding(5, 5, 5, 5);
						TextView nickName = new TextView (context);
						nickName.setLayoutParams (new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						nickName.setTextColor (CyanSdk.config.ui.login_input_text);
						// Shows the nickname returned for the anonymous user.
						nickName.setText(" 昵称 ： " + userInfoResp.nickname);
						nickName.setBackgroundColor(CyanSdk.config.ui.login_input);
						nickName.setPadding(DimenUtil.dpToPx(context, 15), DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10));
						nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						anonymInfo.addView(nickName);
						anonymLogin.addView (anonymInfo, anonymLayParams);
						Button commitBtn = new Button (context);
						commitBtn.setText("确  定");
						commitBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
						commitBtn.setOnClickListener (new OnClickListener () {

							@Override
							public void onClick(View v) {
								// The order matters: the token is installed and flag u is set
								// before B is dismissed and t's click is performed, so that click
								// runs with the anonymous token already in place.
								AccessToken accessToken = new AccessToken ();
								accessToken.access_token = CyanSdk.config.comment.anonymous_token;
								CyanSdk.getInstance(context).setAccessToken(accessToken);
								CyanPostCommentActivity.u = true;
								CyanPostCommentActivity.B.dismiss ();
								CyanPostCommentActivity.t.performClick();
							}
						});
						commitBtn.setTextColor(CyanSdk.config.ui.login_btn_text);
						commitBtn.setBackgroundColor(CyanSdk.config.ui.login_btn);
						LinearLayout.LayoutParams commitLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						commitLayParams.setMargins(0, DimenUtil.dpToPx(context, 20), 0, DimenUtil.dpToPx(context, 30));
						anonymLogin.addView(commitBtn, commitLayParams);
						anonymLogin.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams anoLayParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						// Inserted at index 0 of the container, so the quick-post section sits
						// above the third-party login panel.
						container.addView(anonymLogin, 0, anoLayParams);
					}

					@Override
					public void onRequestFailed(CyanException e) {
						// Failure is only logged, and no quick-post section is added.
						LogUtil.log.e("cyan", e);
					}
				});
			} catch (CyanException e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * Makes an image button that starts SDK authorization for loginType, using the panel's context
	 * as the Activity for the flow.
	 */
	private ImageView createLoginButton (Drawable ico, final int loginType) {
		ImageView button = new ImageView (this.context);
		button.setImageDrawable (ico);
		button.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				CyanSdk.getInstance(context).startAuthorize(loginType, (Activity) context);
			}
		});
		return button;
	}
	
}
