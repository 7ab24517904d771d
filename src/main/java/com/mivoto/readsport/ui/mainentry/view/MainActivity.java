/*
 * Hosts the app's bottom-tab main screen and chooses a watch layout or a rope layout from the
 * stored scene mode. onCreate restores the saved session into MyApplication, binds views, builds
 * the tabs and navigation, and requests permissions. It also checks for a forced upgrade, starts
 * background work and begins exercise syncing. Delayed RxJava timers drive the
 * notification-listener prompt, the Jingqi notice and the unread-conversation badge, and they are
 * held in one CompositeDisposable that onDestroy clears. EventBus events show a GPS prompt and
 * record the sync outcome, and back navigation only sends the task to the background.
 */
package com.mivoto.readsport.ui.mainentry.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.Conversation;
import com.mivoto.readsport.entity.SyncServerData;
import com.mivoto.readsport.entity.TabEntity;
import com.mivoto.readsport.entity.VersionUpgradeResponse;
import com.mivoto.readsport.eventbus.StartExercise;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.ui.fragment.ChanngerFragment;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.service.JobHandleService;
import com.mivoto.readsport.ui.configpage.main.view.DeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.RopeMineFragment;
import com.mivoto.readsport.ui.homepage.main.view.FirstpageFragment;
import com.mivoto.readsport.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.readsport.ui.homepage.step.HomePersenter;
import com.mivoto.readsport.ui.mypage.main.view.MyNewpageFragment;
import com.mivoto.readsport.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.readsport.ui.mypage.test.JqDataUtils;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.AppUtils;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.DateUtils;
import com.mivoto.readsport.utils.Firebase;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.LocationServiceUtils;
import com.mivoto.readsport.utils.NotificationUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.UpdateModule;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity {

    /**
     * Container that hosts the tab fragments; its ID is passed to setTabData so the tab layout
     * shows fragments inside it.
     */
    @BindView(R.id.main_viewpager)
    FrameLayout mViewPager;
    @BindView(R.id.ctl_navigation)
    CommonTabLayout mCtlNavigation;
    /**
     * Kept so onDestroy can stop the same JobHandleService it started; stays null below Lollipop.
     */
    Intent serviceIntent;
    /**
     * Fragments of the current tab set, in tab order; kept so the next rebuild can remove them
     * from the fragment manager.
     */
    ArrayList<Fragment> fragments;
    AppArgs appArgs;
    /**
     * Last GPS prompt, reused so a second dialog is not stacked while one is showing.
     */
    AlertDialog dialog;

    /**
     * Holds the timer and request subscriptions so onDestroy can cancel them together.
     */
    CompositeDisposable disposables = new CompositeDisposable();


    private void checkNotificationListener() {
        // Scene mode 1 is the rope layout, which skips the notification-listener check entirely.
        if (appArgs.getScenesMode() == 1) {
            return;
        }
        // The app counts as enabled only when its package is in the system's enabled
        // notification-listener list; otherwise a non-cancelable dialog offers to open the
        // listener settings screen.
        boolean collectorRunning = NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
        Log.w("MainActivity", "ensureCollectorRunning: collectorRunning: " + collectorRunning);
        if (!collectorRunning) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.noticeServiceNotStart));
            builder.setPositiveButton(getString(R.string.goto_open), this::openNotificationSettings);
            builder.setNegativeButton(getString(R.string.cancel), MainActivity::ignoreDialog);
            builder.create().show();
        }
    }

    /**
     * Negative-button handler that does nothing beyond letting the dialog close.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {

    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    private void loadConversations() {
        // Sends the session token with fixed arguments; errors reach an empty handler, so a failed
        // load leaves the badge as it was.
        disposables.add(HttpImpl.getInstance().getConversationList(MyApplication.token, "1","1")
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onConversationsLoaded, MainActivity::onConversationsError));
    }

    private void initNavigation() {
        appArgs.setHandleExitApp(false);
//ble蓝牙 检测蓝牙是否开启
        if (BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
        scheduleJingqiNotice();
        // Each tab sets a status bar style and falls back to a fixed color when the style call
        // returns false; tabs 0 and 1 also refresh the unread badge.
        mCtlNavigation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        if (!StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true)) {
                            StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.statusbarColor);
                        }
                        loadConversationsIfLoggedIn();
                        break;
                    case 1:
                        if (!StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true)) {
                            StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.statusbarColor);
                        }
                        loadConversationsIfLoggedIn();
                        break;
                    case 2:
                    case 3:
                        if (!StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true)) {
                            StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.statusbarColor);
                        }
                        break;
                    // Position 4 exists only in the five-tab non-global watch layout, and it is
                    // the only tab that passes false to the dark-theme call.
                    case 4:
                        if (!StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, false)) {
                            StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.statusbarColor);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mCtlNavigation.setCurrentTab(0);
        // An empty stored county is filled with one of two fixed values chosen by build flavor; an
        // existing value is kept.
        if (TextUtils.isEmpty(appArgs.getCounty())) {
            if (FlavorUtils.isGloabal()) {
                appArgs.setCounty("国外");
            } else {
                appArgs.setCounty("中国");
            }
        }
    }

    private void initGlobalTabs() {
        // Icon and title arrays are parallel and indexed by tab position. The loop below runs over
        // the title count, so all three arrays must keep the same length and order as the fragment
        // list.
        int[] mIconSelectIds = {R.mipmap.tab_homepage_selected, R.mipmap.icontiaozhanxuanzhong, R.mipmap.challenge_select_icon,
                R.mipmap.tab_config_selected, R.mipmap.tab_mypage_selected};
        //未选中icon
        int[] mIconUnselectIds = {R.mipmap.tab_homepage, R.mipmap.icontiaozhanweixuanzhong, R.mipmap.challenge_noselect_icon,
                R.mipmap.tab_config, R.mipmap.tab_mypage};

        String mTitles[] = {
                getResources().getString(R.string.home_first), getResources().getString(R.string.challenge),
                getResources().getString(R.string.excise), getResources().getString(R.string.device), getResources().getString(R.string.home_my)
        };

        boolean isGlobal = FlavorUtils.isGloabal();
        // Global builds drop the challenge tab and show four tabs: home, exercise, device, mine.
        // Other builds show five, with challenge second.
        if (isGlobal) {
            mTitles = new String[]{
                    getResources().getString(R.string.home_first), getResources().getString(R.string.excise),
                    getResources().getString(R.string.device), getResources().getString(R.string.home_my)
            };
            mIconSelectIds = new int[]{R.mipmap.tab_homepage_selected, R.mipmap.challenge_select_icon, R.mipmap.tab_config_selected,
                    R.mipmap.tab_mypage_selected};

            //未选中icon
            mIconUnselectIds = new int[]{R.mipmap.tab_homepage, R.mipmap.challenge_noselect_icon, R.mipmap.tab_config,
                    R.mipmap.tab_mypage};

        }
        tabEntities = new ArrayList<>();

        // On a rebuild, for example from switchScenesMode, each old fragment is removed in its own
        // committed transaction so the previous tab set is not left in the fragment manager. On
        // the first call the list is null and this step is skipped.
        if (fragments != null) {
            FragmentTransaction ft;
            for (int i = 0; i < fragments.size(); i++) {
                ft = getSupportFragmentManager().beginTransaction();
                ft.remove(fragments.get(i));
                ft.commit();
            }
        }

        fragments = new ArrayList<Fragment>();
        Fragment firstpageFragment = new FirstpageFragment();
        Fragment challengeFragment = new ChanngerFragment();
        Fragment sportHomeFragment = new HwSportHomeFragment();
        Fragment deviceFragment = new DeviceFragment();
        Fragment myNewpageFragment = new MyNewpageFragment();

        fragments.add(firstpageFragment);
        // Uses the same flavor check as the title arrays, which keeps fragment positions aligned
        // with tab positions.
        if (!FlavorUtils.isGloabal()) {
            fragments.add(challengeFragment);
        }
        fragments.add(sportHomeFragment);

        fragments.add(deviceFragment);
        fragments.add(myNewpageFragment);
        for (int i = 0; i < mTitles.length; i++) {

            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]) {
            });
        }

        // Hands the tab entries and fragments to the tab layout, which shows the selected fragment
        // in the main_viewpager container.
        mCtlNavigation.setTabData(tabEntities, this, R.id.main_viewpager, fragments);
    }

    /**
     * Index 4 is the last tab of the five-tab layout. showDot(4) runs only when the first conversation
     * has a read value above 0. An empty list stops after hideMsg(4).
     */
    private void onConversationsLoaded(BaseEntity<List<Conversation>> entity) throws Exception {
        mCtlNavigation.hideMsg(4);
        if (!entity.getData().isEmpty() && entity.getData().get(0).getRead() > 0) {
            mCtlNavigation.showDot(4);
        }
    }

    private static void onConversationsError(Throwable throwable) throws Exception {

    }

    /**
     * Runs once from the 15-second timer. Only a days value within -2..2 posts anything; outside
     * that range the last-notice date is not updated, so a later launch on the same day tries
     * again.
     */
    private void showJingqiNotice(Long aLong) throws Exception {
        int days = JqDataUtils.calcDaysToJingqi(TimeUtil.getCurrentDate(), appArgs.getJingqiStartDay(), appArgs.getJingqiGap());
        LogUtil.log("MainActivity", " days:" + days);
        if (days > 2 || days < -2)
            return;
        String content;
        // Negative days are shown as a positive count. For example, days = -2 formats
        // jqTiqianAfterDay with 2, 0 uses jqTiqianToDay, and 1 or 2 formats jqTiqianDay with that
        // count.
        if (days < 0) {
            content = getResources().getString(R.string.jqTiqianAfterDay, -days);
        } else if (days == 0) {
            content = getResources().getString(R.string.jqTiqianToDay);
        } else if (days > 0) {
            content = getResources().getString(R.string.jqTiqianDay, days);
        } else {
            content = "";
        }
        // The notification is built from this intent, which targets JingqiCalViewActivity.
        Intent intent1 = new Intent(getApplicationContext(), JingqiCalViewActivity.class);
        PendingIntent.getBroadcast(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils notificationUtils = new NotificationUtils(this, R.mipmap.read, getString(R.string.wenxinTip),
                content);
        notificationUtils.notify(intent1);
        // Storing today lets scheduleJingqiNotice skip further notices for the rest of the day.
        appArgs.setlastJingqiNotice(TimeUtil.getCurrentDate());
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
    }

    /**
     * The Long argument here and in loadConversationsDelayed is the timer tick and is ignored;
     * these methods let method references fit the timer callbacks.
     */
    private void checkNotificationListenerDelayed(Long aLong) throws Exception {
        checkNotificationListener();
    }

    private void loadConversationsDelayed(Long aLong) throws Exception {
        loadConversationsIfLoggedIn();
    }

    private void scheduleJingqiNotice() {
        // Scheduled only when a start day is stored and the stored sex equals one fixed value.
        if (TextUtils.isEmpty(appArgs.getJingqiStartDay()) || !"女".equals(appArgs.getSex())) {
            return;
        }
        try {
            // A zero-day gap from the last notice date means a notice was already shown today. Any
            // exception while computing the gap is printed, and no notice is scheduled.
            int intervalDays = DateUtils.daysBetween(appArgs.getlastJingqiNotice(), TimeUtil.getCurrentDate());
            if (intervalDays == 0) {
                return;
            }
            // The 15-second tick is delivered on the main thread because showJingqiNotice reads
            // resources and posts a notification.
            disposables.add(Flowable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(this::showJingqiNotice, Throwable::printStackTrace));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions() {
        // Runtime permissions exist only from Android M. requestEach prompts for the listed
        // permissions and emits one result per permission; each result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION)
                    .subscribe(MainActivity::onPermissionResult);
        }
    }

    private static void onPermissionResult(Permission permission) throws Exception {

    }

    /**
     * Rope layout with four tabs in the order home, device, exercise, mine. Titles, icons and
     * fragments share that order, with the rope icon at index 1.
     */
    private void initRopeTabs() {
        String mTitles[] = {
                getResources().getString(R.string.home_first), getResources().getString(R.string.device), getResources().getString(R.string.excise), getResources().getString(R.string.home_my)
        };

        tabEntities = new ArrayList<>();

        // Removes the previous fragment set the same way initGlobalTabs does.
        if (fragments != null) {
            FragmentTransaction ft;
            for (int i = 0; i < fragments.size(); i++) {
                ft = getSupportFragmentManager().beginTransaction();
                ft.remove(fragments.get(i));
                ft.commit();
            }
        }

        fragments = new ArrayList<Fragment>();
        Fragment firstpageFragment = new HomeRopeFragment();
        Fragment sportHomeFragment = new HwSportHomeFragment();
        Fragment deviceFragment = new RopeDeviceFragment();

        Fragment myNewpageFragment = new RopeMineFragment();

        fragments.add(firstpageFragment);
        fragments.add(deviceFragment);
        fragments.add(sportHomeFragment);
        fragments.add(myNewpageFragment);
        //选中icon
        int[] mIconSelectIds = {R.mipmap.tab_homepage_selected, R.mipmap.tab_rope_selected, R.mipmap.challenge_select_icon,
                R.mipmap.tab_mypage_selected};

        //未选中icon
        int[] mIconUnselectIds = {R.mipmap.tab_homepage, R.mipmap.tab_rope_unselect, R.mipmap.challenge_noselect_icon,
                R.mipmap.tab_mypage};
        for (int i = 0; i < mTitles.length; i++) {

            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]) {
            });
        }

        mCtlNavigation.setTabData(tabEntities, this, R.id.main_viewpager, fragments);
    }

    /**
     * Stores the chosen mode and rebuilds the tabs. Type 1 stores 1 and builds the rope layout;
     * any other value stores Config.TYPE_WATCH and builds the watch layout. onCreate reads the
     * stored mode to pick the layout on the next launch.
     */
    public void switchScenesMode(int type) {
        if (type == 1) {
            appArgs.setScenesMode(1);
            initRopeTabs();
        } else {
            appArgs.setScenesMode(Config.TYPE_WATCH);
            initGlobalTabs();
        }

    }

    /**
     * Skips the unread-badge request when MyApplication holds no session token.
     */
    public void loadConversationsIfLoggedIn() {
        if (TextUtils.isEmpty(MyApplication.token)) {
            return;
        }
        loadConversations();
    }


    /**
     * Tab title and icon entries for the current layout, replaced on every tab rebuild.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled Bluetooth-enable request (code 1) returns without calling super; every other
        // result passes through.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED)
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LogUtil.log("MainActivity", "onBackPressed run");
        // Back keeps the activity alive by moving the whole task to the background instead of
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容只能设置为黑色背景
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ActivityUtils.addActivity(this);
        WriteStreamAppend.appendLog("MainActivity", " 进入了 onCreteView: " + savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.isInBackground = false;
        LogUtil.d("主页面");
        // When a token is saved, copies the stored account and token into MyApplication before the
        // device SDK and network calls below use them.
        if (!TextUtils.isEmpty(AppArgs.getInstance(getApplicationContext()).getToken())) {
            MyApplication.account = AppArgs.getInstance(getApplicationContext()).getUserid();
            MyApplication.token = AppArgs.getInstance(getApplicationContext()).getToken();
            LogUtil.d("主页面：account: " + MyApplication.account);
        }
        // Registered here and unregistered in onDestroy; noticeExercise and syncData receive
        // events only between the two calls.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        HardSdk.getInstance().setAccount(MyApplication.account);

        // Binding must happen before tab setup, because that setup uses mCtlNavigation.
        ButterKnife.bind(this);
        MyApplication.regularTypeface =
                Typeface.createFromAsset(getAssets(), "fonts/sun.otf");
        MyApplication.boldTypeface =
                Typeface.createFromAsset(getAssets(), "fonts/fz.otf");
        // appArgs is first assigned here; the navigation setup, Jingqi scheduling and the delayed
        // listener check below all read it.
        appArgs = AppArgs.getInstance(getApplicationContext());
        if (appArgs.getScenesMode() == Config.TYPE_WATCH) {
            initGlobalTabs();
        } else {
            initRopeTabs();
        }
        initNavigation();
        requestPermissions();
        String localVersion = String.valueOf(AppUtils.getLocalVersion(getApplicationContext()/**将version传给服务器*/));
        String channelName;
        // The upgrade check sends the local version and a channel code picked by build flavor.
        if (FlavorUtils.isGloabal()) {
            channelName = "250";
        } else {
            channelName = "200";
        }
        HttpImpl.getInstance().getVersionUpgrade(localVersion, channelName).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<VersionUpgradeResponse>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(VersionUpgradeResponse entity) {
                        // Only a response marked as forced starts a download; the version code
                        // string is parsed with Integer.valueOf for that call.
                        if (entity.getForcedUpdate()) {
                            String url = entity.getUpdateUrl();
                            UpdateModule.getInstance().startSoftDownload(MainActivity.this,
                                    Integer.valueOf(entity.getVersionCode()), entity.getVersion(), entity.getUpdateUrl(), entity.getUpdateDesc(), true);
                        }
                    }

                });

        // After five seconds, on the main thread, checks whether the notification listener is
        // enabled so that the prompt can be shown.
        disposables.add(Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkNotificationListenerDelayed));

        // From Lollipop onward, schedules the application job and starts JobHandleService, which
        // onDestroy stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MyApplication.getInstance().scheduleJob();
            serviceIntent = new Intent(getApplicationContext(), JobHandleService.class);
            startService(serviceIntent);
        }
        ActivityUtils.addActivity(this);
        // Sync work runs only when a user ID is stored. Stride results are observed and discarded.
        // Exercise data is synced from a fixed start date until a successful SyncServerData event
        // marks syncing finished.
        if (!TextUtils.isEmpty(appArgs.getUserid())) {
            DataRepo.getInstance(getApplicationContext()).observeStrides(MyApplication.token)
                    .subscribe(MainActivity::onSyncListLoaded, MainActivity::onSyncListError);
            if (!AppArgs.getInstance(getApplicationContext()).isSyncServerExerciseFinished()) {
                // Set before the sync starts and cleared in syncData once a result arrives.
                MyApplication.isNotificationAllowed = true;
                DataRepo.getInstance(getApplicationContext())
                        .syncExerciseData(MyApplication.token, "2018-01-01", TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), -1));
            }
        }
    }

    private static void onSyncListLoaded(List list) throws Exception {

    }

    private static void onSyncListError(Throwable throwable) throws Exception {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service only if this instance started it, then nulls the intent so a repeat
        // call does nothing.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent = null;
        }
        LogUtil.log("MainActivity", " Mainactivity 销毁了。。。。");
        WriteStreamAppend.appendLog("MainActivity", " Mainactivity 销毁了。。。。");
        HomePersenter.getInstance(MyApplication.getAppContext()).release();
        ActivityUtils.removeActivity(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Clearing cancels pending timers and conversation requests, so their callbacks do not run
        // against the destroyed activity.
        disposables.clear();
    }


    @Subscribe
    public void noticeExercise(StartExercise startExercise) {
        // Builds a new GPS prompt only when none exists or the previous one is no longer showing,
        // so repeated events do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage(getString(R.string.gpsOpenTip));
            builder.setPositiveButton(getString(R.string.sure), this::openLocationSettings);

            dialog = builder.create();
            dialog.show();
        }
        // While the app is in the background, the same tip is also posted as a notification.
        if (MyApplication.isInBackground) {
            NotificationUtils notificationUtils = new NotificationUtils(this, R.mipmap.read, getString(R.string.tips),
                    getString(R.string.gpsOpenTip));
            notificationUtils.notifyed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Treats the back key like onBackPressed and consumes it, so super.onKeyDown is never
        // reached for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the saved device only when none is bound yet, a MAC address is stored and
        // Bluetooth is on. The stop flag is reset before auto-connect starts.
        if (!MyApplication.isDeviceBound && !TextUtils.isEmpty(appArgs.getDeviceMacAddress()) &&
                BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            HardSdk.getInstance().autoConnectStopped = false;
            HardSdk.getInstance().startAutoConnect();
            HardSdk.getInstance().connectBoundDevice();
        }
        // Refreshes the unread badge one second after each resume. Without observeOn, the tick
        // runs on RxJava's computation scheduler, while the request itself goes through
        // ReactiveExecutor.applySchedulers.
        disposables.add(Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(this::loadConversationsDelayed));
    }


    @Subscribe
    public void syncData(SyncServerData event) {
        // Any result ends the window opened in onCreate. Success marks syncing finished so later
        // launches skip it. Failure leaves syncing unfinished so the next launch retries, and when
        // the flavor uses Firebase it logs the device, user and location details.
        MyApplication.isNotificationAllowed = false;
        if (event.isSuccess) {
            appArgs.setSyncServerExerciseFinished(true);
        } else {
            appArgs.setSyncServerExerciseFinished(false);
            if (FlavorUtils.useFirebase()) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                bundle.putString("userId", appArgs.getUserid());
                bundle.putString("lat", appArgs.getLongitude() + "," + appArgs.getLatitude());
                Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncExerciseFailed", bundle);
            }
        }
    }

}
