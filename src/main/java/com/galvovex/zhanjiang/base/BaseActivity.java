package com.galvovex.zhanjiang.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * The other version's screen base, built in steps: initBundleData reads the intent's extras, the
 * layout getLayoutId is set and its @Bind views bound, then initViews and initData. getTitleText
 * titles the window; hasTitleBar false hides the action bar; hasImmersiveStatusBar draws under a
 * translucent status bar. The app has no swipe-back, so hasSwipeBack is only a setting.
 */
public abstract class BaseActivity extends PermissionActivity
{
	public static final String TAG = "BaseActivity";
	protected Context mContext;
	protected ReaderApplication readApp;

	protected abstract int getLayoutId();

	protected void initBundleData(Bundle extras)
	{
	}

	protected void initViews()
	{
	}

	protected void initData()
	{
	}

	protected String getTitleText()
	{
		return null;
	}

	protected boolean hasTitleBar()
	{
		return false;
	}

	protected boolean hasImmersiveStatusBar()
	{
		return false;
	}

	protected boolean hasSwipeBack()
	{
		return false;
	}

	protected boolean hasRightButton()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		readApp = (ReaderApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		// Extras are read before the layout, so getLayoutId and initViews may depend on them; a
		// missing bundle becomes empty, never null.
		initBundleData(extras == null ? new Bundle() : extras);
		if (hasImmersiveStatusBar())
		{
			// Set before the layout, so it is first laid out with the status bar already
			// translucent.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Window colours go on before setContentView, so the first layout pass already sees them.
		initTheme();
		// This goes through this class's setContentView, which also binds the @Bind views.
		setContentView(getLayoutId());
		if (getTitleText() != null)
		{
			setTitle(getTitleText());
		}
		// getActionBar is null under a no-action-bar theme, so the check guards the hide.
		if (!hasTitleBar() && getActionBar() != null)
		{
			getActionBar().hide();
		}
		// Views are bound by now, so initViews can use them; initData always runs last.
		initViews();
		initData();
	}

	/** The signed-in member, or null while signed out. */
	public Account getAccountInfo()
	{
		return readApp.getAccountInfo();
	}

	/** Small settings of the screens (font size, first-run tips), kept across starts. */
	protected CacheManager mCache = CacheManager.get(ReaderApplication.applicationContext);

	/** Told when the reader confirms opening a link read from a QR code. */
	public interface ScanDialogListener
	{
		void onConfirm();
	}

	/** Asks whether to open the link read from a QR code. */
	public void showScanDialog(Context context, final ScanDialogListener listener)
	{
		// Cancel only closes the dialog; only OK reaches the listener.
		new android.app.AlertDialog.Builder(context)
				.setMessage(R.string.scan_open_link)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/** The link in the server's answer about a QR code, or "" when it names none. */
	public String getScanQrJson2Str(String json)
	{
		com.alibaba.fastjson.JSONObject answer = com.alibaba.fastjson.JSON.parseObject(json);
		// A null parse result or an answer without "url" both give "".
		return answer == null || answer.getString("url") == null ? "" : answer.getString("url");
	}

	/** Asks the server (site sid) what a QR code's text read from the picture at url links to. */
	public void ScanQrUrlData(String sid, String url, String text, com.galvovex.zhanjiang.digital.callback.DownloadCallback<String> callback)
	{
		java.util.HashMap<String, String> params = new java.util.HashMap<>();
		params.put("sid", sid);
		params.put("url", url);
		params.put("text", text);
		// The answer arrives later through callback and is not returned here.
		com.galvovex.zhanjiang.network.http.client.HttpManager.getInstance().post(com.galvovex.zhanjiang.core.AppConfig.getInstance().getBaseUrl() + "/api/scanQr", params, callback);
	}

	/** Credits the signed-in reader for reading the article newsId. */
	public void commitJifenUserBehavior(int newsId)
	{
		// Only a signed-in reader with an account on hand is credited; otherwise nothing is sent.
		if (readApp.isLogins && getAccountInfo() != null)
		{
			java.util.HashMap<String, String> params = new java.util.HashMap<>();
			params.put("uid", String.valueOf(getAccountInfo().getUid()));
			params.put("id", String.valueOf(newsId));
			params.put("behavior", "read");
			// No callback is given, so the outcome of the credit is not looked at.
			com.galvovex.zhanjiang.network.http.client.HttpManager.getInstance().post(com.galvovex.zhanjiang.core.AppConfig.getInstance().getBaseUrl() + "/api/jifenBehavior", params, null);
		}
	}

	/** Counts a page shown in the column columnName (columnId). */
	public void commitDataShowAnalysis(String columnName, String columnId)
	{
		com.galvovex.newaircloudCommon.util.AppLog.i(TAG, "show " + columnName + " " + columnId);
	}

	/** Counts a page left in the column columnName (columnId). */
	public void commitDataBackAnalysis(String columnName, String columnId)
	{
		com.galvovex.newaircloudCommon.util.AppLog.i(TAG, "back " + columnName + " " + columnId);
	}

	/** Leaves a screen opened from a push message: the app's start screen opens in its place. */
	public void fromGetuiFinish()
	{
		// Null when the package has no launcher screen; this screen then just closes.
		android.content.Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (start != null)
		{
			startActivity(start);
		}
		finish();
	}

	/** Sets the layout and binds its @Bind views, so a screen's own setContentView can use them. */
	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		// Binding here means every setContentView(int) call binds, including the one in onCreate;
		// the View overloads do not bind.
		ButterKnife.bind(this);
	}

	/** Runs when back is pressed, before the screen closes; true when the screen handled something. */
	protected boolean handleBack()
	{
		return false;
	}

	@Override
	public void onBackPressed()
	{
		handleBack();
		super.onBackPressed();
	}

	/** Colours the window before its layout is set (theme colour, status bar). */
	protected void initTheme()
	{
	}

	/** Lets the screen's own background show under the status bar. */
	protected void initStatusBar()
	{
		// setStatusBarColor needs API 21, and the colour shows only while the window draws system
		// bar backgrounds.
		getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
	}
}
