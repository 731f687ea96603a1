/*
 * Shows a web page in an in-app WebView. Its title and URL are read from saved settings under the
 * keys h5_title and h5_URL. initData sets the title, configures the view through setWebview and
 * then loads the URL. The hardware back key steps back through page history before leaving, while
 * the top-bar button calls back() directly without consulting history.
 */
package com.obnotor.erp.ui.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.ui.BaseActivity;

import org.apache.commons.lang.StringUtils;

/**
 * H5
 *
 */
public class H5Activity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private TextView top_title;
    private WebView webview;

    private Context context;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
        top_title = (TextView)findViewById(R.id.top_title);
        webview = (WebView)findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        context = this.getApplicationContext();

        // Either setting may be empty. An empty title keeps the layout's own title, and an empty
        // URL leaves the page unloaded.
        String title = SharedPreferencesUtil.getSetting(context, "h5_title");
        String url = SharedPreferencesUtil.getSetting(context, "h5_URL");

        if(StringUtils.isNotEmpty(title)){
            top_title.setText(title);
        }

        // Configured before loadUrl so that JavaScript and the clients already apply to the first
        // page.
        setWebview(webview);

        if(StringUtils.isNotEmpty(url)){
            webview.loadUrl(url);
        }
    }

    public void setWebview(WebView webView){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                //  支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);             // 不显示放大缩小 zoom按键
        settings.setUseWideViewPort(true);                  // 设置此属性，将页面宽度一致放大缩小适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Built-in zoom is turned on again here after the earlier false call, and this later
        // setting is the one in effect.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, so each press goes back one page; once
        // none is left, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //退出
            back();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_h5;
    }
}
