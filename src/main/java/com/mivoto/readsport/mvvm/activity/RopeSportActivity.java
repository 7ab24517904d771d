/*
 * Shows live jump-rope session data in five tiles while a device is connected, keeping the screen
 * on. Each tile's statistic is chosen by an item id from RopeItemConfigManage's page
 * configuration; that id selects both the value the view model extracts and the label from the
 * ropeshowItems array. Tapping a tile opens RopeSportItemSelectActivity to pick another statistic.
 * The screen closes when the link goes idle or the rope reports the session finished. A long press
 * sends the skip-interrupt command to the device.
 */
package com.mivoto.readsport.mvvm.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductNeed.manager.RopeItemConfigManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.ActivitySportRopeBinding;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.PageItemConfig;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RopeSportActivity extends Hilt_RopeSportActivity<RopeSportViewModel, ActivitySportRopeBinding> {
    ActivitySportRopeBinding binding;
    /**
     * Maps each of the five tiles to an item id; every id must be a valid index into itemLabels.
     */
    PageItemConfig pageConfig;
    String[] itemLabels;

    @Override
    public int getLayoutId() {
        // Keeps the display on for the whole session, since the user is not touching the phone
        // while jumping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        return R.layout.activity_sport_rope;
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    /**
     * Starts true and is flipped by each toggleMusic call.
     */
    boolean musicOn = true;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = getViewDataBinding();
        pageConfig = RopeItemConfigManage.getInstance().getPageItemConfig();
        itemLabels = getResources().getStringArray(R.array.ropeshowItems);
        init();
        initClickListeners();
        getIntent().getIntExtra("mode", 0);
        getViewModel().getLinkStatus().observe(this, this::onLinkStatusChanged);
        getViewModel().getRopeDataLiveData().observe(this, this::onRopeDataChanged);
        String[] modes = getResources().getStringArray(R.array.ropeMode);
        // The "mode" extra indexes the ropeMode array for the title, defaulting to entry 0.
        binding.tvTitle.setText(modes[getIntent().getIntExtra("mode",0)]);
        // When the long-press control finishes, the device is told to interrupt the session; the
        // screen then closes through the data or link observers.
        binding.longPress.setOnFinishListener(RopeSportActivity::disconnectDevice);
        binding.ivSetting.setOnClickListener(this::toggleMusic);
    }


    private void initClickListeners(){
        binding.itemMainView.setOnClickListener(this::onMainItemClick);
        binding.itemOne.setOnClickListener(this::onOneItemClick);
        binding.itemTwo.setOnClickListener(this::onSecondItemClick);
        binding.itemThree.setOnClickListener(this::onThrItemClick);
        binding.itemThur.setOnClickListener(this::onFourItemClick);
    }
    /**
     * Any transition to the idle state shows a disconnect toast and closes the screen.
     */
    private void onLinkStatusChanged(DeviceState state) {
        if (state.getState() == DeviceState.STATE_IDLE) {
            Utils.showToast(getContext(), getString(R.string.device_disconnected));
            finish();
        }
    }

    private void onRopeDataChanged(RopeStatus status) {
        // 状态 3 表示本次跳绳已结束
        if (status.getStatus() == 3) {
            finish();
            return;
        }
        // Values and labels are re-read from pageConfig on every update, so a tile changed in the
        // selector shows its new statistic on the next data packet.
        binding.itemMainView.setValue(getViewModel().getItemValue(status, pageConfig.getMainItemId()));
        binding.itemOne.setValue(getViewModel().getItemValue(status, pageConfig.getOneItemId()));
        binding.itemTwo.setValue(getViewModel().getItemValue(status, pageConfig.getSecondItemId()));
        binding.itemThree.setValue(getViewModel().getItemValue(status, pageConfig.getThrItemId()));
        binding.itemThur.setValue(getViewModel().getItemValue(status, pageConfig.getFourItemId()));
        binding.itemMainView.setTextLabel(itemLabels[pageConfig.getMainItemId()]);
        binding.itemOne.setTextLabel(itemLabels[pageConfig.getOneItemId()]);
        binding.itemTwo.setTextLabel(itemLabels[pageConfig.getSecondItemId()]);
        binding.itemThree.setTextLabel(itemLabels[pageConfig.getThrItemId()]);
        binding.itemThur.setTextLabel(itemLabels[pageConfig.getFourItemId()]);
    }


    /**
     * Sends the skip-interrupt summary command through the shared DeviceManager; it touches no
     * activity state, hence static.
     */
    private static void disconnectDevice() {

        DeviceManager.getInstance().sendCommand(BleCommandUtils.getSkipInterruptSummary());
    }


    /**
     * Sets every tile's value and label text to white.
     */
    private void init() {
        binding.itemOne.getTxtValue().setTextColor(getResources().getColor(R.color.white));
        binding.itemTwo.getTxtValue().setTextColor(getResources().getColor(R.color.white));
        binding.itemMainView.getTxtValue().setTextColor(getResources().getColor(R.color.white));
        binding.itemThree.getTxtValue().setTextColor(getResources().getColor(R.color.white));
        binding.itemThur.getTxtValue().setTextColor(getResources().getColor(R.color.white));

        binding.itemOne.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
        binding.itemTwo.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
        binding.itemMainView.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
        binding.itemThree.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
        binding.itemThur.getTxtLabel().setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the configuration after returning from the item selector; the tiles pick it up
        // on the next rope update.
        pageConfig = RopeItemConfigManage.getInstance().getPageItemConfig();
    }


    /**
     * Flips the icon between on and off and asks the view model to play or mute.
     */
    private void toggleMusic(View view){
        musicOn = !musicOn;
        if (musicOn){
            binding.ivSetting.setImageResource(R.mipmap.rope_music_on);
        }else {
            binding.ivSetting.setImageResource(R.mipmap.rope_music_off);
        }
        getViewModel().playOrMute();

    }

    private void onMainItemClick(View view) {
        ItemSelectorView itemView = binding.itemMainView;
        openItemSelector(itemView, itemView.getValue(),0,pageConfig.getMainItemId());
    }

    private void onOneItemClick(View view) {
        ItemSelectorView itemView = binding.itemOne;
        openItemSelector(itemView, itemView.getValue(),1,pageConfig.getOneItemId());
    }

    private void onSecondItemClick(View view) {
        ItemSelectorView itemView = binding.itemTwo;
        openItemSelector(itemView, itemView.getValue(),2,pageConfig.getSecondItemId());
    }

    private void onThrItemClick(View view) {
        ItemSelectorView itemView = binding.itemThree;
        openItemSelector(itemView, itemView.getValue(),3,pageConfig.getThrItemId());
    }

    private void onFourItemClick(View view) {
        ItemSelectorView itemView = binding.itemThur;
        openItemSelector(itemView, itemView.getValue(),4,pageConfig.getFourItemId());
    }

    /**
     * Passes the tile's current value, its slot (0 main, 1 to 4 the others) as "numId", and its
     * configured item id as "index"; from Lollipop, a shared-element transition named "item"
     * animates the tile.
     */
    private void openItemSelector(View view, String value,int numId,int index) {
        Intent intent = new Intent(getApplicationContext(), RopeSportItemSelectActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("index",index);
        intent.putExtra("numId",numId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(view, "item"));
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Back is ignored while a device is connected; it only leaves the screen after disconnection.
     */
    @Override
    public void onBackPressed() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

}
