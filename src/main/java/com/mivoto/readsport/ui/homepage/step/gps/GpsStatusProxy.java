/*
 * Tracks GPS state through one shared instance and forwards it to weakly held GpsStatusListener
 * objects. start registers the inner GpsStatus.Listener with the LocationManager and stop removes
 * it. Both methods lock the instance, and so does the satellite-status read, so locationManager
 * cannot be cleared in the middle of that read. System GPS events map one-to-one onto listener
 * callbacks. onLocationChanged lets a caller push a location, which notifyListeners turns into
 * onFirstFix, onNonGpsLocation or onStop. Every dispatch does nothing until addListener has
 * created the list.
 */
package com.mivoto.readsport.ui.homepage.step.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *Gps状态代理类
 * 主要逻辑是处理Gps 各种状态事件的监听
 */

public class GpsStatusProxy {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile GpsStatusProxy instance;
    /**
     * Context given at construction, used for permission checks and system services.
     */
    private Context context;
    /**
     * Non-null only while started; it is null after stop, or when start lacked permission.
     */
    private LocationManager locationManager;
    /**
     * Rebuilt on each satellite-status event with the satellites whose signal-to-noise ratio is
     * above zero, sorted by descending PRN.
     */
    private List<Satellite> satellites;
    /**
     * Listeners are held weakly, so one keeps receiving events only while something else holds a
     * strong reference to it; addListener creates the list lazily.
     */
    private List<WeakReference<GpsStatusListener>> listeners;
    /**
     * Whether the last location passed to onLocationChanged came from the GPS provider.
     */
    private boolean gpsLocated = false ;

    /**
     * location and its provider must be non-null. The provider is compared with "gps", the value
     * of LocationManager.GPS_PROVIDER, and the result is broadcast at once.
     */
    public void onLocationChanged(Location location) {
        gpsLocated = location.getProvider().equals("gps");
        notifyListeners();
    }

    /**
     * Sends one callback to all listeners: onFirstFix if the last location came from GPS,
     * onNonGpsLocation if it did not but the GPS provider is enabled, and onStop otherwise.
     */
    void notifyListeners() {
        if ( listeners == null )
            return;
        if ( gpsLocated ) {
            for ( WeakReference<GpsStatusListener> listener : listeners ) {
                // Entries whose referent was collected are skipped here but not removed; pruning
                // happens only in addListener and removeListener.
                if ( listener.get() != null )
                    listener.get().onFirstFix();
            }
        } else if ( isGpsProviderEnabled( context) ){
            for ( WeakReference<GpsStatusListener> listener : listeners ) {
                if ( listener.get() != null )
                    listener.get().onNonGpsLocation();
            }
        } else {
            for ( WeakReference<GpsStatusListener> listener : listeners ) {
                if ( listener.get() != null )
                    listener.get().onStop();
            }
        }
    }

