package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

/** A page that shows the web address given as argument "url"; Back goes through its history. */
public class WebViewFragment extends BaseFragment
{
	protected WebView webView;
	protected String url;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		url = getArguments() != null ? getArguments().getString("url") : null;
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
