/*
 * Runs the step home screen: it shows the day's steps, distance and calories as counting
 * animations, plus a month calendar, a sign-in button, today's weather and a button that starts a
 * run. Step values from the device SDK callback go into the shared HomePersenter instance. They
 * reach the screen through refreshHandler, which calls animateStepValues, the one place that
 * animates the counters from the last shown values to the presenter's current ones. EventBus
 * events for sync status, unit or info changes and the day reset trigger reloads or refreshes.
 * onCreateView registers the EventBus subscriber and the SDK callback and binds the views, and
 * onDestroyView undoes all of it. viewCreated, dataLoaded and visibleToUser together decide when
 * the first full load runs.
 */
package com.mivoto.readsport.ui.homepage.step.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductList.utils.TimeUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.manager.StepStatisticManage;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.ExerciseData;
import com.mivoto.readsport.entity.Weather;
import com.mivoto.readsport.eventbus.InchChange;
import com.mivoto.readsport.eventbus.InfoChanged;
import com.mivoto.readsport.eventbus.StepChangeNotify;
import com.mivoto.readsport.eventbus.SyncStatus;
import com.mivoto.readsport.eventbus.UpdateUI;
import com.mivoto.readsport.impl.SleepModelImpl;
import com.mivoto.readsport.impl.StepModelImpl;
import com.mivoto.readsport.ui.homepage.ShareActivity;
import com.mivoto.readsport.ui.homepage.main.view.HomepageFragment;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CalendarView;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CalendarViewBuilder;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CalendarViewPagerAdapter;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CalendarViewPagerListener;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.CustomDate;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.mivoto.readsport.ui.homepage.sleep.view.calendar.RecordState;
import com.mivoto.readsport.ui.homepage.step.CaloriesAnalyseActivity;
import com.mivoto.readsport.ui.homepage.step.HomePersenter;
import com.mivoto.readsport.ui.homepage.step.StepStaticActivity;
import com.mivoto.readsport.ui.homepage.step.view.StepProgressBar;
import com.mivoto.readsport.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.readsport.ui.hwsport.activity.HwGoogleSportActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.HaodianBaohuSetDialog;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.ui.widget.view.NoScrollViewPager;
import com.mivoto.readsport.ui.widget.view.QiandaoPopupWindow;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.readsport.utils.ACache;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class StepHomePage extends Fragment implements View.OnClickListener, OnCalenderListener {
    @BindView(R.id.tv_show_date)
    TextView mDateTv;
    @BindView(R.id.viewpager)
    NoScrollViewPager monthViewPager;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.rlTip1)
    RelativeLayout rlTip;
    @BindView(R.id.ivQiandao)
    ImageView ivQiandao;
    @BindView(R.id.frame_Qiandao)
    RelativeLayout qianDaoRelative;
    @BindView(R.id.calRight)
    ImageView calRight;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.groupNormal)
    Group rlNormalGroup;
    @BindView(R.id.groupCal)
    Group groupCalGroup;
    @BindView(R.id.ivXs)
    ImageView ivXs;
    @BindView(R.id.txtToday)
    TextView txtToday;
    @BindView(R.id.txtRun)
    TextView txtRun;
    @BindView(R.id.txtWeatherState)
    TextView txtWeatherState;
    @BindView(R.id.txtWeather)
    MyTextView txtWeather;
    @BindView(R.id.stepSwiperefreshlayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.stepGoal)
    MyTextView txtStepGoal;
    @BindView(R.id.txtUv)
    MyTextView txtUv;
    @BindView(R.id.txtStep1)
    MyTextView txtStep;
    @BindView(R.id.txtDistance1)
    MyTextView txtDistance;
    @BindView(R.id.txtCalo1)
    MyTextView txtCalo;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    /**
     * Number of week rows the calendar reports through changeRowCount; with calendarCellHeight it
     * gives the pager height.
     */
    private int calendarRowCount;
    /**
     * 日历单元格高度
     */
    private int calendarCellHeight;
    /**
     * The calendar pages made by CalendarViewBuilder with this fragment as their listener; the
     * month pager adapter cycles through them.
     */
    private CalendarView[] calendarViews;
    /**
     * 记录当前选中的日期
     */
    private CustomDate selectedDate;
    private CalendarViewPagerListener calendarPagerListener;
    /**
     * Start value for the next distance animation in miles, kept apart from lastDistanceKm so a
     * unit switch can animate from the right number.
     */
    private float lastDistanceYl;
    private float lastDistanceKm;
    /**
     * Set when the SDK reports callback code 56, and cleared after the next animation; while set,
     * animateStepValues counts every value up from zero.
     */
    private boolean syncStarted;
    private boolean refreshPending;
    /**
     * True between onPause and onResume; while set, step callbacks still store values but schedule
     * no screen refresh.
     */
    boolean paused = false;
    /**
     * Message 11 means "redraw the step counters"; every sender of 11 ends up in refreshSteps, and
     * refreshPending is cleared once the redraw has run.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 11) {
                StepHomePage.this.refreshSteps();
                refreshPending = false;
            }
        }
    };
    /**
     * SDK callback added in onCreateView and removed in onDestroyView; it feeds device results and
     * live step changes into this screen.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int code, boolean success, Object obj) {
            super.onCallbackResult(code, success, obj);
            // Code 56 arms a from-zero animation for the next refresh; code 300 reloads goal and
            // counters through the same path as an InfoChanged event, passing null because that
            // handler never reads its argument.
            if (code == 56) {
                LogUtil.debug("StepHomePage", "onCallbackResult: 开始同步标志");
                syncStarted = true;
                stepProgressBar.startFromZero = true;
            } else if (code == 300) {
                onInchange(null);
            }
        }

        @Override
        public void onStepChanged(int step, float distance, int calories, boolean isSyncCurrentDayData) {
            try {
                // The presenter and its step and sleep models are created on demand, because a
                // step update can arrive before loadData has run.
                if (presenter == null) {
                    presenter = HomePersenter.getInstance(getContext());
                }
                if (presenter.stepModel == null) {
                    presenter.stepModel = new StepModelImpl(getContext());
                    presenter.loadStepData();
                }
                if (presenter.sleepModel == null) {
                    presenter.sleepModel = new SleepModelImpl(getContext());
                    presenter.loadSleepData();
                }
                presenter.setStep(step);
                presenter.setDistance(distance);
                presenter.setCalories(calories);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // refreshPending is set before the pause check, so an update that arrives while paused
            // is still recorded as waiting for a redraw.
            refreshPending = true;
            if (StepHomePage.this.paused) {
                return;
            }
            // Dropping any queued message 11 before posting a new one restarts the one-second
            // delay; with updates every half second, the redraw waits until they stop.
            refreshHandler.removeMessages(11);
            refreshHandler.sendEmptyMessageDelayed(11, 1000);
        }
    };
    /**
     * Set once loadDataIfReady has done the first full load; reset in onDestroyView so a new view
     * loads again.
     */
    boolean dataLoaded;
    boolean viewCreated;

    HomePersenter presenter;
    View rootView;

    Unbinder unbinder;
    /**
     * Last value passed to setUserVisibleHint; the first load waits for it as well as for the
     * view.
     */
    boolean visibleToUser;
    private StepStatisticManage statisticManage;
    ValueAnimator calorieAnimator;
    ValueAnimator stepAnimator;
    ValueAnimator distanceAnimator;
    /**
     * Despite its name, this holds the calorie value the last animation ended on and is the start
     * of the next calorie animation.
     */
    private int lastStepCount;
    private int lastAnimStep;
    RxPermissions rxPermissions;
    AppArgs appArgs;
    int stepGoal;
    /**
     * True while the month calendar is shown in place of the normal summary; toggled by cal().
     */
    boolean calendarExpanded;
    /**
     * Pending delayed weather refresh scheduled after a sync ends; it is kept so a newer sync end
     * can replace it and onDestroyView can stop it.
     */
    private Disposable weatherRefreshDisposable;

    @Override
    public void onClick(View view) {

    }

    @Override
    public RecordState setSignDateStatus(CustomDate date) {

        return null;
    }

    @Override
    public int setProgressValue(CustomDate customDate) {
        StepInfos stepInfos = statisticManage.getDayModeStepByDate(customDate.formatYMD());
        if (stepInfos.targetStep == 0 || stepInfos.step == 0)
            return 0;
        int rate = (stepInfos.step * 100) / stepInfos.targetStep;
        if (rate == 0) {
            rate = stepInfos.step > 0 ? 1 : 0;
        }
        return rate;
    }

    @Override
    public void clickDate(CustomDate date) {
        if (selectedDate == null || !date.isSameDay(selectedDate)) {
            selectedDate = date;
            mDateTv.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month) + date.day + getString(R.string.day));
            Intent intent = new Intent(getActivity(), StepStaticActivity.class);
            intent.putExtra("date", date.formatYMD());
            startActivity(intent);
        }
    }

    /**
     * Wires the calendar pages into the pager, opens it on the fixed start page, and lets the
     * calendar arrows step one page either way.
     */
    private void initMonthPager() {
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter(calendarViews);
        monthViewPager.setAdapter(adapter);
        monthViewPager.setCurrentItem(498);
        calendarPagerListener = new CalendarViewPagerListener(monthViewPager, adapter);
        monthViewPager.addOnPageChangeListener(calendarPagerListener);
        monthViewPager.setScroll(false);
        // One requestLayout on the main thread 150 ms after setup, so the pager is measured again
        // once its pages exist.
        Observable.timer(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> relayoutMonthPager(aLong));
    }

    /**
     * Title of the month currently shown by the pager; it starts as the current month and is
     * updated by slideDate, so cal() can show it when the calendar opens.
     */
    String calendarTitle = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the view must be inflated and bound before initCalendar and
        // initSwipeRefresh touch bound fields, and viewCreated must be true before loadDataIfReady
        // can load.
        rootView = inflater.inflate(R.layout.fragment_homestep12, null);
        statisticManage = StepStatisticManage.getInstance(getContext());
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        appArgs = AppArgs.getInstance(getContext());
        HardSdk.getInstance().addCallback(sdkCallback);
        stepGoal = appArgs.getStepGoal();
        viewCreated = true;
        LogUtil.debug("StepHomePage", " StepHomePageonCreateView...");
        calendarTitle = Calendar.getInstance().get(Calendar.YEAR) + getString(R.string.year) + (Calendar.getInstance().get(Calendar.MONTH) + 1) + getString(R.string.month);
        initCalendar();
        initSwipeRefresh();
        loadDataIfReady();
        return rootView;
    }

    /**
     * Sets up pull-to-refresh and, if the last sport session ended abnormally and its data was
     * cached, offers to resume it.
     */
    private void initSwipeRefresh() {
        rxPermissions = new RxPermissions(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected
                , R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected);
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        stempConstraintLayout.setOnClickListener(this);
        ExerciseData exerciseData = (ExerciseData) ACache.get(getContext()).getAsObject("last_exercise_time");
        WriteStreamAppend.appendLog("StepHomePage", " 上次是否异常退出：" + appArgs.isSportAbNormalExit() + " 数据是否存了：" + (exerciseData == null ? "否" : " 已存"));
        // 上次运动异常退出且有缓存数据时提示恢复
        if (appArgs.isSportAbNormalExit() && exerciseData != null) {
            // Both buttons clear the abnormal-exit flag so the prompt appears once; only ok
            // reopens the sport screen with the cached session data.
            new HaodianBaohuSetDialog(getActivity(), new HaodianBaohuSetDialog.OnItemClick() {
                @Override
                public void ok() {
                    AppArgs.getInstance(getContext()).setSportAbNormalExit(false);
                    startSportActivity(exerciseData);
                }

                @Override
                public void cancel() {
                    AppArgs.getInstance(getContext()).setSportAbNormalExit(false);
                }
            }).show();
        }
    }

    private void initCalendar() {
        // Builds the calendar pages with this fragment as listener, so row count, cell height and
        // date events come back through the OnCalenderListener methods.
        calendarViews = CalendarViewBuilder.createCalendarViews(getContext(), 2, this);
        initMonthPager();
        LogUtil.debug("StepHomePage", "initEvent: layoutParams.topMargin step:" + ((ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams()).topMargin);
    }

    @OnClick({R.id.calLeft, R.id.calRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calLeft:
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1);
                break;
            case R.id.calRight:
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    public void slideDate(CustomDate date) {
        if (date != null) {
            if (calendarExpanded) {
                txtToday.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month));
            }
            calendarTitle = date.year + getString(R.string.year) + date.month + getString(R.string.month);
            if (date.year == Calendar.getInstance().get(Calendar.YEAR) && date.month == (Calendar.getInstance().get(Calendar.MONTH) + 1)) {
                calRight.setVisibility(View.GONE);
            } else {
                calRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onDelayedWeatherRefresh(Long aLong) throws Exception {
        updateWeather();
    }

    @OnClick(R.id.cal)
    public void cal() {
        HomepageFragment homepageFragment = (HomepageFragment) getParentFragment().getParentFragment();
        calendarExpanded = !calendarExpanded;
        if (calendarExpanded) {
            monthViewPager.setVisibility(View.VISIBLE);
            groupCalGroup.setVisibility(View.VISIBLE);
            rlNormalGroup.setVisibility(View.GONE);
            txtToday.setText(calendarTitle);
            ivXs.setVisibility(View.GONE);
        } else {
            monthViewPager.setVisibility(View.GONE);
            ivXs.setVisibility(View.VISIBLE);
            groupCalGroup.setVisibility(View.GONE);
            rlNormalGroup.setVisibility(View.VISIBLE);
            txtToday.setText(getString(R.string.today));
        }
    }

    @Override
    public void changeRowCount(int rowCount) {
        calendarRowCount = rowCount;
        if (calendarCellHeight != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) monthViewPager.getLayoutParams();
            layoutParams.height = calendarRowCount * calendarCellHeight;
            monthViewPager.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.txtRun)
    public void toRun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                rxPermissions
                        .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(permission -> {
                            logPermission(permission);
                        });
                return;
            }
        }
        // With the location service off, the run is not started; the dialog lets the user open the
        // location settings instead.
        if (!LocationServiceUtils.isOpenGPSLocService(getContext())) {
            showGpsDialog();
            return;
        }
        startSportActivity(null);
    }

    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.gpsNotOpen));
        builder.setMessage(getString(R.string.gpsTip));
        builder.setPositiveButton(getString(R.string.goSetting), (dialog, which) -> onGpsSettingsClick(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onGpsCancelClick(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Opens the sport screen as sport type 1 and records that as the latest sport type. Passing
     * non-null data resumes a cached session, as the abnormal-exit dialog does.
     */
    void startSportActivity(ExerciseData lastExerciseData) {
        Intent intent;
        appArgs.setLatestSportType(1);
        // HwAdSportActivity is used when the stored country matches that country name or when the
        // play services error code at start-up was non-zero; otherwise HwGoogleSportActivity is
        // used.
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty()) || MyApplication.playServicesErrorCode != 0) {
            intent = new Intent(getActivity(), HwAdSportActivity.class);
        } else {
            intent = new Intent(getActivity(), HwGoogleSportActivity.class);
        }
        if (lastExerciseData != null)
            intent.putExtra("latest_exercise_data", lastExerciseData);

        intent.putExtra("sportType", 1);
        startActivity(intent);

    }

    /**
     * Only logs the result of the permission request, in three cases: granted, denied with a
     * rationale to show, and denied without one.
     */
    private static void logPermission(Permission permission) throws Exception {
        if (permission.granted) {
            // `permission.name` is granted !
            LogUtil.debug("StepHomePage", permission.name + " is granted.");
        } else if (permission.shouldShowRequestPermissionRationale) {
            // Denied permission without ask never again
            LogUtil.debug("StepHomePage", permission.name + " is denied. More info should be provided.");
        } else {
            // Denied permission with ask never again
            LogUtil.debug("StepHomePage", permission.name + " is denied.");
        }
    }

    private static void onGpsCancelClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Closes the dialog first, then sends the user to the system location settings.
     */
    private void onGpsSettingsClick(DialogInterface dialog, int which) {
        dialog.cancel();
        LocationServiceUtils.gotoLocServiceSettings(getContext());
    }

    private void relayoutMonthPager(Long aLong) throws Exception {
        monthViewPager.requestLayout();
    }

    @Override
    public void onMeasureCellHeight(int cellHeight) {
        calendarCellHeight = cellHeight;
        if (calendarRowCount != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) monthViewPager.getLayoutParams();
            layoutParams.height = calendarRowCount * calendarCellHeight;
            monthViewPager.setLayoutParams(layoutParams);

        }
    }

    /**
     * Dismiss listener for the sign-in popup; hides the tip that onQiandaoResult showed.
     */
    private void hideQiandaoTip() {
        qianDaoRelative.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivQiandao)
    public void qianDao() {
        String qiandao = appArgs.getSignState();
        String singState = qiandao.split("_")[1];
        String singDate = qiandao.split("_")[0];
        if ("1".equals(singState) && TimeUtil.getToday().equalsIgnoreCase(singDate)) {
            Utils.showToast(getContext(), getString(R.string.haveSigned));
            return;
        }
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            Utils.showToast(getContext(), getString(R.string.notLogin));
            return;
        }
        CustomProgressDialog.show(getActivity(), true);
        // The sign-in result is observed on the main thread, since both handlers close the
        // progress dialog and change views.
        DataRepo.getInstance(getContext())
                .signIn(MyApplication.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onQiandaoResult(aBoolean), throwable -> onQiandaoError(throwable));
    }

    private void onQiandaoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        CustomProgressDialog.dissmiss();
        Utils.showToast(getContext(), getString(R.string.no_net));
    }

    /**
     * On success it shows the popup, marks the day signed both in MyApplication and in stored
     * state as today plus "_1", and switches the icon; on failure it only shows a toast.
     */
    private void onQiandaoResult(Boolean aBoolean) throws Exception {
        CustomProgressDialog.dissmiss();
        if (aBoolean) {
            PopupWindow popupWindow = new QiandaoPopupWindow(getActivity(), swipeRefreshLayout, QiandaoPopupWindow.QianDaoType.STEP);
            popupWindow.showAtLocation(swipeRefreshLayout, Gravity.CENTER, 0, 0);
            qianDaoRelative.setVisibility(View.VISIBLE);
            MyApplication.isSignedInToday = true;
            AppArgs.getInstance(getContext()).setSignState(TimeUtil.getToday() + "_" + "1");
            popupWindow.setOnDismissListener(this::hideQiandaoTip);
            ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
        } else {
            Utils.showToast(getContext(), getString(R.string.qiandaoFailed));
        }
    }

    /**
     * Priority 1 means EventBus delivers this ahead of lower-priority subscribers in the same
     * thread mode. It acts only when a sync has ended, and only while the view exists.
     */
    @Subscribe(priority = 1)
    public void backgroundSyncStatus(SyncStatus event) {
        if (!viewCreated)
            return;
        if (!event.isSync) {
            swipeRefreshLayout.setRefreshing(false);
            // With a device bound, today's per-mode step map is read from the SDK and handed to
            // the presenter, which then refreshes it.
            if (MyApplication.isDeviceBound) {
                if (presenter == null) {
                    presenter = HomePersenter.getInstance(getContext());
                    presenter.loadStepData();
                }
                Map<Integer, Integer> dayModeStep = HardSdk.getInstance().queryDayModeStep(TimeUtil.getToday());
                presenter.setDayModeStep(dayModeStep);
                presenter.refreshDayModeStep();
            }
            // Any earlier pending weather refresh is disposed first, so several sync ends close
            // together lead to one update, two seconds after the last.
            if (weatherRefreshDisposable != null)
                weatherRefreshDisposable.dispose();
            weatherRefreshDisposable = Flowable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onDelayedWeatherRefresh(aLong));
        }
    }


    @Subscribe
    public void zeroUpdate(UpdateUI updateUI) {
        loadData();
        WriteStreamAppend.appendLog("StepHomePage", MyApplication.getCurrentTimeString() + " step: 收到了跨零点重置命令");

    }

    /**
     * Full load of the screen: presenter data, goal and progress bar, counters, sign-in icon and
     * weather. It returns early without a view, and any exception is printed and stops the rest of
     * the load.
     */
    void loadData() {
        try {
            if (!viewCreated)
                return;
            presenter = HomePersenter.getInstance(getContext());
            presenter.initData();
            stepProgressBar.setMax(presenter.getStepGoal());
            stepProgressBar.setAniStep(presenter.getStep());
            stepGoal = appArgs.getStepGoal();
            txtStepGoal.setText("" + stepGoal);
            refreshSteps();
            String inchecked = appArgs.getSignState();
            String singState = inchecked.split("_")[1];
            String singDate = inchecked.split("_")[0];
            if ("1".equals(singState) && TimeUtil.getToday().equalsIgnoreCase(singDate)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            }
            // The global flavor has no sign-in, so the button is hidden there.
            if (FlavorUtils.isGloabal()) {
                ivQiandao.setVisibility(View.GONE);
            }
            updateWeather();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs loadData at most once per view, and only when the view exists and the page is visible;
     * it is called from both onCreateView and setUserVisibleHint because either can come first.
     */
    private void loadDataIfReady() {
        if (viewCreated && !dataLoaded && visibleToUser) {
            loadData();
            dataLoaded = true;
        }
    }

    void refreshSteps() {
        animateStepValues();
    }

    /** 动画 */
    private void animateStepValues() {
        // After a sync starts, all start values go to zero so the counters count up from 0 rather
        // than from the old figures.
        if (syncStarted) {
            lastAnimStep = 0;
            lastStepCount = 0;
            lastDistanceKm = lastDistanceYl = 0;//1公里=0.6214英里
        }
        if (presenter == null) {
            presenter = HomePersenter.getInstance(getContext());
            presenter.loadStepData();
        }
        if (presenter.stepModel == null) {
            presenter.stepModel = new StepModelImpl(getContext());
            presenter.loadStepData();
        }
        if (presenter.sleepModel == null) {
            presenter.sleepModel = new SleepModelImpl(getContext());
            presenter.loadSleepData();
        }
        // The presenter setup above runs even without a view, so the stored values stay current;
        // only the animation needs the view.
        if (!viewCreated)
            return;
        try {
            // The three animators are always created together, so a non-null calorie animator
            // means the others exist too; stopping them lets the new run start cleanly.
            if (calorieAnimator != null) {
                calorieAnimator.cancel();
                stepAnimator.cancel();
                distanceAnimator.cancel();
            }
            // Each counter animates from what was last shown to the presenter's current value, so
            // steps go from 3000 to 3200 instead of from 0. Distance is converted to miles when
            // the inch setting is on.
            calorieAnimator = ValueAnimator.ofInt(lastStepCount, presenter.getCalories());
            stepAnimator = ValueAnimator.ofInt(lastAnimStep, presenter.getStep());
            if (appArgs.getIsInch()) {
                distanceAnimator = ValueAnimator.ofFloat(lastDistanceYl, Utils.km2yl(presenter.getDistance()));
            } else {
                distanceAnimator = ValueAnimator.ofFloat(lastDistanceKm, presenter.getDistance());
            }
            stepProgressBar.setAniStep(presenter.getStep());
            // The progress bar is updated first so that its over-a-quarter check reflects the new
            // step count and picks the 2000 ms or the 800 ms duration.
            if (stepProgressBar.getIsOverOneFour()) {//超过1/4时动画时长更长
                calorieAnimator.setDuration(2000);
                stepAnimator.setDuration(2000);
                distanceAnimator.setDuration(2000);
            } else {
                calorieAnimator.setDuration(800);
                stepAnimator.setDuration(800);
                distanceAnimator.setDuration(800);
            }

            stepAnimator.addUpdateListener(this::onStepAnimUpdate);
            if (appArgs.getIsInch()) {
                distanceAnimator.addUpdateListener(this::onImperialDistanceUpdate);
            } else {
                distanceAnimator.addUpdateListener(this::onMetricDistanceUpdate);
            }
            // The animators only start while the calorie view is bound; the other views are
            // checked again in their own update listeners.
            if (null != txtCalo) {
                calorieAnimator.addUpdateListener(this::onCaloriesAnimUpdate);
                calorieAnimator.start();
                stepAnimator.start();
                distanceAnimator.start();
            }
            // The targets become the start values of the next call, whether or not the animation
            // ran; the km and mile values are both saved so a unit switch has a ready start point.
            lastStepCount = presenter.getCalories();
            lastAnimStep = presenter.getStep();
            lastDistanceYl = Utils.km2yl(presenter.getDistance());
            lastDistanceKm = presenter.getDistance();
            syncStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCaloriesAnimUpdate(ValueAnimator animation) {
        if (animation != null) {
            if (null != txtCalo)
                txtCalo.setText(animation.getAnimatedValue() + " Kcal");
        }
    }


    private void onSwipeRefresh() {
        // Refresh is refused on first launch or with no device bound, and the spinner is stopped
        // at once. Otherwise a SyncData event asks for a sync, and the spinner stops when
        // backgroundSyncStatus later sees the sync has ended.
        if (MyApplication.isFirstLaunch || !MyApplication.isDeviceBound) {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.isDeviceBound) {
                Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
            } else if (MyApplication.isFirstLaunch) {
                Utils.showToast(getContext(), getString(R.string.bracelet_synching));
            }
        } else {
            Utils.showToast(getContext(), getString(R.string.startSync));
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }

    private void onImperialDistanceUpdate(ValueAnimator animation) {
        if (null != txtDistance)
            txtDistance.setText(Utils.formatDecimal(animation.getAnimatedValue()) + " Mi");
    }

    private void onMetricDistanceUpdate(ValueAnimator animation) {
        if (null != txtDistance)
            txtDistance.setText(Utils.formatDecimal(animation.getAnimatedValue()) + " Km");
    }


    private void onStepAnimUpdate(ValueAnimator animation) {
        if (null != txtStep)
            txtStep.setText(animation.getAnimatedValue() + "");
    }

    /**
     * Marks the home tip as seen so setUserVisibleHint no longer shows it, then hides it.
     */
    private void onTipClicked(View view) {
        AppArgs.getInstance(getContext()).setHomeTip(true);
        rlTip.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("StepHomePage", " 是否显示: " + isVisibleToUser);
        if (isVisibleToUser && dataLoaded) {
            if (!AppArgs.getInstance(getContext()).getHomeTiped()) {
                rlTip.setVisibility(View.VISIBLE);
                rlTip.setOnClickListener(this::onTipClicked);
            } else {
                rlTip.setVisibility(View.GONE);
            }
            String inchecked = appArgs.getSignState();
            String singState = inchecked.split("_")[1];
            String singDate = inchecked.split("_")[0];
            if ("1".equals(singState) && TimeUtil.getToday().equalsIgnoreCase(singDate)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
            }
            updateWeather();
        }


        this.visibleToUser = isVisibleToUser;
        loadDataIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (distanceAnimator != null)
            distanceAnimator.cancel();
        if (stepAnimator != null)
            stepAnimator.cancel();
        if (calorieAnimator != null)
            calorieAnimator.cancel();
        if (weatherRefreshDisposable != null)
            weatherRefreshDisposable.dispose();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        HardSdk.getInstance().removeCallback(sdkCallback);
        refreshHandler.removeCallbacksAndMessages(null);
        // Resetting both flags makes the event handlers return early and lets the next view run
        // its first load again.
        viewCreated = false;
        dataLoaded = false;
        LogUtil.debug("StepHomePage", " step home page destroy...");
    }

    /**
     * Always resets the weather views to placeholders first, so when no entry matches today they
     * show no weather rather than stale values.
     */
    void updateWeather() {
        List<Weather> weatherList = appArgs.getWeathers();
        txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.noweather_icon), null, null, null);
        txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
        txtWeatherState.setText(getString(R.string.noWeather));
        txtUv.setText("--");
        txtWeather.setText("--");
        if (weatherList != null && weatherList.size() > 0) {
            // True means Celsius. For Fahrenheit each value is truncated to an int before F = C ×
            // 1.8 + 32 and rounded: 20.6 becomes 20, which gives 68.
            boolean wuint = appArgs.getWeatherCUnit();
            txtWeatherState.setText(getString(R.string.noWeather));
            for (Weather weather : weatherList) {
                if (TimeUtil.getToday().equals(weather.time)) {
                    if (wuint) {
                        int height = (int) weather.high;
                        int low = (int) weather.low;
                        txtWeather.setText(low + "~" + height + "℃");
                    } else {
                        int height = (int) Math.round(((int) weather.high * 1.8 + 32));
                        int low = (int) Math.round(((int) weather.low * 1.8 + 32));
                        WriteStreamAppend.appendLog("StepHomePage", "最高气温：" + weather.high + " 低温：" + weather.low + "　华氏度最大值：" + height + " min: " + low);
                        txtWeather.setText(low + "~" + height + "℉");
                    }
                    txtUv.setText(weather.shidu + "%");
                    // Types 1 to 5 each set their own text and icon; any other type keeps the
                    // no-weather text but still shows the temperatures and the shidu value.
                    switch (weather.type) {
                        case 1:
                            txtWeatherState.setText(getString(R.string.qing));
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sun_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            break;
                        case 2:
                            txtWeatherState.setText(getString(R.string.duoyun));
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cloudy_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            break;
                        case 3:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.rain_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.yu));
                            break;
                        case 4:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.snowing_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.xue));
                            break;
                        case 5:
                            txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.foggy_icon), null, null, null);
                            txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                            txtWeatherState.setText(getString(R.string.wumai));
                            break;


                    }
                    // Stops at the first entry dated today, so later duplicates for the same day
                    // are ignored.
                    break;


                }
            }
        }
    }

    @OnClick(R.id.txtToday)
    public void toStaticPage() {
        Intent intent = new Intent(getActivity(), StepStaticActivity.class);
        intent.putExtra("date", TimeUtil.getToday());
        startActivity(intent);
    }

    @OnClick(R.id.txtCalo1)
    public void toDetailCalo() {
        startActivity(new Intent(getContext(), CaloriesAnalyseActivity.class));
    }

    @OnClick(R.id.ivXs)
    public void toShare() {
        startActivity(new Intent(getActivity(), ShareActivity.class));
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (MyApplication.isDeviceBound)
            refreshHandler.sendEmptyMessage(11);
        if (viewCreated) {
            String inchecked = appArgs.getSignState();
            String singState = inchecked.split("_")[1];
            String singDate = inchecked.split("_")[0];
            if ("1".equals(singState) && TimeUtil.getToday().equalsIgnoreCase(singDate)) {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
            } else {
                ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
            }
            updateWeather();
            // After the first launch, with a device bound, the fixed command built by
            // DigitalTrans.buildCommand is sent to the device on each resume.
            if (MyApplication.isDeviceBound && !MyApplication.isFirstLaunch) {
                HardSdk.getInstance().sendCommand(DigitalTrans.buildCommand("48", "0000000000000000000000000000"));
            }
        }

    }

    @Subscribe
    public void inchChange(InchChange event) {
        LogUtil.debug("StepHomePage", "inchChange:  公英制变化2");
        lastDistanceKm = lastDistanceYl = 0;
        animateStepValues();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Subscribe
    public void onInchange(InfoChanged infoChanged) {
        if (!viewCreated)
            return;
        if (presenter == null) {
            presenter = HomePersenter.getInstance(getContext());
            presenter.loadStepData();
        }
        LogUtil.debug("StepHomePage", "onInchange: 公英制变化");
        stepGoal = appArgs.getStepGoal();
        txtStepGoal.setText("" + stepGoal);
        presenter.setStepGoal(appArgs.getStepGoal());
        stepProgressBar.setMax(presenter.getStepGoal());
        stepProgressBar.setAniStep(presenter.getStep());
        lastDistanceKm = lastDistanceYl = 0;
        refreshHandler.sendEmptyMessage(11);
    }
}