    /**
     * Asks a fresh LocationManager rather than the field, so the check also works while the proxy
     * is stopped.
     */
    private boolean isGpsProviderEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        boolean LocationModeGPSON = lm.isProviderEnabled( LocationManager.GPS_PROVIDER );
        if ( LocationModeGPSON )
            return true;
        else
            return false;
    }

    /**
     * Registered by start; each of the four handled system events calls the matching listener
     * method, and any other event is ignored.
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        public void onGpsStatusChanged( int event ) {
            if ( listeners == null || listeners.size() == 0 )
                return;

            switch ( event ) {
                // Gps启动时触发
                case GpsStatus.GPS_EVENT_STARTED :
                    for ( WeakReference<GpsStatusListener> listener : listeners ) {
                        if ( listener.get() != null )
                            listener.get().onStart();
                    }
                    break;
                // Gps关闭时触发
                case GpsStatus.GPS_EVENT_STOPPED :
                    for ( WeakReference<GpsStatusListener> listener : listeners ) {
                        if ( listener.get() != null )
                            listener.get().onStop();
                    }
                    break;
                // Gps第一次定位成功完成至完成触发
                case GpsStatus.GPS_EVENT_FIRST_FIX :
                    for ( WeakReference<GpsStatusListener> listener : listeners ) {
                        if ( listener.get() != null )
                            listener.get().onFirstFix();
                    }
                    break;
                // 监听卫星状态发生变化时触发
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS :
                    // 当没有权限的时候 直接后return 避免后续的异常产生
                    if ( ContextCompat.checkSelfPermission( context,
                            Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
                        return;
                    }

                    GpsStatus gpsStatus = null;

                    // Locked on the proxy because start and stop synchronize on it, so
                    // locationManager cannot become null between the check and getGpsStatus.
                    synchronized ( GpsStatusProxy.this ) {
                        // 获取当前状态
                        if ( null != locationManager )
                            gpsStatus = locationManager.getGpsStatus( null );
                    }

                    if ( gpsStatus == null )
                        return;

                    // Upper bound used by the loop below on how many satellites it visits.
                    int maxNumber = gpsStatus.getMaxSatellites();

                    Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
                    // 搜索的卫星
                    satellites = new ArrayList<Satellite>();

                    int count = 0;
                    int fixCount = 0; // 定位卫星数量

                    // count tallies every satellite visited, whatever its signal, and is sent as
                    // satelliteSize; fixCount tallies only those used for positioning. Example:
                    // three satellites with one used for positioning send (1, 3).
                    while ( it.hasNext() && count <= maxNumber ) {
                        GpsSatellite gpsSatellite = it.next();
                        count++;
                        if ( gpsSatellite.usedInFix() )
                            fixCount++;

                        // Only satellites with a positive signal-to-noise ratio are kept in the
                        // list.
                        if ( gpsSatellite.getSnr() > 0 )
                            satellites.add( new Satellite( gpsSatellite ) );
                    }
                    // 将卫星的数组进行排序

                    // 关于集合的排序，Satellite已经实现了compare方法
                    Collections.sort( satellites );

                    // Listeners get only the two counts; the sorted list stays in the satellites
                    // field.
                    for ( WeakReference<GpsStatusListener> listener : listeners ) {
                        if ( listener.get() != null )
                            listener.get().onSatelliteStatusChanged( fixCount, count );
                    }
                    break;
            }
        }
    };

    /**
     * 实例化单例对象
     */
    public static GpsStatusProxy getInstance(Context context) {

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building one. Only the first caller's context is
        // kept; later ones are ignored.
        if ( instance == null ) {

            synchronized ( GpsStatusProxy.class ) {

                if ( instance == null ) {
                    instance = new GpsStatusProxy( context );
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听
     */
    public void addListener(GpsStatusListener listener) {
        // The first add only creates the list, so there is nothing to prune or match yet.
        if ( this.listeners == null ) {
            this.listeners = new ArrayList<WeakReference<GpsStatusListener>>();
        } else {
            // remove weak reference
            Iterator<WeakReference<GpsStatusListener>> iterator = listeners.iterator();
            // Prunes collected entries on the way and returns without adding if this listener is
            // already present, so it is not stored twice.
            while ( iterator.hasNext() ) {
                WeakReference<GpsStatusListener> weakReference = iterator.next();
                if ( weakReference.get() == null ) {
                    iterator.remove();
                } else if ( weakReference.get() == listener ) {
                    return;
                }
            }
        }
        this.listeners.add( new WeakReference<GpsStatusListener>( listener ) );
    }

    /**
     * 移除监听
     */
    public void removeListener(GpsStatusListener listener) {
        if ( this.listeners == null ) {
            return;
        }
        Iterator<WeakReference<GpsStatusListener>> iterator = this.listeners.iterator();
        // Removes every entry for this listener, and any collected entries, in one pass.
        while ( iterator.hasNext() ) {
            WeakReference<GpsStatusListener> weakReference = iterator.next();
            if ( weakReference.get() == null || weakReference.get() == listener ) {
                iterator.remove();
            }
        }
    }

    /**
     * 构造方法
     * 获取缓存的上下文
     */
    public GpsStatusProxy(Context context) {
        this.context = context;
    }

    /**
     * 启动监听
     */
    public synchronized void start() {
        // Removing any earlier registration first keeps the inner listener from being registered
        // twice when start is called again.
        stop();

        // 没有执行权限的记录后直接返回
        if ( ContextCompat.checkSelfPermission( context,
                Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
            // Without fine location permission, the proxy stays stopped with locationManager null,
            // and no error is reported.
            return;
        }
        locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        locationManager.addGpsStatusListener( gpsStatusListener );
    }

    /**
     * 停止监听
     */
    public synchronized void stop() {
        if ( null == locationManager )
            return;

        // Clearing the field marks the proxy as stopped, so a second stop returns at the null
        // check.
        locationManager.removeGpsStatusListener( gpsStatusListener );
        locationManager = null;
    }

}
