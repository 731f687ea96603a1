/*
 * Shows a web page named by the launching intent's url extra in a WebView, with the name extra as
 * the header title. Webview() enables JavaScript and prefers cached content, and the WebViewClient
 * keeps link taps inside this view. The WebChromeClient drives the progress bar, and the hardware
 * back key steps back through the page history before leaving the screen.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.BaseActivity;

/**
 * 搜索详情
 * 
 * 
 */

public class SearchActivity extends BaseActivity {
	private LinearLayout head_back_bt;
	private WebView webview;
	private Context context;
	private String url,name;
	
	private TextView head_title_tv;
	private ProgressBar pbProgress;
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_cloud_search;
	}

	@Override
	protected void initViews() {
		head_back_bt = (LinearLayout) findViewById(R.id.head_back_bt);
		webview = (WebView) findViewById(R.id.webview);
		head_title_tv = (TextView) findViewById(R.id.head_title_tv);
		pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
	}

	@Override
	protected void initData() {
		context = getApplicationContext();
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		head_title_tv.setText(name);
		// Settings are applied before loadUrl so the first page already runs with JavaScript and
		// this cache mode.
		Webview();
		webview.loadUrl(url);

	}

	public void Webview() {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired and goes to the
		// network only when none exists, so pages may be stale.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; on the first page it falls through
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			System.out.println("here>");
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void addListeners() {
		head_back_bt.setOnClickListener(backClickListener);

		webview.setWebViewClient(webViewClient);
		webview.setWebChromeClient(webChromeClient);

	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The header button calls back() directly, so it leaves the screen even when the page
			// has history.
			back();
		}
	};
	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url>" + url);
			// Returning false lets this WebView load the link itself rather than handing it to
			// another app.
			return false;
		}
	};
	WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden at 100 and shown again as soon as a new load reports less.
			if (newProgress == 100) {
				pbProgress.setVisibility(View.GONE);
			} else {
				pbProgress.setVisibility(View.VISIBLE);
				pbProgress.setProgress(newProgress);
			}
			 super.onProgressChanged(view, newProgress);
		}
	};

}
