/*
 * Shows a terms page in a WebView. The page is Chinese or English by the current language, and
 * global or standard by the build flavor. With no connection at start, the error view is shown
 * instead, and its reload action loads the page once a connection exists. A progress dialog covers
 * the load until the page finishes, and onDestroy dismisses it and destroys the WebView.
 */
package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

public class ProtectActivity extends BaseActivity {


    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.webview)
    WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格, 则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }

        ButterKnife.bind(this);

        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadWebPage();
        }

        loadErrorView.setOnReLoadView(this::onReloadClicked);

    }

    private void onReloadClicked(View view) {
        // Without a connection the click does nothing and the error view stays visible.
        if(NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadWebPage();
        }
    }

    private void loadWebPage() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

        });


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

        });

        // Only a language code of "zh", in any letter case, selects the Chinese pages; every other
        // language gets the English ones.
        String lang = Utils.getCurrentLanguage(getApplicationContext());
        if ("zh".equalsIgnoreCase(lang)) {
            if (FlavorUtils.isGloabal())
                webview.loadUrl("https://docs.example/about/globalsytkcn.html");
            else
                webview.loadUrl("https://docs.example/about/sytkcn.html");
        } else {
            if (FlavorUtils.isGloabal())
                webview.loadUrl("https://docs.example/about/globalsytken.html");
            else
                webview.loadUrl("https://docs.example/about/sytken.html");
        }

        // The dialog is shown after loading starts and is closed by onPageFinished in the client
        // set below.
        CustomProgressDialog.show(this);

        // This client replaces the one set above. It adds onPageFinished to close the progress
        // dialog and keeps the same error toast.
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the activity closes before the page finishes loading.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
