/*
 * Adds an AMap map to the base sport session. It inflates the map stub before the views are bound
 * and forwards each Activity lifecycle call to the MapView. Once the location service is bound, it
 * draws each restored segment as its own polyline, then hands the service to the map as its
 * location source. After that, every accepted step is drawn as a two-point line and the camera
 * recentres on it. The session picture comes from an asynchronous map screenshot handed to
 * ScreenShotHelper.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.service.AmapLocationService;
import com.mivoto.readsport.utils.ScreenShotHelper;

import java.util.List;

/**
 * The GPS sport session on an AMap map: the map follows the user and draws the recorded track,
 * including the part recorded before an abnormal exit. A saved session's picture is the map's
 * screenshot with the figures drawn over it.
 */
public class HwAdSportActivity extends HwBaseSportActivity {
    /**
     * Read right after super.onCreate returns, so it must already be set by the view binding
     * there.
     */
    MapView mMapView;
    AMap aMap;

    /**
     * The base onCreate calls this before ButterKnife.bind, so the stub's views exist when they
     * are bound.
     */
    @Override
    void inflateViews() {
        ((ViewStub) findViewById(R.id.mapStub)).inflate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets its onCreate before getMap, which is needed for the map to be usable.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    void onServiceReady(AmapLocationService service, List<List<GPSData>> restoredPaths) {
        // Null when no session was restored. Each inner list becomes a separate polyline, so the
        // gaps between paused segments are not joined.
        if (restoredPaths != null) {
            for (List<GPSData> path : restoredPaths) {
                PolylineOptions line = track();
                for (GPSData point : path) line.add(new LatLng(point.getLatitude(), point.getLongitude()));
                aMap.addPolyline(line);
            }
        }
        // The map uses the service as its location source and starts it through that source; the
        // mapless subclass calls activate itself.
        aMap.setLocationSource(service);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    void onTrackPoint(Location from, Location to) {
        LatLng end = new LatLng(to.getLatitude(), to.getLongitude());
        // Each step is its own two-point polyline, all sharing the style from track().
        aMap.addPolyline(track().add(new LatLng(from.getLatitude(), from.getLongitude()), end));
        // Only the centre moves; the zoom set in onCreate is kept.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(end));
    }

    @Override
    void takeMapSnapshot(String path) {
        ViewGroup container = (ViewGroup) mMapView.getParent();
        // The screenshot arrives later through the callback, so saveSport has usually inserted the
        // record before the file is written.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                ScreenShotHelper.saveScreenShot(bitmap, container, mMapView, path, handler, container);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
            }
        });
    }

    private static PolylineOptions track() {
        return new PolylineOptions().width(16).color(0xFF6BBBEC);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
