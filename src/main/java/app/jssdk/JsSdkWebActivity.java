package app.jssdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PropertyEntity;
import com.drabetro.cloud.entities.PropertyFollowEntity;
import com.drabetro.cloud.entities.ScanResultEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.drabetro.cloud.webview.CmsWebView;

import java.util.ArrayList;

import eventbus.EventBusHelper;

/**
 * The web page (extra "url") whose script calls the app: jsSdk.postMessage('{"method": ..., "data":
 * {...}}') is routed to the bridge of that method, and each bridge's reply (a JsSdkEntity as JSON)
 * is handed back to the page's jsSdkCallback(reply).
 */
public class JsSdkWebActivity extends BaseFragmentActivity
{
	private CmsWebView webView;
	private NetworkInfoBridge networkInfoBridge;
	private ShakeBridge shakeBridge;
	private UploadStatusQuery uploadStatusQuery;
	private ScanLauncher scanLauncher;
	private NavigationBridge navigationBridge;
	/** The bridges of the open page, which its upload screens hand their picks to. */
	public static PhotoSelectBridge photoSelectBridge;
	public static JsVideoSelector videoSelector;

	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		webView = new CmsWebView(this);
		setContentView(webView);
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == 200)
					webView.loadJavascript("javascript:jsSdkCallback(" + msg.obj + ")");
			}
		};
		networkInfoBridge = new NetworkInfoBridge(this, handler);
		shakeBridge = new ShakeBridge(this, handler);
		uploadStatusQuery = new UploadStatusQuery(this, handler);
		scanLauncher = new ScanLauncher(this);
		navigationBridge = new NavigationBridge(this, handler);
		photoSelectBridge = new PhotoSelectBridge(this, handler);
		videoSelector = new JsVideoSelector(this, handler);
		EventBusHelper.getInstance().register(this, "onScanResult", ScanResultEntity.class);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(this, "jsSdk");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** A call from the page's script (on the web view's thread); it is run on the main thread. */
	@JavascriptInterface
	public void postMessage(final String json)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				route(JSON.parseObject(json));
			}
		});
	}

	private void route(JSONObject call)
	{
		JSONObject data = call.getJSONObject("data") == null ? new JSONObject() : call.getJSONObject("data");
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
				photoSelectBridge.showPicker(data.containsKey("max") ? data.getIntValue("max") : 1);
				break;
			case "videoSelect":
				videoSelector.selectVideo();
				break;
			case "photoPreview":
				photoSelectBridge.openPicPreview(new ArrayList<String>(data.getJSONArray("imgs").toJavaList(String.class)), data.getIntValue("index"), 0, 0, 0, 0,
						getResources().getDisplayMetrics().widthPixels, null);
				break;
			case "openMiniProgram":
				MiniProgramUtils.INSTANCE.openMiniProgram(this, data.getString("originId"), data.getString("path"));
				break;
			case "followProperty":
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
		JsSdkEntity<JSONObject> reply = new JsSdkEntity<>();
		reply.setMethod("scanQRCode");
		reply.setData(new JSONObject().fluentPut("result", entity.result));
		webView.loadJavascript("javascript:jsSdkCallback(" + JSON.toJSONString(reply) + ")");
	}

	@Override
	protected void onDestroy()
	{
		EventBusHelper.getInstance().unregister(this);
		photoSelectBridge = null;
		videoSelector = null;
		super.onDestroy();
	}
}
