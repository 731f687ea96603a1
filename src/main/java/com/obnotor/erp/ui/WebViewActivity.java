/*
 * Shows a web page in an embedded WebView, taking the address and header text from the launching
 * Intent's extras. initViews binds the header, the back button and the share button; initData then
 * configures the WebView, loads the address and reveals the share button for one exact title only.
 * Tapping share opens a ShareDialog whose callbacks build a web-link card from the same url and
 * send it to WeChat chat or Moments. When the deicmalTitle extra is true, the header is replaced
 * with the loaded page's own title after each page finishes.
 */
package com.obnotor.erp.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.erp.R;
import com.obnotor.erp.dialog.ShareDialog;

public class WebViewActivity extends BaseActivity{
    RelativeLayout share;
    ShareDialog shareDialog;
    private WebView webview;
    private String url;
    private TextView tv_title;
    private String title;
    /**
     * Read from the Intent in initData and false when the extra is absent, so the Intent title
     * stays in the header unless the caller opts in.
     */
    private boolean deicmalTitle = false;
    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        share=findViewById(R.id.share);
        tv_title=findViewById(R.id.tv_title);
        webview=findViewById(R.id.webview);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeb();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // initWebview runs before loadUrl so that the JavaScript, layout and client settings apply
        // to the first load; it uses webview, so initViews must already have assigned it.
        initWebview();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        deicmalTitle=getIntent().getBooleanExtra("deicmalTitle",false);
        tv_title.setText(title);
        webview.loadUrl(url);

        // 只有学区查询页面显示分享按钮
        if(!TextUtils.isEmpty(title) && title.equals("学区查询")){
            share.setVisibility(View.VISIBLE);
        }
    }

    private void shareWeb() {
        // A new dialog is built on every tap, and its callbacks read the url field, which is set
        // only in initData, so the shared link is always the starting address and not any page
        // navigated to later.
        shareDialog = ShareDialog.newInstance();
        shareDialog.setListener(new ShareDialog.ShareDialogListener() {
            @Override
            public void shareWX() {
                UMImage image = new UMImage(WebViewActivity.this, R.drawable.app_logo2);
                UMWeb  web = new UMWeb(url);
                web.setTitle("学区查询 示例家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("为您推荐了一款不错的学区查询工具，点击查看》");//描述
                // The web card and the plain text go into one ShareAction, and the image is
                // attached both on its own and as the card's thumbnail.
                new ShareAction(WebViewActivity.this)
                        .withText("为您推荐了一款不错的学区查询工具，点击查看》")
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .withMedia(web)
                        .share();
            }

            @Override
            public void sharePYQ() {
                UMImage image = new UMImage(WebViewActivity.this, R.drawable.app_logo2);
                UMWeb  web = new UMWeb(url);
                web.setTitle("学区查询 示例家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("为您推荐了一款不错的学区查询工具，点击查看》");//描述
                // Identical to shareWX except that the target platform is WEIXIN_CIRCLE.
                new ShareAction(WebViewActivity.this)
                        .withText("为您推荐了一款不错的学区查询工具，点击查看》")
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .withMedia(web)
                        .share();
            }

            @Override
            public void shareSave() {

            }
        });
        shareDialog.show(getFragmentManager(), "shareDialog");
    }

    public void initWebview(){
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 使用js
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);// 关闭H5(APPCache)缓存
        webSettings.setBuiltInZoomControls(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms out on first load so that the page
        // width fits the screen.
        webSettings.setLoadWithOverviewMode(true);


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截商品详情链接
                if (url.contains("/mproduct-")) {
                    // Returning true consumes the navigation, so tapping any link whose address
                    // contains /mproduct- does nothing. Other links return false and load inside
                    // this same WebView. This url parameter shadows the field.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title1 = view.getTitle();

                // Runs after every page load, including later navigations, so the header follows
                // the current page. An empty document title leaves the previous header text in
                // place.
                if(!TextUtils.isEmpty(title1) && deicmalTitle){
                    tv_title.setText(title1);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain the share, tv_title, webview and topbar_left_bt views that
        // initViews looks up.
        return R.layout.activity_new_webview;
    }


}
