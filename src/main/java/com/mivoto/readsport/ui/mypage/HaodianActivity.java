/*
 * Shows a web guide page chosen by phone brand and by whether the app language is Chinese. The
 * brand comes from the "type" extra or, when that is empty, from the device manufacturer. onCreate
 * binds the views and wires the back and reload actions, then either loads the page or shows the
 * error view when offline. loadBrandPage configures the WebView and picks one of seven brand pages
 * or a general page. It also shows a progress dialog that a page-finish callback or onDestroy
 * dismisses.
 */
package com.mivoto.readsport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

/**
 * 每个品牌保电设置说明
 */
public class HaodianActivity extends AppCompatActivity {
    /**
     * The fields are package-private and non-final so that HaodianActivity_ViewBinding can assign
     * them during ButterKnife.bind.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.toolbar)
    AppToolBar topTitle;

    private void onBackClicked(View v) {
        finish();
    }
    /**
     * Does nothing while still offline, so the error view stays up until a tap finds a connection.
     */
    private void onReloadClicked(View v) {
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadBrandPage();
        }
    }

    private void loadBrandPage(){
        // JavaScript is enabled before any load so the guide pages can run their scripts.
        webview.getSettings().setJavaScriptEnabled(true);
        String type = getIntent().getStringExtra("type");
        // Without an extra, as when opened from the setting row of the selection screen, the
        // device manufacturer decides the page.
        if (TextUtils.isEmpty(type)){
            type = Build.MANUFACTURER;
        }
        // The progress callback is empty; only onPageFinished or onDestroy closes the dialog.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // This client only shows a toast on load errors, and the one set after the dialog replaces
        // it, adding the dismissal on page finish.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }
        });
        LogUtil.log(" 手机厂商："+type);
        // Any language other than zh gets the en pages. Brand matching ignores case, and a type
        // such as "other" matches none of the seven names, so it gets the general page for the
        // chosen language.
        if ("zh".equalsIgnoreCase(Utils.getCurrentLanguage(getApplicationContext()))){
            if ("Huawei".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/huawei.html");
            }else if ("Xiaomi".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/xiaomi.html");
            }else if("OPPO".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/oppo.html");
            }else if("vivo".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/vivo.html");
            }else if ("Samsung".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/samsung.html");
            }else if ("realme".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/realme.html");
            }else if ("honor".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/zh/honor.html");
            }else {
                webview.loadUrl("https://guide.example/protection/QITA_CN.html");
            }
        }else {
            if ("Huawei".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/huawei.html");
            }else if ("Xiaomi".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/xiaomi.html");
            }else if("OPPO".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/oppo.html");
            }else if("vivo".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/vivo.html");
            }else if ("Samsung".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/samsung.html");
            }else if ("realme".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/realme.html");
            }else if ("honor".equalsIgnoreCase(type)){
                webview.loadUrl("https://guide.example/protect2/html/en/honor.html");
            }else {
                webview.loadUrl("https://guide.example/protection/QITA_EN.html");
            }
        }


        // Shown after loadUrl; the client installed next dismisses it when a page finishes.
        CustomProgressDialog.show(this,true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveenerge);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        topTitle.setOnLeftIconClickEvent((v) -> onBackClicked(v));
        // When offline, the page is not loaded at all, and the reload listener set below is the
        // only path to loadBrandPage.
        if (!NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.VISIBLE);
        }else {
            loadBrandPage();
        }

        loadErrorView.setOnReLoadView((v) -> onReloadClicked(v));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here as well, because a page that never finishes never runs onPageFinished.
        CustomProgressDialog.dissmiss();
        // Releases the WebView; nothing may use webview after this point.
        webview.destroy();
    }
}
