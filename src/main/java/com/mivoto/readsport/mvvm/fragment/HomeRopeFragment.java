/*
 * Runs the jump-rope home screen: a header with today's count, goal gap, progress and duration,
 * and a two-column grid of cards the user picks, always ending with an edit card. Data arrives
 * through view model LiveData: loadHomeData re-subscribes to home data, which rebuilds the card
 * list, and to rope data, which fills the header. Pull-to-refresh starts a device sync, and a sync
 * status of 100 ends the refresh and reloads. A server firmware version, when present and the rope
 * is connected, may raise an upgrade dialog. EventBus UpdateUI events, registered in initData and
 * unregistered in onDestroy, reset view model data and reload.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.databinding.FragmentRopeHomeBinding;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.HomeData;
import com.mivoto.readsport.entity.HomeDataItem;
import com.mivoto.readsport.entity.OdmVersion;
import com.mivoto.readsport.entity.RopeInfo;
import com.mivoto.readsport.eventbus.UpdateUI;
import com.mivoto.readsport.mvvm.activity.RopeDetailActivity;
import com.mivoto.readsport.mvvm.activity.RopeHistoryActivity;
import com.mivoto.readsport.mvvm.activity.RopeRankBoardActivity;
import com.mivoto.readsport.mvvm.activity.RopeUpgradeActivity;
import com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel;
import com.mivoto.readsport.ui.homepage.eletric.BodyFatHistoryActivity;
import com.mivoto.readsport.ui.homepage.main.view.MenstrualCycleChart;
import com.mivoto.readsport.ui.homepage.main.view.RopeFunctionModifyActivity;
import com.mivoto.readsport.ui.homepage.main.view.WeightPreviewChart;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.mypage.jingQiActivity;
import com.mivoto.readsport.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.HealthUtil;
import com.mivoto.readsport.utils.LanguageFileUtils;
import com.mivoto.readsport.utils.MCommonUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * getViewModel and getBinding come from the generic base class and are used throughout this
 * fragment.
 */
