/*
 * Shows the sport home screen: a tab pager of three running pages above a map that is either an
 * AMap view or a Google MapView. Each AMap location fix chooses which map to show. When the map
 * changes, the current camera target and zoom carry over through the latitude, longitude and zoom
 * fields. The old map view is destroyed after a 500 ms delay or fade. The location client runs
 * only while the fragment is created and visible. It is released on pause, hide and view
 * destruction, and it also stops after five usable fixes. EventBus events switch the indoor layout
 * and the tip views.
 */
package com.mivoto.readsport.ui.homepage.sport.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.tabs.TabLayout;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.entity.SyncServerData;
import com.mivoto.readsport.eventbus.IndoorSportMode;
import com.mivoto.readsport.ui.adapter.CommunityAdapter;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;
import com.mivoto.readsport.ui.mypage.HaodianBaohuQuanxianActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.FlavorUtils;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HwSportHomeFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener, AMapLocationListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView before the map views
     * are destroyed.
     */
    Unbinder unbinder;
    /**
     * Non-null only between onMapReady and the end of the fade in switchToAMap, so a non-null
     * value means a ready Google map.
     */
    private GoogleMap googleMap;
    @BindView(R.id.ivGpsSignal)
    ImageView ivGpsSignal;
    @BindView(R.id.ivIndoor)
    ImageView ivIndoor;
    /**
     * Index of the selected pager page, updated in onPageSelected and read by updateMapVisibility.
     */
    int pageIndex;
    /**
     * Latest value from an IndoorSportMode event; it only hides the map on page 0.
     */
    boolean isIndoor;
    @BindView(R.id.llWhiteMindanTips)
    RelativeLayout llWhiteMindanTips;

    /**
     * Set by both setUserVisibleHint and onHiddenChanged; onResume uses it to decide whether to
     * start or stop location.
     */
    boolean isUserVisible;
    @BindView(R.id.map_container)
    LinearLayout mContainerLayout;
    private AMapLocationClientOption locationOption;
    /**
     * Rebuilt on every startLocation and set to null by releaseLocationClient.
     */
    private AMapLocationClient locationClient;
    private AMap aMap;
    /**
     * One MATCH_PARENT params object, shared by every map view added to the container.
     */
    private LinearLayout.LayoutParams mapLayoutParams;

    @BindView(R.id.rlExercise)
    RelativeLayout rlExercise;

    @BindView(R.id.rlMapTips)
    RelativeLayout rlMapTips;
    @BindView(R.id.tab_code)
    EnhanceTabLayout tabCode;
    @BindView(R.id.txtGps)
    TextView txtGps;
    @BindView(R.id.txtSyncExercise)
    TextView txtSyncExercise;
    @BindView(R.id.viewpager_code)
    ViewPager viewpagerCode;

    /**
     * True while the AMap view is the active map; switchToGoogleMap clears it before the Google
     * map is ready.
     */
    private boolean useAMap = true;
    final String tag = HwSportHomeFragment.class.getSimpleName();
    /**
     * Counts usable fixes since the last startLocation; at 5 the client is stopped.
     */
    int locationCount = 0;

    /**
     * Initial camera target, replaced by each fix and by the camera read during a map switch.
     */
    private double latitude = 39.23242;
    private double longitude = 116.253654;
    private float zoom = 10f; //大地图缩放
    /**
     * Created in onCreateView, replaced in switchToAMap, and set to null by the delayed message
     * after a switch to Google.
     */
    private TextureMapView aMapView;
    private MapView googleMapView;
    /**
     * Any message removes the AMap view from the container and destroys it; switchToGoogleMap
     * posts one 500 ms after adding the Google view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                aMapView.setVisibility(View.GONE);
                mContainerLayout.removeView(aMapView);
                if (aMapView != null) {
                    aMapView.onDestroy();//销毁资源，否则会内存泄漏
                    aMapView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replaces the Google map with a new AMap view that keeps the Google camera when one is
     * available. The Google view then fades out over 500 ms and is destroyed.
     */
    private void switchToAMap() {
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            zoom = googleMap.getCameraPosition().zoom;
            latitude = googleMap.getCameraPosition().target.latitude;
            longitude = googleMap.getCameraPosition().target.longitude;
            // Bearing and tilt are reset to 0; only the target and zoom carry over.
            CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0);
            AMapOptions aMapOptions = new AMapOptions().camera(cameraPosition);
            aMapView = new TextureMapView(getActivity(), aMapOptions);
        } else {
            aMapView = new TextureMapView(getActivity());
        }
        LogUtil.d(tag, " 切换到 高德地图。。。");
        // A view built in code needs onCreate and onResume before it renders; there is no saved
        // state here, so null is passed.
        aMapView.onCreate(null);
        aMapView.onResume();
        mContainerLayout.addView(aMapView, mapLayoutParams);
        // The Google view is removed and googleMap is cleared only when the fade ends;
        // onDestroyView clears this listener so the callback cannot run on a destroyed view.
        googleMapView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (googleMapView != null) {
                    LogUtil.d(tag, "  谷歌地图消失隐藏。。。");
                    googleMapView.setVisibility(View.GONE);
                    mContainerLayout.removeView(googleMapView);
                    googleMapView.onDestroy();
                    googleMap = null;
                }
            }
        });
        // initAMapSettings then moves the camera to zoom 17, so the zoom copied from Google is
        // replaced.
        useAMap = true;
        initAMapSettings();
    }

    /**
     * Copies the AMap camera into a new Google MapView and requests its map asynchronously. Until
     * onMapReady runs, googleMap stays null while useAMap is already false, so onLocationChanged
     * moves neither camera.
     */
    private void switchToGoogleMap() {
        LogUtil.d(tag, " 切换到 谷歌地图。。。");
        zoom = aMapView.getMap().getCameraPosition().zoom;
        latitude = aMapView.getMap().getCameraPosition().target.latitude;
        longitude = aMapView.getMap().getCameraPosition().target.longitude;
        useAMap = false;
        GoogleMapOptions options = new GoogleMapOptions();
        options.camera(new com.google.android.gms.maps.model.CameraPosition(new com.google.android.gms.maps.model.LatLng(latitude, longitude), zoom, 0, 0));
        // Needs aMapView to be non-null; only the delayed message clears it.
        googleMapView = new MapView(getActivity(), options);
        googleMapView.onCreate(null);
        googleMapView.onResume();
        mContainerLayout.addView(googleMapView, mapLayoutParams);
        googleMapView.getMapAsync(this);
        // the AMap view is removed once the Google map has faded in
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Builds a fresh client on each call, with caching off, high-accuracy mode and a fix every
     * 2500 ms, and this fragment as the listener.
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationCacheEnable(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2500);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Hides the scale, zoom and my-location controls, then zooms to 17.
     */
    private void initAMapSettings() {
        aMap = aMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Places the map's centre point at half the screen width and 400 px from the top; on a
        // 1080 px wide screen that is (540, 400).
        aMap.setPointToCenter(screenWidth / 2, 400);
    }

    /**
     * Resets the fix counter so each visible period can record up to five fixes before stopping.
     */
    private void startLocation() {
        locationCount = 0;
        LogUtil.d(tag, " startLocation...");
        initLocationClient();
        locationClient.startLocation();
        WriteStreamAppend.appendLog(tag, "轨迹 记录startLocation... ");
    }

    /**
     * Adds the three tab titles and one RunningFragment per tab, created with indices 0–2. A
     * fourth page is added only when FlavorUtils.isContainFitness is true.
     */
    void initTabs() {
        FlavorUtils.isContainFitness = false;
        String[] strings = {getString(R.string.running), getString(R.string.ExerciseTable_walk), getString(R.string.riding)};
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            tabCode.addTab(strings[i]);
        }
        fragments.add(RunningFragment.newInstance(0));
        fragments.add(RunningFragment.newInstance(1));
        fragments.add(RunningFragment.newInstance(2));
        if (FlavorUtils.isContainFitness) {
            fragments.add(SportGuideFragment.newInstance(0));
        }

        // The title list is passed empty; the titles come from tabCode.addTab.
        CommunityAdapter communityAdapter = new CommunityAdapter(getChildFragmentManager(), fragments, titleList);
        viewpagerCode.setAdapter(communityAdapter);
        // Keeps the tab indicator in step with pager swipes, and setupWithViewPager links tab taps
        // back to the pager.
        viewpagerCode.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(viewpagerCode);
        viewpagerCode.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change re-runs the map and tip layout for the new index.
                pageIndex = i;
                refreshLayout(HwSportHomeFragment.this);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 4 keeps every page (three or four) alive, so switching tabs never recreates a
        // RunningFragment.
        viewpagerCode.setOffscreenPageLimit(4);
    }

    /**
     * Page 3, which exists only with the fitness page, hides the map and tips and lets the pager
     * fill the screen. Other pages fix the pager at 360 dp and show the map under it.
     */
    private void updateMapVisibility() {
        if (pageIndex == 3) {
            rlMapTips.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llp2 =
                    (RelativeLayout.LayoutParams) viewpagerCode.getLayoutParams();
            llp2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            viewpagerCode.setLayoutParams(llp2);
        } else {
            RelativeLayout.LayoutParams llp2 =
                    (RelativeLayout.LayoutParams) viewpagerCode.getLayoutParams();
            llp2.height = DensityUtils.dip2px(360);
            viewpagerCode.setLayoutParams(llp2);
            // The tips are only shown here, never hidden; they are hidden in onCreateView,
            // syncData and onViewClicked4.
            if (AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
                rlMapTips.setVisibility(View.VISIBLE);

            }
            // On the first page in indoor mode, the indoor image takes the map's place.
            if (isIndoor && pageIndex == 0) {
                ivIndoor.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
            } else {
                ivIndoor.setVisibility(View.GONE);
                mContainerLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Maps a satellite count to one of four images: below 1 to xinhao0, 1–4 to xinhao1, 5–7 to
     * xinhao2, and 8 or more to xinhao3. For example, 6 satellites gives xinhao2.
     */
    void updateGpsSignal(int signal) {
        if (signal < 1) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao0);
        } else if (signal <= 4) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao1);
        } else if (signal <= 7) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao2);
        } else {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for EventBus here and unregisters in onDestroyView, so onIndoor and syncData
        // only arrive while the view exists.
        View view = inflater.inflate(R.layout.fragment_hwhomesport, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initTabs();
        // isCreated gates the map lifecycle calls in onPause, onResume and handleVisibility until
        // the view and aMapView exist.
        isCreated = true;
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
        // The fragment always starts on AMap; the first fix may switch it to Google.
        aMapView = new TextureMapView(getContext());
        mapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(aMapView, mapLayoutParams);
        aMapView.onCreate(savedInstanceState);
        initAMapSettings();

        return view;
    }

    /**
     * Destroys any remaining map views, drops pending view-removal messages, releases the location
     * client and unregisters from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        try {
            if (aMapView != null) {
                aMapView.onDestroy();
            }
            if (googleMapView != null) {
                // The listener is cleared before cancel, because cancel would otherwise fire
                // onAnimationEnd and touch the container after unbind.
                googleMapView.animate().setListener(null).cancel();
                googleMapView.onDestroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the delayed AMap removal from running against views that are already destroyed.
        handler.removeCallbacksAndMessages(null);
        stopLocationUpdates();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the fragment is shown or hidden by a transaction. It resumes or pauses the maps
     * and location, and when the fragment is shown it may request permissions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isUserVisible = !hidden;
        handleVisibility(isUserVisible);
        if (!hidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the coarse-location permission is checked, but the request covers fine
                // location, coarse location and activity recognition. requestEach emits one
                // Permission per name.
                if (Utils.lacksPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACTIVITY_RECOGNITION)
                            .subscribe(permission -> {
                                onPermissionResult(permission);
                            });
                }
            }
        }
    }

    private static void onPermissionResult(Permission permission) throws Exception {
    }

    /**
     * The indoor flag arrives over EventBus and immediately re-lays out the map area.
     */
    @Subscribe
    public void onIndoor(IndoorSportMode indoorSportMode) {
        isIndoor = indoorSportMode.isIndoor;
        updateMapVisibility();
    }

    /**
     * Ignores fixes with a non-zero error code. A usable fix updates the signal icon and stored
     * coordinates, then picks the map. Inside the area checked by Utils.isInArea, or without Play
     * services, AMap is used; outside it, Google is used.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.d(tag, " " + aMapLocation.getLatitude() + " lon:" + aMapLocation.getLongitude()
                + aMapLocation.getCountry() + " " + aMapLocation.getSatellites() + " code: " + aMapLocation.getErrorCode());
        if (aMapLocation.getErrorCode() == 0) {
            updateGpsSignal(aMapLocation.getSatellites());
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            // A NaN longitude is not counted or persisted, but it still takes part in the map
            // choice below.
            if (!Float.isNaN((float) longitude)) {
                locationCount++;
                AppArgs.getInstance(getContext()).setLatitude(String.valueOf(aMapLocation.getLatitude()));
                AppArgs.getInstance(getContext()).setLongitude(String.valueOf(aMapLocation.getLongitude()));
                // The fifth usable fix since startLocation stops the client, so later map moves
                // need a new start on resume or show.
                if (locationCount >= 5) {
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                }
                AppArgs.getInstance(getContext()).setGpsLocationTipDate(TimeUtil.getCurrentDate());
            }

            // Stores one of two country labels, depending on whether the fix lies inside the
            // Utils.isInArea region.
            if (Utils.isInArea(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                AppArgs.getInstance(getContext()).setCounty("中国");
            } else {
                AppArgs.getInstance(getContext()).setCounty("国外");
            }
            // Outside the area, AMap is still kept when Google Play services reported an error at
            // startup.
            if (Utils.isInArea(aMapLocation.getLatitude(), aMapLocation.getLongitude())
                    || MyApplication.playServicesErrorCode != ConnectionResult.SUCCESS) {
//                    交换地图
                if (!useAMap) {
                    switchToAMap();
                }
                aMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
            } else if (googleMap == null && useAMap) {
                switchToGoogleMap();
            } else if (googleMap != null) {
                googleMap.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition.Builder()
                                .target(new com.google.android.gms.maps.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                                .zoom(15).build()));
            }
        }
    }

    /**
     * Set once in onCreateView and never cleared.
     */
    boolean isCreated;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Registers this fragment as the camera-move listener once the map is ready.
        this.googleMap = googleMap;
        if (googleMap != null) {
            googleMap.setOnCameraMoveListener(this);
        }
    }

    @Override
    public void onCameraMove() {
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(tag, " onPause...");
        stopLocationUpdates();
        // Pausing is done only after the map views exist; map exceptions are swallowed.
        if (isCreated) {
            try {
                if (aMapView != null) {
                    aMapView.onPause();
                }
                if (googleMapView != null) {
                    googleMapView.onPause();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, " onsume..." + isUserVisible + " isCreated: " + isCreated);
        // Location and maps resume only when the fragment is both created and visible; a created
        // but hidden fragment instead makes sure location is stopped.
        if (isUserVisible && isCreated) {
            startLocation();
            if (aMapView != null) {
                aMapView.onResume();
            }
            if (googleMapView != null) {
                try {
                    googleMapView.onResume();
                } catch (Exception e) {
                }
            }
        } else if (!isUserVisible && isCreated) {
            // Location is also released in onPause, so this catches the case of a resume while
            // hidden.
            stopLocationUpdates();
        }
    }

    /**
     * Passes the fragment's state bundle to both map views, since each map view needs its own
     * onSaveInstanceState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (aMapView != null) {
            aMapView.onSaveInstanceState(outState);
        }
        if (googleMapView != null) {
            try {
                googleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes a log line through WriteStreamAppend, then releases the client; later fixes need a
     * new startLocation.
     */
    protected void stopLocationUpdates() {
        LogUtil.d(tag, " stopLocationUpdates...");
        WriteStreamAppend.appendLog(tag, "轨迹记录stopLocationUpdates... ");
        releaseLocationClient();
    }

    /**
     * Safe to call repeatedly: the client is stopped and destroyed at most once, then cleared.
     */
    public void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Static entry point used by the page-change listener to re-lay out the given fragment.
     */
    static void refreshLayout(HwSportHomeFragment fragment) {
        fragment.updateMapVisibility();
    }

    /**
     * When shown, it resumes the maps, starts location and picks between the notification tip and
     * the sync text based on MyApplication.isNotificationAllowed. When hidden, it pauses the maps
     * and releases location. Before onCreateView it does nothing.
     */
    private void handleVisibility(boolean isVisibleToUser) {
        LogUtil.d(tag, " 加载数据.... " + isCreated + " isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser && isCreated) {
            if (aMapView != null) {
                aMapView.onResume();
            }
            if (googleMapView != null) {
                try {
                    googleMapView.onResume();
                } catch (Exception e) {
                }
            }
            startLocation();
            // With notifications allowed, the notification tip is hidden and the sync text shown;
            // otherwise the reverse.
            if (MyApplication.isNotificationAllowed) {
                if (AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
                    rlMapTips.setVisibility(View.VISIBLE);
                }
                llWhiteMindanTips.setVisibility(View.GONE);
                txtSyncExercise.setVisibility(View.VISIBLE);
            } else {
                llWhiteMindanTips.setVisibility(View.VISIBLE);
                txtSyncExercise.setVisibility(View.GONE);
            }
        } else if (!isVisibleToUser && isCreated) {
            try {
                if (aMapView != null) {
                    aMapView.onPause();
                }
                if (googleMapView != null) {
                    googleMapView.onPause();
                }
            } catch (Exception e) {
            }
            stopLocationUpdates();
        }
    }

    @OnClick(R.id.txtclick)
    public void onViewClicked3() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    /**
     * Dismisses the map tip and persists the dismissal, so onCreateView, updateMapVisibility and
     * handleVisibility keep it hidden afterwards.
     */
    @OnClick(R.id.ivJinggao)
    public void onViewClicked4() {
        rlMapTips.setVisibility(View.GONE);
        AppArgs.getInstance(getContext()).setBaiMingDanTip(false);
    }

    /**
     * Called by a parent pager; the stored flag takes effect on the next onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    /**
     * Any SyncServerData event shows the notification tip in place of the sync text. The map tip
     * is re-hidden if it has been dismissed.
     */
    @Subscribe
    public void syncData(SyncServerData data) {
        llWhiteMindanTips.setVisibility(View.VISIBLE);
        txtSyncExercise.setVisibility(View.GONE);
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
    }
}
