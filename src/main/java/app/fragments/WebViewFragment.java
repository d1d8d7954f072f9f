/*
 * Hosts a web page in a CmsWebView and exposes this fragment to the page's script as the jsSdk
 * object. initData reads the arguments, and initView builds the bridges, registers for scan
 * results on the event bus and loads the page. All bridges share one main-thread Handler that
 * turns their replies into jsSdkCallback calls. Each postMessage call is moved to the main thread,
 * dropped unless the page is still on the given site, then parsed and dispatched by route on its
 * method name. The static uploadPage links this page to the upload screens: it is set when a photo
 * or video pick starts and cleared when this fragment is destroyed.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PropertyEntity;
import com.drabetro.cloud.entities.PropertyFollowEntity;
import com.drabetro.cloud.entities.ScanResultEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.drabetro.cloud.webview.CmsWebView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import app.jssdk.JsVideoSelector;
import app.jssdk.NavigationBridge;
import app.jssdk.NetworkInfoBridge;
import app.jssdk.PhotoSelectBridge;
import app.jssdk.ScanLauncher;
import app.jssdk.ShakeBridge;
import app.jssdk.UploadStatusQuery;
import eventbus.EventBusHelper;

/**
 * A page that shows the web address given as argument "url"; Back goes through its history. The item
 * shown comes as "newItem" (with its "appid" and "siteid"), as LinkDetailFragment passes them.
 * The page's script calls the app: jsSdk.postMessage('{"method": ..., "data": {...}}') is routed to
 * the bridge of that method, and each bridge's reply (a JsSdkEntity as JSON) is handed back to the
 * page's jsSdkCallback(reply).
 */
