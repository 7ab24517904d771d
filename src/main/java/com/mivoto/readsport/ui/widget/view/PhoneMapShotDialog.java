/*
 * A dialog that draws a recorded route on an AMap map, waits for the map to load, captures it as a
 * screenshot and reports the outcome. The constructor turns a JSON route into AMap points.
 * onCreate inflates the layout, forwards the lifecycle call to the MapView and calls init. init
 * draws the polyline and the start and end markers, fits the camera and queues the timed handler
 * messages. Message 2 requests the capture, the bitmap goes to ScreenShotHelper together with the
 * handler, message 1 handles a saved shot and message 3 is the failure timeout.
 * onDetachedFromWindow clears pending messages and destroys the map view.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.R;
import com.mivoto.readsport.eventbus.MapNotice;
import com.mivoto.readsport.utils.ScreenShotHelper;
import com.mivoto.readsport.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneMapShotDialog extends Dialog implements AMap.OnMapScreenShotListener {
    private final String TAG = PhoneMapShotDialog.class.getSimpleName();
    private Context context;
    MapView mapView;
    AMap aMap;
    /**
     * Starts empty, so init still has a valid list when no route string is given.
     */
    List<LatLng> latlist = new ArrayList<>();

    String fileName;
    ViewGroup mViewGroupContainer;

    private LoadDataDialog waitDialog;
    /**
     * filename is later handed to ScreenShotHelper; roadListString is a JSON array of the
     * project's own LatLng entity.
     */
    public PhoneMapShotDialog(Context context, String filename, String roadListString) {
        super(context, R.style.mapDialog);
        this.context = context;
        this.fileName = filename;
        if (roadListString!= null){
            Gson gson = new Gson();
            // Gson parses into the project's LatLng entity, which is converted to AMap's LatLng
            // below; the full name is needed because the imported LatLng is AMap's.
            List<com.mivoto.readsport.ProductNeed.entity.LatLng> stringListLatLng = gson.fromJson(roadListString,
                    new TypeToken<List<com.mivoto.readsport.ProductNeed.entity.LatLng>>() {
            }.getType());
            latlist = new ArrayList<>();
            for (int i = 0; i < stringListLatLng.size(); i++) {
                // Points whose latitude is exactly 0 are dropped, so [(0,0),(31.2,121.5)] keeps
                // one point; longitude is not checked.
                if (stringListLatLng.get(i).getLatitude() != 0) {
                    double[] locations = {
                            stringListLatLng.get(i).getLatitude(),
                            stringListLatLng.get(i).getLongitude()
                    };
                    latlist.add(new LatLng(locations[0], locations[1]));
                }
            }
        }
    }

    /**
     * 初始化AMap对象
     */
    public void init() {
        // The map is fetched lazily from mapView, which onCreate must set first, so init cannot
        // run before onCreate.
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mapView.getMap();
        }

        // A 16-pixel-wide, fully opaque line through every kept point, in list order.
        PolylineOptions mOverlayOptions = new PolylineOptions().width(16).color(Color.argb(255, 0x19, 0xBF, 0xFD));
        mOverlayOptions.addAll(latlist);
        aMap.addPolyline(mOverlayOptions);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // With an empty route, only the fixed zoom of 16 applies; otherwise the animated bounds
        // fit with 100 px padding replaces it.
        if (latlist.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (int i = 0; i < latlist.size(); i++) {
                builder.include(latlist.get(i));
            }
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            // The first point gets the start icon and the last point gets the end icon; with a
            // single point, both markers sit on the same spot.
            aMap.addMarker(new MarkerOptions().position(latlist.get(0))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.qi)));
            aMap.addMarker(new MarkerOptions().position(latlist.get(latlist.size() - 1))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.zhong)));
        }

        // Capture happens 2500 ms after load, but the 10000 ms timeout queued next counts from
        // init, so a map that takes more than 7500 ms to load hits the timeout first.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                Log.e(TAG, "onMapLoaded: 加载完成了");
                //地图加载完成后延迟截图
                handler.sendEmptyMessageDelayed(2, 2500);
            }
        });
        //超时则按生成失败处理
        handler.sendEmptyMessageDelayed(3, 10000);
        System.out.println("map:-----startLoad");
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dialogWindow.setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, and mapView.onCreate is forwarded before the map is touched.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_mapview, null);
        mViewGroupContainer = inflate.findViewById(R.id.container);
        mapView = inflate.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        setContentView(inflate);
        Utils.showToast(getContext(), getContext().getString(R.string.generationMap));
        // Runs after setContentView so mapView and the container already exist.
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping all messages stops a pending capture or timeout from touching a destroyed map
        // or a dismissed dialog.
        handler.removeCallbacksAndMessages(null);
        if (mapView != null) {
            mapView.onDestroy();
        }
        // An externally supplied waiting dialog is closed too, so it does not outlive this one.
        if (waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * 1: 截图保存成功，2: 开始截图，3: 生成超时
     */
    Handler handler = new Handler() {
        // Runs the default dispatch first, then branches on what as documented above.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                // Ignores a success that arrives after the dialog has already closed, for example
                // after the timeout.
                if (!PhoneMapShotDialog.this.isShowing()) {
                    return;
                }
                System.out.println("map: -------sendmapmapNotice");
                // Cancels the pending timeout so a failure toast cannot follow the success.
                handler.removeMessages(3);
                // MapNotice carries no data; subscribers learn only that generation finished.
                EventBus.getDefault().post(new MapNotice());
                Utils.showToast(getContext(), getContext().getString(R.string.generationMapSuccess));
                PhoneMapShotDialog.this.dismiss();
                if (waitDialog!=null&&waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            } else if (msg.what == 2) {
                // Asynchronous capture; AMap delivers the bitmap to this dialog's onMapScreenShot.
                aMap.getMapScreenShot(PhoneMapShotDialog.this);
            } else if (msg.what ==3){
                // Timeout path; dismissing triggers the detach cleanup.
                Utils.showToast(getContext(), getContext().getString(R.string.generationMapFailed));
                PhoneMapShotDialog.this.dismiss();
                if (waitDialog!=null&&waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Passes the bitmap, the container (twice), the map view, the file name and the handler.
        ScreenShotHelper.saveScreenShot(bitmap, mViewGroupContainer, mapView, fileName, handler, mViewGroupContainer);

    }

    /**
     * Optional; if set, this dialog is dismissed on success, on timeout or on detach.
     */
    public void setWaitingDialog(LoadDataDialog dialog) {
       waitDialog = dialog;
    }
}