@AndroidEntryPoint
public class HomeRopeFragment extends Hilt_HomeRopeFragment<RomeHomeViewModel, FragmentRopeHomeBinding> {
    FragmentRopeHomeBinding binding;
    /**
     * Chosen in initData and read by the adapter when it formats card dates, so rows must not be
     * bound before initData runs.
     */
    DateFormat dateFormat;
    /**
     * Last non-null rope data received; it stays null until the first emission, and openRopeDetail
     * does nothing while it is null.
     */
    HomeData.RopeData ropeData;
    /**
     * Shared with the adapter: buildFunctionItems clears and refills this same instance in place,
     * and click handling indexes into it.
     */
    List<HomeDataItem> items = new ArrayList<>();
    AppArgs appArgs;
    FunctionAdatper adapter;
    /**
     * Time the card list was last built; onResume skips a reload within 1000 ms of it.
     */
    long lastRefreshTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rope_home;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Needed for UpdateUI delivery; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        binding = getBinding();
        // Chinese locales get the SHORT date style and all others get MEDIUM.
        if ("zh".equals(Utils.getCurrentLanguage(getContext()))) {
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        } else {
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        }
        appArgs = AppArgs.getInstance(getContext());
        setupListeners();
    }

    private void setupListeners() {
        getViewModel().getLinkstateLiveData().observe(this, this::onLinkStateChanged);
        binding.ropeDetailView.setOnClickListener(this::openRopeDetail);
        getViewModel().getSyncStatusLiveData().observe(this, this::onSyncStatusChanged);
        binding.switchWatchView.setOnClickListener(this::confirmSwitchToWatch);
        // A maximum of 100 matches the percentage that showRopeData computes.
        binding.targetProgressBar.setMax(100);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        binding.refreshLayout.setOnRefreshListener(this::onRefreshSync);
        binding.ropeHistoryView.setOnClickListener(this::openRopeHistory);
        // Replaced before the adapter is built so that the adapter and the fragment hold the same
        // list.
        items = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        adapter = new FunctionAdatper(items);
        binding.functionRecyclerView.setLayoutManager(gridLayoutManager);
        binding.functionRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFunctionItemClick);
        // Re-evaluated on every scroll so that pull-to-refresh works only while the content is at
        // the top.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateRefreshEnabled);
        getViewModel().getServerVersion().observe(this, this::onServerVersionChanged);
    }

    /**
     * When the device becomes idle, any pending refresh ends as failed; the disconnect toast shows
     * only if the layout still reports a refresh in progress.
     */
    private void onLinkStateChanged(Integer integer) {
        if (integer == DeviceState.STATE_IDLE) {
            binding.refreshLayout.finishRefresh(false);
            if (binding.refreshLayout.isRefreshing()) {
                Utils.showToast(getContext(), getString(R.string.device_disconnected));
            }
        }
    }

    /**
     * Passes the detail model as a JSON string under "detailModel"; the detail activity must parse
     * it back.
     */
    private void openRopeDetail(View view) {
        if (ropeData == null || ropeData.detailRopeModel == null) {
            return;
        }
        Intent intent = new Intent(getContext(), RopeDetailActivity.class);
        intent.putExtra("detailModel", new Gson().toJson(ropeData.detailRopeModel));
        startActivity(intent);
    }

    /**
     * Status 100 means the sync finished, so the spinner stops and cards and header reload. Status
     * 0 starts a sync automatically, with a visible refresh, when the view model allows it. All
     * other values are ignored.
     */
    private void onSyncStatusChanged(Integer integer) {
        if (integer == 100) {
            //同步完成，关闭刷新
            binding.refreshLayout.finishRefresh();
            Utils.showToast(getContext(), getString(R.string.syncFinish));
            //更新本地UI数据
            loadHomeData();
        }else  if(integer==0){
            if(getViewModel().canSync()){
                binding.refreshLayout.autoRefresh();
                getViewModel().startSyncData();
            }
        }
    }

    /**
     * Asks before switching the app to watch mode. Confirming switches the host MainActivity's
     * scene and saves the mode, and the dialog cannot be dismissed by tapping outside.
     */
    private void confirmSwitchToWatch(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.isChangeToWatch)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getActivity()).switchScenesMode(Config.TYPE_WATCH);
                        appArgs.setScenesMode(Config.TYPE_WATCH);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), HomeRopeFragment::ignoreNeutral).create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        // AlertDialog buttons exist only once the dialog is shown, so the colours are applied
        // after show.
        Button wNButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button centerBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        wNButton.setTextColor(getResources().getColor(R.color.text_color));
        centerBtn.setTextColor(getResources().getColor(R.color.rope_theme_color));
    }

    /**
     * With a device connected, the refresh stays open until a sync status of 100 or an idle link
     * state ends it. Otherwise it is finished at once as failed.
     */
    private void onRefreshSync(RefreshLayout refreshLayout) {
        if (DeviceManager.getInstance().isDeviceConnected()) {
            Utils.showToast(getContext(), getString(R.string.startSync));
            getViewModel().startSyncData();
        } else {
            binding.refreshLayout.finishRefresh(false);
            Utils.showToast(getContext(), getString(R.string.unlinkDev));
        }
    }

    private void openRopeHistory(View view) {
        startActivity(new Intent(getContext(), RopeHistoryActivity.class));
    }

    /**
     * The last position is the edit card and is checked first: with cards [10, 11, edit], position
     * 2 opens the editor. Positions past the end are ignored, and unlisted types do nothing.
     */
    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == items.size() - 1) {// 编辑卡
            startActivity(new Intent(getContext(), RopeFunctionModifyActivity.class));
        } else if (position >= items.size()) {
            return;
        } else {
            switch (items.get(position).getType()) {
                case 10:
                    // If any cycle setting is missing (empty start day, or a duration or gap of
                    // -1), the setup screen opens; otherwise the calendar view opens.
                    if (TextUtils.isEmpty(appArgs.getJingqiStartDay())
                            || appArgs.getJingqiDuration() == -1
                            || appArgs.getJingqiGap() == -1) {
                        startActivity(new Intent(getActivity(), jingQiActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), JingqiCalViewActivity.class));
                    }
                    break;

                // 点击体重卡片
                case 11:
                    Intent weightIntent = new Intent(getActivity(), BodyFatHistoryActivity.class);
                    // Weight history opens on the card's date, or on today's date when the card
                    // has none.
                    if (TextUtils.isEmpty(items.get(position).getDate())) {
                        weightIntent.putExtra("date", TimeUtil.getCurrentDate());
                    } else {
                        weightIntent.putExtra("date", items.get(position).getDate());
                    }
                    startActivity(weightIntent);
                    break;
                case 12:
                    // The rank board needs a login token and shows a toast instead when there is
                    // none.
                    if (TextUtils.isEmpty(MyApplication.token)){
                        Utils.showToast(getContext(), getString(R.string.notLogin));
                        return;
                    }
                    startActivity(new Intent(getActivity(), RopeRankBoardActivity.class));
                    break;
            }
        }
    }

    private void updateRefreshEnabled() {
        binding.refreshLayout.setEnabled(binding.scrollView.getScrollY() == 0);
    }

    private void onServerVersionChanged(String value) {
        // An empty value or a disconnected rope shows nothing.
        if (!TextUtils.isEmpty(value) && DeviceManager.getInstance().isDeviceConnected()) {
            showUpgradeDialog();
        }
    }

    /**
     * Holds the last upgrade dialog so a second one is not stacked on top and so starting the
     * upgrade can dismiss it.
     */
    AlertDialog upgradeDialog;

    /**
     * Reads the server JSON again and compares it with the first listed rope's version, whose text
     * must look like type_hardware.code. For example "A1_3.25" gives odmType "A1", currentVersion
     * "3.25", hardwareId "3" and a local code of 25.
     */
    private void showUpgradeDialog() {
        String stringValue = getViewModel().getServerVersion().getValue();
        if (TextUtils.isEmpty(stringValue)) {
            return;
        }
        String version = DeviceManager.getInstance().getRopeInList().get(0).getVersion();
        OdmVersion odmVersion = new Gson().fromJson(stringValue, OdmVersion.class);

        String currentVersion = version.split("_")[1];
        String currentVersionCode = currentVersion.split("\\.")[1];
        // 非测试版本，且本地版本小于服务器版本才进行升级
        if (odmVersion.testver == 0 && odmVersion.ver > Integer.valueOf(currentVersionCode)) {
            if(upgradeDialog!=null&&upgradeDialog.isShowing()){
                return;
            }
            // The upgrade is forced when the server's forcever is also above the local code.
            boolean isMustUpdate =  odmVersion.forcever > Integer.valueOf(currentVersionCode) ? true : false;// 是否强制
            String odmType = version.split("_")[0];
            String hardwareId = currentVersion.split("\\.")[0];
            // The base URL comes from the readsport.firmwareUrl system property or its default;
            // the path adds the type, the hardware id and the firmware file name.
            String uri = System.getProperty("readsport.firmwareUrl", "https://fw-update.example") + "/fw/" + odmType + "/" + hardwareId + "/" +
                    odmVersion.firmwareName;
            String firmwareName = null;
            String description = "";
            // An entry for the current language wins and ends the loop. If there is none, or its
            // content is empty, the English content seen so far is used; with no match, that means
            // the whole list.
            if (odmVersion.describe != null) {
                String language = Utils.getCurrentLanguage(getContext());
                String openLang = "";
                for (OdmVersion.FirmLang firmLang : odmVersion.describe) {
                    if ("en".equals(firmLang.language)){
                        openLang = firmLang.content;
                    }
                    if (language.equals(firmLang.language)) {
                        description = firmLang.content;
                        break;
                    }
                }
                if (TextUtils.isEmpty(description)){
                    description = openLang;
                }
            }
            firmwareName = odmVersion.firmwareName;
            // Everything before the last underscore keys the never-tip setting; for a firmware
            // name "R1_26_a" this is "R1_26". It is taken from the server firmware name, before
            // any exception swap.
            String fimewareTipsId = firmwareName.substring(0, firmwareName.lastIndexOf("_"));

            // If the exact current version is listed as a valid exception, the upgrade becomes
            // forced and uses that entry's firmware file and URL instead.
            if (odmVersion.testver == 0 && odmVersion.ver > Integer.valueOf(currentVersionCode)) {
                List<OdmVersion.ExceptionVersion> exceptionVersions = odmVersion.exceptionVersion;
                if (null != exceptionVersions) {
                    for (OdmVersion.ExceptionVersion exceptionVersion : exceptionVersions) {
                        if (version.equals(exceptionVersion.version) && exceptionVersion.valid == 1) {
                            isMustUpdate = true;
                            uri = System.getProperty("readsport.firmwareUrl", "https://fw-update.example") + "/fw/" + odmType + "/" + hardwareId + "/" +
                                    exceptionVersion.firmwareName;
                            firmwareName = exceptionVersion.firmwareName;
                            break;
                        }
                    }
                }
                // The dialog appears when the upgrade is forced or when tips for this firmware
                // have not been turned off.
                if (isMustUpdate || LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(fimewareTipsId)) {
                    // The new version is the text between the first and last underscores of the
                    // chosen firmware name, so "R1_26_a" shows "26".
                    String newVersion = firmwareName.substring(firmwareName.indexOf("_") + 1,
                            firmwareName.lastIndexOf("_"));
                    String currentVersionName = currentVersion;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    // The lambda needs an effectively final copy because uri may have been
                    // reassigned above.
                    String finalUri = uri;
                    // A forced upgrade gets only the confirm button and no cancel option, so it
                    // cannot be declined. An optional one also gets cancel and never-tip buttons.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle(getString(R.string.firmwareupgrade));
                    dialogBuilder.setMessage(getString(R.string.DoUpgrade) + "\n"
                            + getString(R.string.currentVersion) + currentVersionName + "\n"
                            + (getString(R.string.newestFirmwareVersion) + newVersion) + "\n" + description);
                    dialogBuilder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                        startFirmwareUpgrade(finalUri, dialog, which);
                    });//设置对话框的按钮
                    if (!isMustUpdate) {
                        dialogBuilder.setNegativeButton(getString(R.string.cancel), HomeRopeFragment::ignoreCancel);
                        dialogBuilder.setNeutralButton(getString(R.string.nerverTip),
                                (dialog, which) -> suppressFirmwareTips(fimewareTipsId, dialog, which));
                    }
                    upgradeDialog = dialogBuilder.create();
                    upgradeDialog.show();
                }
            }
        }
    }

    /**
     * Hands the firmware URL to the upgrade screen under "uri", then closes the stored dialog.
     */
    private void startFirmwareUpgrade(String uri, DialogInterface dialog, int which) {
        Intent intent = new Intent(getContext(), RopeUpgradeActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * Saves false for this tips id, so later checks skip the dialog for that firmware unless the
     * upgrade is forced.
     */
    private void suppressFirmwareTips(String fimewareTipsId, DialogInterface dialog, int which) {
        LanguageFileUtils.getInstance(getContext()).setNeedFirmWareTips(fimewareTipsId,false);
    }

    /**
     * Only the card grid depends on home data; the header is filled from the separate rope data
     * LiveData.
     */
    private void onHomeDataLoaded(HomeData homeData) {
        buildFunctionItems(homeData);
    }

    /**
     * With target 1000 and rope 250, the gap is 750 and progress is 25. A count at or above the
     * target shows the finished text. Null data shows the gap text with 800. The counters and
     * progress bar update only when target is above 0.
     */
    private void showRopeData(HomeData.RopeData ropeData) {
        if (ropeData != null) {
            this.ropeData = ropeData;
            int goalGap = ropeData.target - ropeData.rope;
            if (goalGap <= 0) {
                goalGap = 0;
            }
            if (goalGap == 0) {
                binding.txtGoalGap.setText(getString(R.string.colfinishTarget));
            } else {
                binding.txtGoalGap.setText(getString(R.string.ropeGoalGap, goalGap));
            }

            //目标进度
            if (ropeData.target > 0) {
                int stepPro = ropeData.rope * 100 / ropeData.target;
                if (stepPro > 100) {
                    stepPro = 100;
                }

                int startTimeDuration = ropeData.duration;
                // Duration is in seconds and split into hours, minutes and seconds; 3725 gives 1,
                // 2 and 5, each passed through formatData and joined with colons.
                String fotmatStartTime = "" + startTimeDuration / 3600;
                fotmatStartTime = TimeUtil.formatData(fotmatStartTime) + ":";
                fotmatStartTime += TimeUtil.formatData(startTimeDuration % 3600 / 60 + "") + ":"
                        + TimeUtil.formatData(startTimeDuration % 60 + "");
                binding.txtLastRopeNum.setText(ropeData.lastRopeNum + "");
                binding.txtTotalRopeNum.setText(ropeData.ljRopeNum + "");
                binding.txtDuration.setText(fotmatStartTime + "");
                binding.txtRopeNum.setText(ropeData.rope + "");
                binding.targetProgressBar.setProgress(stepPro);
            }
        } else {
            binding.txtGoalGap.setText(getString(R.string.ropeGoalGap, 800));
        }
    }

    /**
     * Kept so the previous home data LiveData can lose its observer before a new one is fetched;
     * otherwise each load would add another card rebuild.
     */
    private LiveData<HomeData> homeDataLiveData;

    /**
     * Called on resume, on unhide, on sync completion and on UpdateUI. Removing observers before
     * observing again keeps one observer per source, and re-observing delivers the current rope
     * data again.
     */
    private void loadHomeData() {
        if (homeDataLiveData != null) {
            homeDataLiveData.removeObservers(this);
        }
        homeDataLiveData = getViewModel().getHomeData(getContext(), MyApplication.account);
        homeDataLiveData.observe(this, this::onHomeDataLoaded);
        getViewModel().getRopeDataMutableLiveData().removeObservers(this);
        getViewModel().getRopeDataMutableLiveData().observe(this, this::showRopeData);
    }

    /**
     * The dialog closes itself after any button click, so these listeners need no body.
     */
    static private void ignoreCancel(DialogInterface dialog, int which) {
    }

    static private void ignoreNeutral(DialogInterface dialog, int which) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The view model's zeroed data is reset before the reload. With no thread mode set, EventBus
     * calls this on the thread that posted the event.
     */
    @Subscribe
    public void UpdateUI(UpdateUI update) {
        getViewModel().resetZeroData();
        loadHomeData();
    }

    /**
     * Hidden fragments are not refreshed; data reloads each time the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        if (!isHidden()) {
            loadHomeData();
        }
    }

    /**
     * A card build within the last second (for example 400 ms ago) skips this reload, avoiding a
     * double load right after one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        loadHomeData();
    }

    /**
     * The saved selection is a "-"-separated key list: "11-10-12" gives weight, cycle, rank and
     * then the edit card. Empty or non-numeric pieces and unknown keys are skipped, and repeated
     * keys give repeated cards. Keys 10 and 11 read from homeData, so it must not be null when
     * either key is selected.
     */
    synchronized void buildFunctionItems(HomeData homeData) {
        // 首页卡片信息
        String ropeHomeCard = AppArgs.getInstance(getContext()).getRopeSelectedPage();
        String[] split = ropeHomeCard.split("-");
        items.clear();
        for (String index : split) {
            if (TextUtils.isEmpty(index)) {
                continue;
            }
            int ropeSelectedKey;
            try {
                ropeSelectedKey = Integer.valueOf(index);
            }catch (NumberFormatException e){
                continue;
            }
            if (ropeSelectedKey == 10) {
                HomeData.MenstrualCycle menstrualCycle = homeData.menstrualCycle;
                if (menstrualCycle != null) {
                    items.add(new HomeDataItem(
                            10, menstrualCycle.todayState, null,
                            menstrualCycle.date, menstrualCycle.stateChartList
                    ));
                } else {
                    items.add(new HomeDataItem(
                            10, null, null));
                }
            } else if (ropeSelectedKey == 11) {
                HomeData.Weight weight = homeData.weight;
                if (weight != null) {
                    items.add(new HomeDataItem(
                            11, weight.weight, null,
                            weight.date, weight.weightChartList
                    ));
                } else {
                    items.add(new
                            HomeDataItem(11, null, null));
                }
            }else if (ropeSelectedKey==12 ) {
                items.add(new HomeDataItem(
                        12, null, null
                ));
            }
        }
        // 编辑卡
        items.add(new HomeDataItem(100));

        // The timestamp is stamped after notifying the adapter, so onResume measures from the last
        // completed build.
        adapter.notifyDataSetChanged();
        lastRefreshTime = System.currentTimeMillis();
    }


    /**
     * Binds each HomeDataItem to item_home_rope_select. The fragment's click listener handles
     * taps, while this adapter only lays out the views.
     */
    class FunctionAdatper extends BaseQuickAdapter<HomeDataItem, BaseViewHolder> {

        public FunctionAdatper(@Nullable List<HomeDataItem> data) {
            super(R.layout.item_home_rope_select, data);
        }

        /**
         * Maps phase codes 0 to 4 to their labels; any other code leaves the text unchanged.
         */
        private void setMenstrualPhaseText(TextView textView, Number number) {
            switch (number.intValue()) {
                case 0:
                    textView.setText(R.string.yuejingqi);
                    break;
                case 1:
                    textView.setText(R.string.yuceqi);
                    break;
                case 2:
                    textView.setText(R.string.anquanqi);
                    break;
                case 3:
                    textView.setText(R.string.yiyunqi);
                    break;
                case 4:
                    textView.setText(R.string.pailuanri);
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HomeDataItem item) {
            baseViewHolder.getView(R.id.txtSecondeValue).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.txtSecondUnit).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.txtBianji).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.rlDataShow).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.txtOneUnit, "");
            if (item.getOneValue() == null) {// 第一行显示
                baseViewHolder.setText(R.id.txtOneValue, "");
                baseViewHolder.getView(R.id.txtDate).setVisibility(View.GONE);
            }else{
                baseViewHolder.getView(R.id.txtDate).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.txtOneValue, "" + item.getOneValue());
                String   dateFormatTime;
                // 使用传入的日期字符串创建 Calendar 实例
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH); // 使用英文 Locale 解析日期
                // The date must be numeric year-month-day parts; the month is reduced by one
                // because Calendar months start at 0. Only the date fields are set, and the
                // formatter shows only the date.
                String[] dateParts = item.getDate().split("-");
                calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1); // 月份从0开始
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]));
                // 根据当前语言环境和自定义格式来格式化日期
                dateFormatTime = dateFormat.format(calendar.getTime());
                baseViewHolder.setText(R.id.txtDate, dateFormatTime);
            }
            if (item.getTwoValue() == null) {// 第二行显示
                baseViewHolder.setText(R.id.txtSecondeValue, "");
                baseViewHolder.setText(R.id.txtSecondUnit, "");
            } else {
                // The second value is shown after passing through formatData, with no unit text.
                String time = "" + item.getTwoValue();
                String startTimeDur = TimeUtil.formatData(time);
                baseViewHolder.setText(R.id.txtSecondeValue, "" + startTimeDur);
            }
            baseViewHolder.setText(R.id.txtChildTitle, "");
            baseViewHolder.setGone(R.id.ivContengBg, false);
            baseViewHolder.setGone(R.id.menstrualCycleChart, false);
            baseViewHolder.setGone(R.id.weightChart, false);
            // 默认背景
            baseViewHolder.setBackgroundRes(R.id.ivBg, R.drawable.first_home_select_bg);
            // The cycle (10) and weight (11) cards show a chart only when the item has a value
            // list; otherwise they show a placeholder background. Weight is converted to the
            // user's scale unit and cut to one decimal without rounding.
            switch (item.getType()) {
                case 10:
                    baseViewHolder.setText(R.id.txtTitle, getString(R.string.shengliZhouqi));
                    baseViewHolder.setText(R.id.txtOneValue, "");
                    baseViewHolder.getView(R.id.txtSecondUnit).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.txtSecondeValue).setVisibility(View.GONE);
                    if (item.getValueList() != null) {
                        baseViewHolder.setText(R.id.txtOneUnit, "");
                        baseViewHolder.getView(R.id.txtDate).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.menstrualCycleChart).setVisibility(View.VISIBLE);
                        MenstrualCycleChart chart = baseViewHolder.getView(R.id.menstrualCycleChart);
                        chart.setStateChartList(item.getValueList());
                        setMenstrualPhaseText(baseViewHolder.getView(R.id.txtOneUnit), item.getOneValue());
                    } else {
                        baseViewHolder.setText(R.id.txtSecondeValue, "");
                        baseViewHolder.setText(R.id.txtOneValue, "");
                        baseViewHolder.setBackgroundRes(R.id.ivBg, R.mipmap.home_none_phys);
                    }
                    break;
                case 11:
                    baseViewHolder.setText(R.id.txtOneValue, "");
                    baseViewHolder.getView(R.id.txtSecondUnit).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.txtSecondeValue).setVisibility(View.GONE);

                    baseViewHolder.setText(R.id.txtTitle, getString(R.string.weight));
                    if (item.getValueList() != null) {
                        baseViewHolder.setText(R.id.txtOneUnit,
                                HealthUtil.getUnitState(appArgs.getChengUnitType()));
                        baseViewHolder.getView(R.id.txtDate).setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.txtOneValue,
                                MCommonUtil.keepOneDecimalStringNoRound(
                                        MCommonUtil.getAfterTransfWeight(appArgs.getChengUnitType(),
                                                item.getOneValue().floatValue())));
                        baseViewHolder.getView(R.id.weightChart).setVisibility(View.VISIBLE);
                        ((WeightPreviewChart) baseViewHolder.getView(R.id.weightChart)).setData(item.getValueList());
                    } else {
                        baseViewHolder.setText(R.id.txtSecondeValue, "");
                        baseViewHolder.setText(R.id.txtOneValue, "");
                        baseViewHolder.setBackgroundRes(R.id.ivBg, R.mipmap.home_none_weight);
                    }
                    break;
                case 12:
                    baseViewHolder.setBackgroundRes(R.id.ivBg, R.mipmap.home_none_rank);
                    baseViewHolder.setText(R.id.txtTitle, getString(R.string.rank));
                    baseViewHolder.setVisible(R.id.ivContengBg, true);
                    baseViewHolder.setImageResource(R.id.ivContengBg, R.mipmap.rope_rank_icon);
                    break;
                case 100:
                    baseViewHolder.setBackgroundRes(R.id.ivBg, R.mipmap.edit_card_icon);
                    baseViewHolder.setText(R.id.txtTitle, getString(R.string.editCard));
                    baseViewHolder.setVisible(R.id.ivContengBg, true);
                    baseViewHolder.setImageResource(R.id.ivContengBg, R.mipmap.editcard_center);
                    break;
            }
        }
    }
}
