/*
 * Shows a device instruction page in a WebView, chosen from the stored device type and the app
 * language. If isHaveNetIntroduce accepts the real device type and its "_guide" flag is still
 * true, onCreate first shows a GuideViewDialog. Cancelling that dialog clears the flag and closes
 * the screen, while confirming loads the instructions and clears the flag. Otherwise
 * loadInstructions runs at once. It shows the error view when offline, or loads a page, shows a
 * progress dialog and installs a client that dismisses it when the page finishes.
 */
package com.mivoto.readsport.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivoto.readsport.ui.widget.view.GuideViewDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

public class JieshiShouhuanActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;

    /**
     * Hides the error view only when a connection exists; loadInstructions then checks
     * connectivity again itself.
     */
    private void onReload(View view) {
        if(NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.GONE);
            loadInstructions();
        }
    }

    private void loadInstructions() {
        // This check is needed here as well because onCreate and the guide dialog's onOk call this
        // method directly, not through onReload.
        if(!NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.VISIBLE);
            return;
        }

        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // The progress callback is empty; the progress dialog shown later is what signals loading.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // Reports load errors until the end of the method, where it is replaced by a client that
        // also closes the dialog, but only if a page was chosen.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Utils.showToast(getApplicationContext(),"Oh no! " + description);
            }
        });

        // The real device type is preferred; TextUtils.isEmpty treats null and "" alike, so either
        // one falls back to the plain device name.
        String deviceName = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();

        if(TextUtils.isEmpty(deviceName)){
            deviceName = AppArgs.getInstance(getApplicationContext()).getDeviceName();
        }

        // Compared case-insensitively with "zh", "de" and "fr" in every branch below; any other
        // value, including null, selects the "_en" page.
        String currentLanguage = Utils.getCurrentLanguage(getApplicationContext());

        // Accepted devices get a page named after the device itself under the playband path; for
        // example, name D with language "de" loads D/D_de.html there.
        if(Utils.isHaveNetIntroduce(deviceName)){
            if("zh".equalsIgnoreCase(currentLanguage)){
                webview.loadUrl("https://content.example/playband/" + deviceName + "/" + deviceName + "_cn.html");
            }else if("de".equalsIgnoreCase(currentLanguage)){
                webview.loadUrl("https://content.example/playband/" + deviceName + "/" + deviceName + "_de.html");
            }else if("fr".equalsIgnoreCase(currentLanguage)){
                webview.loadUrl("https://content.example/playband/" + deviceName + "/" + deviceName + "_fr.html");
            }else{
                webview.loadUrl("https://content.example/playband/" + deviceName + "/" + deviceName + "_en.html");
            }
        }else{
            // Branch order matters because "R30A" names also start with "R30": this test excludes
            // them so they reach the R30A branch below. For example, "R30A1" skips this branch and
            // "R30B" matches it.
            if(deviceName.startsWith("R30") && !deviceName.startsWith("R30A")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30/R30_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30/R30_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30/R30_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R30/R30_en.html");
                }
            }else if(deviceName.startsWith("R911") || deviceName.startsWith("RS9111")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R911/R911_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R911/R911_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R911/R911_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R911/R911_en.html");
                }
            }else if(deviceName.startsWith("R31")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R31/R31_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R31/R31_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R31/R31_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R31/R31_en.html");
                }
            }else if(deviceName.startsWith("R32")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R32/R32_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R32/R32_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R32/R32_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R32/R32_en.html");
                }
            }else if(deviceName.startsWith("R33")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R33/R33_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R33/R33_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R33/R33_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R33/R33_en.html");
                }
            }else if(deviceName.startsWith("R30A")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30A/R30A_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30A/R30A_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/instruction/R30A/R30A_fr.html");
                }else{
                    webview.loadUrl("https://content.example/instruction/R30A/R30A_en.html");
                }
            }else if(deviceName.startsWith("R5")){
                if("zh".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/playband/R5MAX/R5MAX_cn.html");
                }else if("de".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/playband/R5MAX/R5MAX_de.html");
                }else if("fr".equalsIgnoreCase(currentLanguage)){
                    webview.loadUrl("https://content.example/playband/R5MAX/R5MAX_fr.html");
                }else{
                    webview.loadUrl("https://content.example/playband/R5MAX/R5MAX_en.html");
                }
            }else{
                // An unmatched device name returns without loading anything, so no progress dialog
                // is shown and the error-toast client stays installed.
                return;
            }
        }

        // Skips the progress dialog once the activity has been destroyed, since a dialog cannot be
        // shown for a destroyed activity.
        if (!isDestroyed()){
            CustomProgressDialog.show(this,true);
        }
        // Closes the progress dialog once a page has finished loading, and reports load errors.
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

    /**
     * Set only when the guide is offered; it stays null when onCreate goes straight to
     * loadInstructions.
     */
    GuideViewDialog guideDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.jieshi));
        // The guide dialog is shown only once per device type
        final AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        // Held in a final variable so the dialog callbacks can build the same "<type>_guide" key.
        // The guide decision uses only the real device type, while loadInstructions falls back to
        // the device name.
        final String realDeviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        // The flag defaults to true, so a type with no stored flag shows the guide; for example,
        // type T reads the key "T_guide".
        if(Utils.isHaveNetIntroduce(realDeviceType) && appArgs.getBoolean(realDeviceType +"_guide",true)){
            guideDialog = new GuideViewDialog(this, new GuideViewDialog.OnItemClickValue() {
                @Override
                public void onCancel() {
                    // The flag is cleared before finish, so cancelling also counts as having seen
                    // the guide for this device type.
                    appArgs.setBoolean(realDeviceType +"_guide",false);
                    finish();
                }

                @Override
                public void onOk() {
                    // Confirming loads the instructions, then writes the flag so the guide is
                    // skipped next time.
                    loadInstructions();
                    appArgs.setBoolean(realDeviceType +"_guide",false);
                }
            });
            guideDialog.show();
        }else{
            loadInstructions();
        }

        // Set whichever branch ran, so the error view that loadInstructions may show can always
        // retry.
        loadErrorView.setOnReLoadView(this::onReload);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the screen is left before onPageFinished runs.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
