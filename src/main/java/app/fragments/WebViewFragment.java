package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;
import com.wondertek.cj_yun.R;

/**
 * A page that shows the web address given as argument "url"; Back goes through its history. The item
 * shown comes as "newItem" (with its "appid" and "siteid"), as LinkDetailFragment passes them.
 */
public class WebViewFragment extends BaseFragment
{
	protected CmsWebView webView;
	protected String url;
	NewItem newItem;
	int appId;
	String siteId;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		url = getArguments() != null ? getArguments().getString("url") : null;
		newItem = getArguments() != null && getArguments().getSerializable("newItem") != null ? (NewItem) getArguments().getSerializable("newItem") : new NewItem();
		appId = getArguments() != null ? getArguments().getInt("appid") : 0;
		siteId = getArguments() != null ? getArguments().getString("siteid") : null;
	}

	@Override
	protected void initView(View layout)
	{
		webView = findView(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		if (url != null)
			webView.loadUrl(url);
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
