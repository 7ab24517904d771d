/*
 * Lets the user open battery-optimization settings or pick a phone brand and see the matching
 * guide in HaodianActivity. ButterKnife binds the toolbar, sends the quick-setting and setting
 * rows to onViewClicked and sends the eight brand rows to onViewClicked2. The setting row and each
 * brand row start HaodianActivity, with or without a "type" extra. jumpToBatterySettings asks the
 * system to exempt the app from battery optimization where the API allows it, then opens the
 * vendor screen through MobileInfoUtils. If anything throws, it falls back to the app's detail
 * settings.
 */
package com.mivoto.readsport.ui.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.MobileInfoUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

/**
 * 手机型号选择
 */
public class HaodianBaohuQuanxianActivity extends AppCompatActivity {
    /**
     * Assigned by HaodianBaohuQuanxianActivity_ViewBinding during ButterKnife.bind, and null
     * before that.
     */
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    private void onBackClicked(View v) {
        finish();
    }

    public void jumpToBatterySettings(Activity activity) {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        try {
            // Before API 23 (M) there is no battery-optimization exemption to request, so only the
            // vendor screen is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // When the app is not yet exempt, the system exemption request is started and the
                // vendor screen is opened right after it; when already exempt, only the vendor
                // screen opens.
                if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                    Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    request.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(request);
                    MobileInfoUtils.jumpShengdianInterface(this);
                }else {
                    MobileInfoUtils.jumpShengdianInterface(this);
                }
            }else {
                MobileInfoUtils.jumpShengdianInterface(this);
            }
        }catch (Exception e){
            e.printStackTrace();
            Utils.toJumpDetailSetting(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_haodianset);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, since the toolbar field is null until then.
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent((v) -> onBackClicked(v));
    }

    /**
     * The setting row passes no type extra, so HaodianActivity falls back to the device
     * manufacturer.
     */
    @OnClick({R.id.txtQuickSetting,R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtQuickSetting:
                jumpToBatterySettings(this);
                break;
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(), HaodianActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.txtSamSum,R.id.txtHuaWei,R.id.txtXiaomi,R.id.txtOppO,R.id.txtVivo,R.id.txtRealme,R.id.txtHonor,R.id.txtOther})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.txtOther:
                Intent other = new Intent(getApplicationContext(), HaodianActivity.class);
                other.putExtra("type","other");
                startActivity(other);
                break;
            case R.id.txtSamSum:
                Intent sam = new Intent(getApplicationContext(), HaodianActivity.class);
                sam.putExtra("type","Samsung");
                startActivity(sam);
                break;
            case R.id.txtHuaWei:
                Intent huawei = new Intent(getApplicationContext(), HaodianActivity.class);
                huawei.putExtra("type","Huawei");
                startActivity(huawei);
                break;
            case R.id.txtXiaomi:
                Intent xiaomi = new Intent(getApplicationContext(), HaodianActivity.class);
                xiaomi.putExtra("type","Xiaomi");
                startActivity(xiaomi);
                break;
            case R.id.txtOppO:
                Intent oppo = new Intent(getApplicationContext(), HaodianActivity.class);
                oppo.putExtra("type","OPPO");
                startActivity(oppo);
                break;
            case R.id.txtVivo:
                Intent vivo = new Intent(getApplicationContext(), HaodianActivity.class);
                vivo.putExtra("type","vivo");
                startActivity(vivo);
                break;
            case R.id.txtRealme:
                Intent realme = new Intent(getApplicationContext(), HaodianActivity.class);
                realme.putExtra("type","realme");
                startActivity(realme);
                break;
            case R.id.txtHonor:
                Intent honor = new Intent(getApplicationContext(), HaodianActivity.class);
                honor.putExtra("type","honor");
                startActivity(honor);
                break;
            default:
                break;
        }
    }
}
