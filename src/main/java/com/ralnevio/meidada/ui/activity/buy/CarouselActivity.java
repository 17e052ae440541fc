/*
 * Shows a web page with a title and a load progress bar. onCreate reads an optional bundle for the
 * address and title and starts a load when the bundle is present. initView then sets up settings,
 * hardware acceleration and both clients, and loads url again, either the bundle's value or the
 * default. onDestroy detaches and destroys the WebView, then releases the view bindings.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.zhy.autolayout.AutoLinearLayout;

public class CarouselActivity extends BaseActivity {

    @BindView(R.id.wbView)
    WebView wv_web;
    @BindView(R.id.activity_carousel)
    AutoLinearLayout activityCarousel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;

    /**
     * Default address, used when the intent has no bundle. The bundle's "url" value replaces it
     * and is null if that key is absent.
     */
    String url = "http://www.shop.example";
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);
        unbinder = ButterKnife.bind(this);
        // getBundleExtra returns null when no bundle was attached. The title then keeps its layout
        // text and only initView's load runs.
        Bundle bundle =  getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            url  = bundle.getString("url");
            String title  =   bundle.getString("title");
            if (!TextUtils.isEmpty(title))
                tvTitle.setText(title);
           wv_web.loadUrl(url);
        }
        initView();
    }

    private void initView() {

        if (Build.VERSION.SDK_INT >= 19) {
            wv_web.getSettings().setLoadsImagesAutomatically(true);
        } else {
            wv_web.getSettings().setLoadsImagesAutomatically(false);
        }
        // A hardware layer on the WebView only takes effect in a hardware-accelerated window, so
        // the window flag is set before the layer type.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        wv_web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Clearing cache files and history before loading means the page is fetched fresh, and
        // back navigation can't reach earlier pages.
        wv_web.clearCache(true);
        wv_web.clearHistory();
        wv_web.getSettings().setBuiltInZoomControls(false);         //设置是否出现缩放工具
        wv_web.getSettings().setUseWideViewPort(false);             //扩大比例的缩放
        wv_web.getSettings().setLoadsImagesAutomatically(true);
        //自适应屏幕
        wv_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wv_web.getSettings().setLoadWithOverviewMode(true);     //缩放至屏幕的大小
        wv_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);   //设置缓存
        wv_web.getSettings().setJavaScriptEnabled(true);

        // This load runs even without a bundle, so the default address is shown. With a bundle,
        // the page is requested a second time here.
        wv_web.loadUrl(url);     //加载网页

        wv_web.setWebViewClient(new WebViewClient()
        {//覆写shouldOverrideUrlLoading实现内部显示网页

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            { // 根据协议的参数，判断是否是所需要的url(原理同android上的intent filter)

                // Returning false lets the WebView load http and https links in place. Any other
                // scheme returns true, so for example a "tel:" link is not navigated to, and
                // nothing here opens it elsewhere.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }

        });
        wv_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the load finished, so the bar is removed from layout with GONE. Lower
                // values update the bar's position.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() and then the field is nulled,
        // so nothing touches a destroyed view.
        activityCarousel.removeAllViews();
        if (wv_web != null) {
            wv_web.destroy();
            wv_web = null;
        }
        // Bindings are released last, after every bound view has been used.
        unbinder.unbind();
    }
}