public class WebViewFragment extends BaseFragment
{
	/** The page that last opened an upload screen, whose bridges that screen hands its picks to. */
	public static WebViewFragment uploadPage;
	protected CmsWebView webView;
	protected String url;
	NewItem newItem;
	int appId;
	String siteId;
	private NetworkInfoBridge networkInfoBridge;
	private ShakeBridge shakeBridge;
	private UploadStatusQuery uploadStatusQuery;
	private ScanLauncher scanLauncher;
	private NavigationBridge navigationBridge;
	public PhotoSelectBridge photoSelectBridge;
	public JsVideoSelector videoSelector;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		url = getArguments() != null ? getArguments().getString("url") : null;
		// An absent newItem becomes an empty NewItem, so the field is never null afterwards;
		// getInt gives 0 when appid is missing.
		newItem = getArguments() != null && getArguments().getSerializable("newItem") != null ? (NewItem) getArguments().getSerializable("newItem") : new NewItem();
		appId = getArguments() != null ? getArguments().getInt("appid") : 0;
		siteId = getArguments() != null ? getArguments().getString("siteid") : null;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak", "AddJavascriptInterface" })
	@Override
	protected void initView(View layout)
	{
		webView = findView(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		// Bridges post their replies here. Only messages whose what is 200 reach the page, and
		// msg.obj is inserted into the script text unchanged, so it must already be JSON text.
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 200)
					webView.loadJavascript("javascript:jsSdkCallback(" + msg.obj + ")");
			}
		};
		networkInfoBridge = new NetworkInfoBridge(currentActivity, handler);
		shakeBridge = new ShakeBridge(currentActivity, handler);
		uploadStatusQuery = new UploadStatusQuery(currentActivity, handler);
		// ScanLauncher gets no handler because the scan result comes back through the event bus,
		// in onScanResult.
		scanLauncher = new ScanLauncher(currentActivity);
		navigationBridge = new NavigationBridge(currentActivity, handler);
		photoSelectBridge = new PhotoSelectBridge(currentActivity, handler);
		videoSelector = new JsVideoSelector(currentActivity, handler);
		// Registers the method named onScanResult for ScanResultEntity events; onDestroy
		// unregisters it.
		EventBusHelper.getInstance().register(this, "onScanResult", ScanResultEntity.class);
		webView.getSettings().setJavaScriptEnabled(true);
		// Added before loadUrl so that the first page loaded already sees jsSdk; only the methods
		// annotated with @JavascriptInterface, here postMessage, are callable from the script.
		webView.addJavascriptInterface(this, "jsSdk");
		if (url != null)
			webView.loadUrl(url);
	}

	/** A call from the page's script (on the web view's thread); it is run on the main thread. */
	@JavascriptInterface
	public void postMessage(final String json)
	{
		// isGivenSite reads webView.getUrl(), which WebView allows only on the main thread, and
		// the bridges work with views.
		currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (isGivenSite())
					route(JSON.parseObject(json));
			}
		});
	}

	/** Whether the page now shown is on the same site (scheme, host and port) as the address given. */
	private boolean isGivenSite()
	{
		String current = webView.getUrl();
		if (url == null || current == null)
			return false;
		// getPort() is -1 when the address has no port, so a page that spells out its port differs
		// from a given address that leaves it out, even when both mean the same port.
		Uri given = Uri.parse(url), page = Uri.parse(current);
		return given.getScheme() != null && given.getScheme().equalsIgnoreCase(page.getScheme()) && given.getHost() != null
				&& given.getHost().equalsIgnoreCase(page.getHost()) && given.getPort() == page.getPort();
	}

	private void route(JSONObject call)
	{
		// A call without data gets an empty object, so the getters below return null or 0 instead
		// of failing.
		JSONObject data = call.getJSONObject("data") == null ? new JSONObject() : call.getJSONObject("data");
		// A method not listed here is ignored; every call must carry a method name.
		switch (call.getString("method"))
		{
			case "networkGetInfo":
				networkInfoBridge.requestNetworkInfo();
				break;
			case "shakeEnable":
				shakeBridge.toggleShakeListener();
				break;
			case "transStatusQuery":
				uploadStatusQuery.queryUpload(data.getString("id"));
				break;
			case "scanQRCode":
				scanLauncher.launchScanner();
				break;
			case "photoSelect":
				// Set before the picker opens so the upload screen can reach this page's bridges;
				// the last page to ask wins.
				uploadPage = this;
				photoSelectBridge.showPicker(data.containsKey("max") ? data.getIntValue("max") : 1);
				break;
			case "videoSelect":
				uploadPage = this;
				videoSelector.selectVideo();
				break;
			case "photoPreview":
				// imgs must be present; index picks the picture shown first, and the zeros and the
				// screen width are passed to openPicPreview as they are.
				photoSelectBridge.openPicPreview(new ArrayList<String>(data.getJSONArray("imgs").toJavaList(String.class)), data.getIntValue("index"), 0, 0, 0, 0,
						getResources().getDisplayMetrics().widthPixels, null);
				break;
			case "openMiniProgram":
				MiniProgramUtils.INSTANCE.openMiniProgram(currentActivity, data.getString("originId"), data.getString("path"));
				break;
			case "followProperty":
				// toJavaObject fills the entity from the keys of data, matched by property name.
				navigationBridge.followProperty(webView, data.toJavaObject(PropertyFollowEntity.class));
				break;
			case "openAppPage":
				navigationBridge.openAppPage(data.getString("name"), data.getString("pageSource"));
				break;
			case "openNamedApp":
				navigationBridge.openNamedApp(data.getString("name"), data.getString("pageSource"));
				break;
			case "openSubscribeApp":
				navigationBridge.openSubscribeApp(data.getString("name"), data.getString("pageSource"));
				break;
			case "openLinkOrContainer":
				navigationBridge.openLinkOrContainer(data.getString("name"), data.getString("url"), data.getString("pageSource"));
				break;
			case "openLivePage":
				navigationBridge.openLivePage(data.getString("liveId"), data.getString("name"), data.getString("siteId"), data.getString("pageSource"));
				break;
			case "openNewsDetail":
				navigationBridge.openNewsDetail(data.toJavaObject(NewItem.class));
				break;
			case "openNewsDetailById":
				navigationBridge.openNewsDetailById(data.getString("siteId"), data.getString("contentId"), data.getString("pageSource"));
				break;
			case "openPropertyDetail":
				navigationBridge.openPropertyDetail(data.toJavaObject(PropertyEntity.class));
				break;
			case "openStreamPage":
				navigationBridge.openStreamPage(data.getString("name"), data.getIntValue("streamId"), data.getString("pageSource"));
				break;
		}
	}

	/** The scan screen read a code: the page gets it as the scanQRCode reply. */
	public void onScanResult(ScanResultEntity entity)
	{
		// The reply has the same JsSdkEntity shape the bridges send, with data {"result": ...},
		// but it is written straight into the page instead of going through the handler.
		JsSdkEntity<JSONObject> reply = new JsSdkEntity<>();
		reply.setMethod("scanQRCode");
		reply.setData(new JSONObject().fluentPut("result", entity.result));
		webView.loadJavascript("javascript:jsSdkCallback(" + JSON.toJSONString(reply) + ")");
	}

	@Override
	public void onDestroy()
	{
		EventBusHelper.getInstance().unregister(this);
		// Cleared only while it still points here, so a newer page's registration survives and the
		// static field does not keep this destroyed fragment reachable.
		if (uploadPage == this)
			uploadPage = null;
		super.onDestroy();
	}

	@Override
	public void reloadWebView()
	{
		if (webView != null)
			webView.reload();
	}

	@Override
	public boolean isNeedBack()
	{
		// True while the web view has earlier pages; HomeBaseActivity calls goBack only when this
		// holds.
		return webView != null && webView.canGoBack();
	}

	@Override
	public void goBack()
	{
		webView.goBack();
	}

	public WebView getWebView()
	{
		return webView;
	}
}
