/*
 * Shows one recorded workout: a Google map with the route drawn as a line with start and end
 * markers, plus a detail panel of duration, date, sport type, calories, steps, distance and
 * speeds. onCreate reads a TrackInfo parcel and a JSON point list from the launching intent,
 * parses the points into the TrackInfo, and asks for the map asynchronously. onMapReady then turns
 * off gestures and calls drawTrack, which depends on that parsed data. The MapView is looked up by
 * hand instead of bound, and the activity's create, resume, pause and destroy calls are passed on
 * to it.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductNeed.entity.LatLng;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.TrackInfo;
import com.mivoto.readsport.ui.widget.view.DetailItemView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoogleSportTrackActivity extends BaseActivity implements GoogleMap.SnapshotReadyCallback, OnMapReadyCallback {


    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.detailItemView)
    DetailItemView detailItemView;


    /**
     * Found in onCreate instead of bound, and given the activity's lifecycle calls, which a
     * MapView needs in order to work.
     */
    MapView mapView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Set in onMapReady; drawTrack and its map-loaded callback use this field, so drawTrack must
     * not run before the map is ready.
     */
    private GoogleMap googleMap;

    Unbinder unbinder;

    /**
     * Filled in onCreate from the intent, including latLngList parsed from the mapData JSON;
     * drawTrack reads every shown value from it.
     */
    TrackInfo trackInfo;
    PolylineOptions polylineOptions;


    /**
     * compute duration time
     */
    public static String formatDuration(int second) {
        // Splits the seconds into hours, minutes and seconds: 3725 gives 1 h with 125 s left, then
        // 2 min and 5 s, so "01:02:05". Hours above 99 print with all their digits.
        int h = second / 3600;
        int temp = second % 3600;
        int d = temp / 60;
        int s = temp % 60;
        String sh = "";
        if (h > 9) {
            sh = h + "";
        } else {
            sh = "0" + h;
        }
        String sd = "";
        if (d > 9) {
            sd = d + "";
        } else {
            sd = "0" + d;
        }
        String ss = "";
        if (s > 9) {
            ss = s + "";
        } else {
            ss = "0" + s;
        }
        return sh + ":" + sd + ":" + ss;
    }

    // Consumes every touch event on the map view
    private void setupTouchBlocking() {
        mapView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    private void drawTrack() {
        // Each point is copied from the app's LatLng type into the Maps LatLng type and also added
        // to a bounds builder, so the camera can later fit the whole route.
        List<com.google.android.gms.maps.model.LatLng> latLngList = new ArrayList<>();
        // When no point list was parsed, no line, markers or camera move are made, but the detail
        // panel below is still filled.
        if (trackInfo.getLatLngList() != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (LatLng latLng : trackInfo.getLatLngList()) {
                com.google.android.gms.maps.model.LatLng latLng1 = new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
                latLngList.add(latLng1);
                boundsBuilder.include(latLng1);
            }

            polylineOptions = new PolylineOptions().width(20.f).color(0xff6bbbec);

            polylineOptions.addAll(latLngList);
            googleMap.addPolyline(polylineOptions);

            // The map zooms to 16 at once; once tiles have loaded the camera animates to the route
            // bounds with 30 px padding, because a bounds update needs the map to be laid out.
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
            // Bounds, markers and the location layer need at least one point, since
            // LatLngBounds.Builder.build throws when nothing was included.
            if (latLngList.size() > 0) {
                Log.d("lat loc: ", latLngList.get(0).latitude + " h: " + latLngList.get(0).longitude);
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 30));
                    }
                });

                // The start marker goes on the first point and the end marker on the last; with a
                // single point both sit on the same spot.
                googleMap.addMarker(new MarkerOptions().position(latLngList.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi)));
                googleMap.addMarker(new MarkerOptions().position(latLngList.get(latLngList.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong)));
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                // The my-location layer is turned on only if fine or coarse location is granted,
                // because setMyLocationEnabled throws a SecurityException otherwise.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        }

        // Distances and speeds are shown with exactly two decimals.
        DecimalFormat df = new DecimalFormat("0.00");

        detailItemView.setDuration(formatDuration(trackInfo.durationTime));
        detailItemView.setDate2(trackInfo.getTime());
        detailItemView.setDateTime(trackInfo.getTime());
        detailItemView.setSportType(trackInfo.sportType);
        detailItemView.setTxtCalo(trackInfo.getCalories() + "");
        detailItemView.setStep(trackInfo.getStep() + "");
        date.setText(trackInfo.getTime());
        // Average speed is distance divided by hours: 5 km in 1800 s gives 5 / 0.5 = "10.00km/h"
        // in metric. A zero duration shows "0.00" instead of dividing by zero. Imperial mode first
        // converts the distance with Utils.km2yl.
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            detailItemView.setKmUnit("Mi");
            detailItemView.setDistance2(df.format(Utils.km2yl(trackInfo.getDistance())));
            detailItemView.setAveSpeed(df.format(trackInfo.durationTime > 0 ? Utils.km2yl(trackInfo.getDistance()) / (trackInfo.durationTime / 3600f) : 0) + "mi/h");
            // speed is scaled by 1.61 before formatting, so 6 becomes "9.66m/mi".
            detailItemView.setSpeed(df.format(trackInfo.speed * 1.61) + "m/mi");
        } else {
            detailItemView.setDistance2(df.format(trackInfo.getDistance()));
            detailItemView.setSpeed(df.format(trackInfo.speed) + "m/km");
            detailItemView.setKmUnit(getString(R.string.kilometer));
            detailItemView.setAveSpeed(df.format(trackInfo.durationTime > 0 ? trackInfo.getDistance() / (trackInfo.durationTime / 3600f) : 0) + "km/h");
        }

    }


    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Gestures are off before drawing, so the route shows in a fixed view; drawTrack still
        // turns on the zoom controls.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        drawTrack();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailgoogleanalyse);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // drawTrack, run from onMapReady, reads the trackInfo and latLngList that are set below.
        mapView.getMapAsync(this);
        unbinder = ButterKnife.bind(this);
        topTitle.getTitleView().setTextColor(0xffffffff);

        // The mapData extra replaces the parcel's latLngs string and is parsed by Gson into a list
        // of points; a null mapData gives a null list, which drawTrack treats as no route.
        trackInfo = (TrackInfo) getIntent().getParcelableExtra("trackInfo");
        String mapData = getIntent().getStringExtra("mapData");
        trackInfo.latLngs = mapData;
        Gson gson = new Gson();
        String latLngs = trackInfo.getLatLngs();
        List<LatLng> latLngList = gson.fromJson(latLngs, new TypeToken<List<LatLng>>() {
        }.getType());
        trackInfo.latLngList = latLngList;
        setupTouchBlocking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ButterKnife bindings are cleared, then the MapView is destroyed to match the
        // onCreate call it received.
        unbinder.unbind();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on so the MapView follows the activity's lifecycle.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
