/*
 * Shows a web page whose address arrives in the intent extra "url". onCreate sets the layout,
 * binds the views and reads that extra, then initwidget configures the WebView and loads the
 * address. The WebView runs JavaScript with DOM storage off and no caching. A custom chrome client
 * and a plain WebViewClient are attached after the load call.
 */
package com.obnedor.nei.com.Activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;

public class WebFileActivity extends HoleBaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pro_dengji)
    Button proDengji;
    /**
     * Created in initwidget and kept here so the same instance stays registered with the WebView.
     */
    private xWebChromeClient xwebchromeclient;
    private String url;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;

    /**
     * onShowCustomView and onProgressChanged have empty bodies, so fullscreen video requests and
     * load progress get no handling here.
     */
    public class xWebChromeClient extends WebChromeClient {

        //播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        //视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        // Binding has to come after setContentView, because the fields are found in that layout,
        // and before initwidget, which uses webview.
        ButterKnife.bind(this);
        // The extra is read once here, and initwidget loads whatever string it holds.
        url = getIntent().getStringExtra("url");
        initwidget();
    }

    @SuppressLint("JavascriptInterface")
    private void initwidget() {
        webview.setDrawingCacheEnabled(false);
        WebSettings setting = webview.getSettings();
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        setting.setBuiltInZoomControls(true);//用于设置webview放大
        // NARROW_COLUMNS, together with the wide viewport and overview mode set below, lets pages
        // use their own width and start zoomed out to fit the screen.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setLoadWithOverviewMode(true);//自适应屏幕
        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(false);//是否使用地理位置
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        //关闭Web页面的DOM Storage特征
        setting.setDomStorageEnabled(false);
        //不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, so this block runs only there; older
        // versions keep the default layer type and mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.loadUrl(url);
        xwebchromeclient = new xWebChromeClient();
        webview.setWebChromeClient(xwebchromeclient);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
    }
}
