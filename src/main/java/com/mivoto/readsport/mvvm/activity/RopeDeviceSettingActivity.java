/*
 * Shows and edits the jump-rope device's settings screen. It reads an AudioConfig from
 * DeviceSharedPf, binds switches and list items to it, and writes it back when the toolbar back
 * icon or the system back key is used. Count and duration choices come from RopeDwonNumSetDialog;
 * a value of "-1" opens a numeric entry dialog that checks limits before setting the play mode.
 * refreshPlayViews runs after each change and redraws labels, colours and switch states from
 * audioConfig. A firmware check fetches a version.json on an io thread, compares it on the main
 * thread with the first rope's version, and may open RopeUpgradeActivity with a firmware address.
 */
package com.mivoto.readsport.mvvm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivityRopeDeviceSettingBinding;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.entity.OdmVersion;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.entity.rope.AudioConfig;
import com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel;
import com.mivoto.readsport.ui.configpage.main.view.UpgradePopupWindow;
import com.mivoto.readsport.ui.widget.view.RopeBgMusicSetDialog;
import com.mivoto.readsport.ui.widget.view.RopeDwonNumSetDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.HttpRequestor;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@AndroidEntryPoint
public class RopeDeviceSettingActivity extends Hilt_RopeDeviceSettingActivity<RopeDeviceSettingModel, ActivityRopeDeviceSettingBinding> {

    /**
     * Set in initData, and every handler reads views through it, so no handler may run before
     * initData.
     */
    ActivityRopeDeviceSettingBinding binding;
    /**
     * Seconds since the epoch at which the last firmware request started; checkFirmwareVersion
     * uses it to drop clicks that come within 3 seconds.
     */
    long lastRequestTime = 0;
    /**
     * Working copy of the audio settings, loaded in initData and changed by the handlers. It is
     * persisted only when the screen is left through saveAudioConfigAndFinish or onBackPressed.
     */
    AudioConfig audioConfig;
    /**
     * Kept as a field so startFirmwareUpgrade can dismiss the popup after launching the upgrade
     * screen.
     */
    UpgradePopupWindow upgradePopup;
    /**
     * Holds the firmware-check subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private static final String logTag = "RopeDeviceSettingActivity";

    /**
     * Applies status bar styling as a side effect of supplying the layout id.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色状态栏文字时, 改为设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.activity_rope_device_setting;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        binding = getViewDataBinding();
        binding.toolbar.setOnLeftIconClickEvent(
                this::saveAudioConfigAndFinish
        );
        // Must be loaded before the switches are set and refreshPlayViews runs, since both read
        // it.
        audioConfig = DeviceSharedPf.getInstance(getApplicationContext()).getAudioConfig();
        // Only the first entry of getRopeInList is used, and everything before the last dot of its
        // version is shown, so "a.b.c" shows "a.b". An empty list or a version without a dot
        // throws here, and the labels keep their defaults.
        try {
            String version = DeviceManager.getInstance().getRopeInList().get(0).getVersion();
            binding.txtVersion.setText(DeviceManager.getInstance().getRopeInList().get(0).getModel());
            binding.txtFirmWare.setText(version.substring(0, version.lastIndexOf(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //解绑设备
        binding.btnUnBind.setOnClickListener(
                this::showUnbindConfirm
        );

        //检测更新
        binding.rlFirmUpgrade.setOnClickListener(
                this::onCheckFirmwareClick
        );

        //背景音
        binding.itemMusic.setOnItemClick(this::openBgMusicDialog);

        // The music label keeps its layout default when no background music name is saved.
        if (!TextUtils.isEmpty(audioConfig.getBgMusicName()))
            binding.itemMusic.setTextStatus(audioConfig.getBgMusicName());

        //报数
        binding.useNumber.setOnItemClick(
                this::openNumSetDialog
        );

        //计时
        binding.useTimeGap.setOnItemClick(
                this::openDurationSetDialog
        );

        //app 普通 报数 开关
        binding.appBoBaoSwitch.setChecked(audioConfig.isAppAudioPlay());
        // The listener is attached after setChecked, so the initial state does not reach
        // onAppAudioToggled.
        binding.appBoBaoSwitch.setOnCheckedChangeListener(
                this::onAppAudioToggled
        );

        binding.bgMusicSwitch.setChecked(audioConfig.isPlayBackground());
        binding.bgMusicSwitch.setOnCheckedChangeListener(
                this::onBackgroundToggled
        );

        //心跳
        binding.heartSwitch.setOnCheckedChangeListener(
                this::onPlayHeartToggled
        );

        //定时报数
        binding.durationSwitch.setOnCheckedChangeListener(
                this::onPlayDurationToggled
        );

        //设置更新数据
        refreshPlayViews(audioConfig.getPlayMode());
    }

    private void saveAudioConfigAndFinish(View v) {
        DeviceSharedPf.getInstance(getApplicationContext()).setAudioConfig(audioConfig);
        finish();
    }

    /**
     * Persists audioConfig the same way as the toolbar back icon does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DeviceSharedPf.getInstance(getApplicationContext()).setAudioConfig(audioConfig);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending firmware check so its callbacks cannot reach the views of a destroyed
        // activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The toggle handlers return early unless the switch is being pressed. The setChecked calls
     * inside refreshPlayViews therefore do not re-enter them and overwrite audioConfig.
     */
    private void onPlayHeartToggled(CompoundButton compoundButton, boolean b) {
        // 如果是点击的触发;
        if (!compoundButton.isPressed()) return;
        binding.heartSwitch.setChecked(b);
        audioConfig.setPlayHeart(b);
        // Redraws so the switch follows audioConfig again: with app audio off, refreshPlayViews
        // unchecks it even after the user turns it on.
        refreshPlayViews(audioConfig.getPlayMode());
    }

