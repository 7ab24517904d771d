/*
 * Shows a help page in a WebView, choosing a Chinese or English page from the current app
 * language. onCreate binds the views with ButterKnife. It then either shows the error view when
 * there is no connection or calls loadPage. The error view's reload callback runs loadPage again
 * once a connection exists. loadPage starts the load, shows a progress dialog and installs a
 * client whose onPageFinished dismisses that dialog. onDestroy dismisses the dialog and destroys
 * the WebView.
 */
package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;

    /**
     * While still offline this does nothing, so the error view stays visible and the user can tap
     * reload again.
     */
    private void onReload(View view) {
        if(NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }

    private void loadPage(){
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // The progress callback is empty; the progress dialog shown below is what tells the user
        // the page is loading.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // This client only toasts load errors; it is replaced further down by one that also closes
        // the progress dialog.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Utils.showToast(getApplicationContext(),"Oh no! " + description);
            }
        });
        // Only a code equal to "zh", ignoring case, selects the Chinese page; any other value,
        // including null, gets the English page.
        if("zh".equalsIgnoreCase(Utils.getCurrentLanguage(getApplicationContext()))){
            webview.loadUrl("https://content.example/help-center/CN_help_center.html");
        } else {
            webview.loadUrl("https://content.example/help-center/EN_help_center.html");
        }
        // The dialog is closed by onPageFinished in the client set next, or by onDestroy if the
        // screen goes away first.
        CustomProgressDialog.show(this,true);

        // Replaces the earlier client, keeping the error toast and adding the dialog dismissal
        // when the page finishes.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Utils.showToast(getApplicationContext(),"Oh no! " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        // Must follow setContentView so the bound fields resolve; every use of webview,
        // loadErrorView and topTitle below depends on it.
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.helpsetting));
        if(!NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.VISIBLE);
        }else{
            loadPage();
        }

        // Registered after either branch, so reload works whether or not the first load ran.
        loadErrorView.setOnReLoadView(this::onReload);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing if the screen is left before onPageFinished fires.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