    private void onPlayDurationToggled(CompoundButton compoundButton, boolean b) {
        // 如果是点击的触发;
        if (!compoundButton.isPressed()) return;
        binding.durationSwitch.setChecked(b);
        audioConfig.setPlayDuration(b);
        refreshPlayViews(audioConfig.getPlayMode());
    }

    /**
     * Asks for confirmation; only the positive button unbinds, and cancel just closes the dialog.
     */
    private void showUnbindConfirm(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.DoSureUnbind));
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> unbindDevice(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onUnbindCancel(dialog, which));
        builder.create().show();
    }

    private void unbindDevice(DialogInterface dialog, int which){
        // Clears the bracelet-info upload flag, unbinds the first listed rope by its MAC, then
        // closes the screen without saving audioConfig.
        AppArgs.getInstance(getApplication()).setUploadBraceletInfo(false);

        DeviceManager.getInstance().unbindDevice(DeviceManager.getInstance().getRopeInList().get(0).getMac());

        finish();
    }

    private void onCheckFirmwareClick(View v) {
        // Passing true makes the check report its outcome to the user: a no-network toast, an
        // up-to-date toast or the upgrade popup.
        if (DeviceManager.getInstance().isDeviceConnected()) {
            checkFirmwareVersion(true);
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.unlinkDev));
        }
    }

    // BG 音乐设置;
    private void openBgMusicDialog() {
        showBgMusicDialog();
    }

    private void openNumSetDialog() {
        showNumSetDialog();
    }

    private void openDurationSetDialog() {
        showDurationSetDialog();
    }

    // App 报数开关;
    private void onAppAudioToggled(CompoundButton compoundButton, boolean b) {
        // The refresh matters here because turning app audio off greys both labels and unchecks
        // the heart and duration switches.
        if (!compoundButton.isPressed()) return;
        audioConfig.setAppAudioPlay(b);
        binding.appBoBaoSwitch.setChecked(b);
        refreshPlayViews(audioConfig.getPlayMode());
    }

    private void onBackgroundToggled(CompoundButton compoundButton, boolean b) {
        if (!compoundButton.isPressed()) return;
        // The background switch affects no other view, so no refresh follows.
        audioConfig.setPlayBackground(b);
        binding.bgMusicSwitch.setChecked(b);
    }

    /**
     * Error consumer that discards the throwable; the firmware-check error path calls it before
     * its own toast.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    // 设置个数相关
    public void showDialog() {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置EditText的显示方式为数字型
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        et.setFilters(filters);
        //限制长度
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.inputNumber))
                .setView(et)
                .setPositiveButton(getString(R.string.sure), null)
                .setNegativeButton(getString(R.string.cancel),
                        (dialog1, which) -> dismissNumberDialog(dialog1, which)).create();

        dialog.setCancelable(false);
        dialog.show();
        Button btn_neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        //取消按钮字体颜色
        btn_neg.setTextColor(Color.GRAY);
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(v -> confirmNumberInput(et, dialog, v));
    }


    public void showDuraionDialog() {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置EditText的显示方式为数字型
        InputFilter[] filters = {new InputFilter.LengthFilter(3)};
        et.setFilters(filters);
        //限制长度
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.inputDuraion))
                .setView(et)
                .setPositiveButton(getString(R.string.sure), null)
                .setNegativeButton(getString(R.string.cancel), (dialog1, which) -> dismissDurationDialog(dialog1, which)).create();
        dialog.setCancelable(false);
        dialog.show();
        Button btn_neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        //取消按钮字体颜色
        btn_neg.setTextColor(Color.GRAY);
        Button button = dialog.getButton(dialog.BUTTON_POSITIVE);
        button.setOnClickListener(v -> confirmDurationInput(et, dialog, v));
    }

    private static void dismissNumberDialog(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }

    /**
     * Empty text leaves the dialog open with no message. Values under 10 show a toast and keep it
     * open: 8 is rejected, while 12 switches to count mode with a count of 12 and closes the
     * dialog.
     */
    private void confirmNumberInput(EditText et, AlertDialog dialog, View v) {
        String s = et.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            int numLenth = Integer.parseInt(s);
            if (numLenth < 10) {
                Utils.showToast(getContext(), getString(R.string.numberNotLow10));
                return;
            }
            audioConfig.setPlayMode(AudioConfig.Number_Mode);
            audioConfig.setNumLengthPlay(numLenth);
            refreshPlayViews(AudioConfig.Number_Mode);
            dialog.dismiss();
        }
    }

    private static void dismissDurationDialog(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }

    /**
     * Accepts 20 to 300 inclusive: 15 or 301 show a toast and keep the dialog open, while 90 sets
     * duration mode with 90 and closes it.
     */
    private void confirmDurationInput(EditText et, AlertDialog dialog, View v) {
        String s = et.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            int numLenth = Integer.parseInt(s);
            if (numLenth < 20 || numLenth > 300) {
                Utils.showToast(getContext(), getString(R.string.duraionLimit20_300));
                return;
            }
            audioConfig.setPlayMode(AudioConfig.Duration_Mode);
            audioConfig.setDurationLengthPlay(numLenth);
            refreshPlayViews(AudioConfig.Duration_Mode);
            dialog.dismiss();
        }
    }

    // app 播报相关设置
    private String formatDuration(int seconds) {
        String duration = "";
        if (seconds < 60) {
            // 小于60s;
            duration += seconds + getString(R.string.second);
        } else {
            int min = seconds / 60;
            if (min > 0) {
                duration += min + getString(R.string.min);
            }
            seconds = seconds % 60;
            if (seconds > 0) {
                duration += seconds + getString(R.string.second);
            }
        }
        return duration;
    }

    private void showBgMusicDialog() {
        // OK stores both the name and the URL and updates the label; cancel leaves audioConfig
        // untouched.
        RopeBgMusicSetDialog dialog = new RopeBgMusicSetDialog(this, audioConfig, new RopeBgMusicSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String musicName, String musicUrl) {
                audioConfig.setBgMusicName(musicName);
                audioConfig.setBackgroundMusicUrl(musicUrl);
                binding.itemMusic.setTextStatus(musicName);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Requests are throttled: a call is dropped when the previous one started 3 seconds or less
     * ago. With a request at 100, one at 103 is ignored and one at 104 runs. The timestamp is set
     * before the request, so failed requests also count.
     */
    private void checkFirmwareVersion(boolean ifUpdate) {
        long now = System.currentTimeMillis() / 1000;
        if (now - lastRequestTime <= 3) {
            return;
        }
        lastRequestTime = System.currentTimeMillis() / 1000;

        // Flowable.just(0) only starts the chain; fetchVersionJson runs on the io scheduler, and
        // the result or error is handled on the main thread.
        disposables.add(Flowable.just(0)
                .map(s -> fetchVersionJson(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleVersionResponse(ifUpdate,result), error -> {
                    ignoreError(error);
                    if (ifUpdate) {
                        Utils.showToast(getContext(), getString(R.string.no_net));
                    }
                }));
    }

    private void showNumSetDialog() {
        // The dialog starts with the current count. An OK value of "-1" means custom and opens
        // showDialog; any other value is parsed as the count and switches to count mode.
        RopeDwonNumSetDialog dialog = new RopeDwonNumSetDialog(this, audioConfig.getNumLengthPlay(), getString(R.string.selectRopeNum), new RopeDwonNumSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String num) {
                if ("-1".equals(num)) {
                    //自定义
                    showDialog();
                } else {
                    audioConfig.setNumLengthPlay(Integer.valueOf(num));
                    audioConfig.setPlayMode(AudioConfig.Number_Mode);
                    refreshPlayViews(AudioConfig.Number_Mode);
                }

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showDurationSetDialog() {
        // Same flow for duration, using the dialog's DURATION_MODE; "-1" opens showDuraionDialog.
        RopeDwonNumSetDialog dialog = new RopeDwonNumSetDialog(this, audioConfig.getDurationLengthPlay(), getString(R.string.pleaseSelectTime), RopeDwonNumSetDialog.DURATION_MODE, new RopeDwonNumSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String num) {
                if ("-1".equals(num)) {
                    //自定义
                    showDuraionDialog();
                } else {
                    audioConfig.setDurationLengthPlay(Integer.valueOf(num));
                    audioConfig.setPlayMode(AudioConfig.Duration_Mode);
                    refreshPlayViews(AudioConfig.Duration_Mode);
                }

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Recomputes view state from audioConfig and the given mode. Both labels always show their
     * values, and the active mode's label is dark while the other is grey. Both switches are
     * re-enabled first; in count mode with a count below 50, such as 30, they are disabled. App
     * audio off overrides the rest: it greys both labels and unchecks heart and duration without
     * changing audioConfig.
     */
    private void refreshPlayViews(int play){
        binding.useTimeGap.setTextStatus(formatDuration(audioConfig.getDurationLengthPlay()));
        binding.useNumber.setTextStatus(audioConfig.getNumLengthPlay() + getString(R.string.ge));
        binding.durationSwitch.setEnabled(true);
        binding.heartSwitch.setEnabled(true);
        if (play == AudioConfig.Number_Mode) {
            binding.useNumber.getTextStatus().setTextColor(getResources().getColor(R.color.fontColor));
            binding.useTimeGap.getTextStatus().setTextColor(getResources().getColor(R.color.grayfont));
            if (audioConfig.getNumLengthPlay() < 50) {
                //设置实时播报的次数小于50时,心跳和定时不可用
                binding.durationSwitch.setEnabled(false);
                binding.heartSwitch.setEnabled(false);
            }
        } else {
            //定时
            binding.useTimeGap.getTextStatus().setTextColor(getResources().getColor(R.color.fontColor));
            binding.useNumber.getTextStatus().setTextColor(getResources().getColor(R.color.grayfont));
        }
        binding.heartSwitch.setChecked(audioConfig.isPlayHeart());
        binding.durationSwitch.setChecked(audioConfig.isPlayDuration());
        if (!audioConfig.isAppAudioPlay()) {
            binding.useTimeGap.getTextStatus().setTextColor(getResources().getColor(R.color.grayfont));
            binding.useNumber.getTextStatus().setTextColor(getResources().getColor(R.color.grayfont));
            binding.heartSwitch.setChecked(false);
            binding.durationSwitch.setChecked(false);
        }
    }

    /**
     * Builds the version.json address from the first rope's version: the part before the first
     * underscore, then the part after it up to the first dot, so "A_3.7" gives
     * /fw/A/3/version.json. The base comes from the readsport.firmwareUrl system property with a
     * fixed default. An empty version or a failed GET returns "", which handleVersionResponse
     * treats as no data.
     */
    private static String fetchVersionJson(Integer s) throws Exception {
        HttpRequestor requestor = new HttpRequestor();
        String hwVersion = DeviceManager.getInstance().getRopeInList().get(0).getVersion();
        LogUtil.log(logTag, " location："+ "Version: "+ hwVersion);
        if (TextUtils.isEmpty(hwVersion)) {
            // 返回空串而非 null, 以便界面显示提示
            return "";
        }

        String addr = System.getProperty("readsport.firmwareUrl", "https://fw-host.example") + "/fw/" + hwVersion.split("_")[0] +
                "/" + hwVersion.split("_")[1].split("\\.")[0] + "/version.json";
        LogUtil.log(logTag, " addr: "+ addr);
        String v = "";
        try {
            v = requestor.doGet(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        LogUtil.log(logTag, " Version: "+ v);
        return v;
    }
    /**
     * Compares the server's ver with the number after the first dot of the part after the
     * underscore, so "A_3.7" compares ver against 7. An upgrade is offered only when testver is 0
     * and ver is larger. With ifUpdate false, nothing is shown in any case.
     */
    private void handleVersionResponse(boolean ifUpdate,String jsonVersion) throws Exception {
        if (TextUtils.isEmpty(jsonVersion)) {
            //从服务器没有获取到到版本数据
            if (ifUpdate) {
                Utils.showToast(getContext(), getString(R.string.no_net));
            }
        } else {
            String version = DeviceManager.getInstance().getRopeInList().get(0).getVersion();
            String hwVersion = version.split("_")[1];
            String app = hwVersion.split("\\.")[1];
            OdmVersion loc = new Gson().fromJson(jsonVersion, OdmVersion.class);
            if (loc.testver == 0 && loc.ver > Integer.valueOf(app)) {
                if (ifUpdate) {      //提示更新
                    // Confirming in the popup builds the firmware address and opens the upgrade
                    // screen.
                    upgradePopup = new UpgradePopupWindow(RopeDeviceSettingActivity.this,() -> {
                            startFirmwareUpgrade(version, hwVersion, loc);
                    });
                    upgradePopup.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
                    upgradePopup.setOnDismissListener(() -> onUpgradePopupDismissed());
                }
            } else {
                if (ifUpdate) {   //不更新
                    Utils.showToast(getContext(), getString(R.string.ble_is_newest));
                }
            }
        }
    }

    private static void onUpgradePopupDismissed() {
    }

    /**
     * The default address uses firmwareName under the same two folders as version.json. An
     * exceptionVersion entry whose version equals the device's full version string and whose valid
     * is 1 replaces it with its own firmwareName, and the first such match wins.
     */
    private void startFirmwareUpgrade(String version, String hwVersion, OdmVersion loc) {
        String addr = System.getProperty("readsport.firmwareUrl", "https://fw-host.example") + "/fw/" + version.split("_")[0] +
                "/" + hwVersion.split("\\.")[0] + "/" + loc.firmwareName;

        List<OdmVersion.ExceptionVersion> exceptionVersion = loc.exceptionVersion;
        if(exceptionVersion!=null){
            for (OdmVersion.ExceptionVersion exceptionVersion1 : exceptionVersion) {
                if(version.equals(exceptionVersion1.version)){
                    if( exceptionVersion1.valid==1) {
                        addr = System.getProperty("readsport.firmwareUrl", "https://fw-host.example") + "/fw/" + version.split("_")[0] +
                                "/" + hwVersion.split("\\.")[0] + "/" + exceptionVersion1.firmwareName;
                        break;
                    }
                }
            }
        }

        Intent intent = new Intent(getContext(), RopeUpgradeActivity.class);
        intent.putExtra("uri", addr);
        startActivity(intent);
        upgradePopup.dismiss();
    }

    private static void onUnbindCancel(DialogInterface dialogInterface, int which) {

    }
}
