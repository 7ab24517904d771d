/*
 * Drives the band search screen. startSearch clears earlier results, starts a HardSdk scan and
 * arms a 30-second timer. Found devices reach the view from LinkDeviceCommonImpl's listener or,
 * for ODM ones, from the HardSdk callback. connect stops scanning and waits for the callback's
 * result code. The shared found and binding flags decide whether the timer reports failure and
 * whether callbacks act. init must run before startSearch or connect.
 */
package presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.LinkDeviceChange;
import com.mivoto.readsport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.readsport.ProductNeed.entity.Device;
import com.mivoto.readsport.ProductNeed.entity.MyBleDevice;
import com.mivoto.readsport.impl.LinkDeviceCommonImpl;
import com.mivoto.readsport.intf.LinkDeviceIntf;
import com.mivoto.readsport.ui.configpage.searchdevice.viewinterface.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Scans for bands through HardSdk and binds the one the user picks. Connection results come as
 * HardSdk callback codes: 20 connected, 19 disconnected, 21 timed out.
 */
public class DeviceSearchPresenter implements BasePresenter, LinkDeviceChange {
    /** A scan that finds nothing in this time counts as failed. */
    private static final long SCAN_SECONDS = 30;

    private final SearchView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    private LinkDeviceIntf linkDevice;
    private String targetName;
    /**
     * Set by any accepted device in the current scan. A scan reports an error only if it ends with
     * this still false.
     */
    private boolean found;
    /**
     * True from connect until a connect result arrives. While it is set, timer failures and new
     * ODM devices are ignored.
     */
    private boolean binding;
    private Disposable scanTimer;

    /**
     * Addresses of the ODM devices already shown in this scan, so repeated scan hits are reported
     * only once.
     */
    private final List<String> odmAddresses = new ArrayList<>();

    private final SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean state, Object obj) {
            // LinkDeviceCommonImpl keeps ZH, ZNSB and RTK only; ODM watches come as found devices
            if (flag == HardSdk.FLAG_DEVICE_FOUND && "ODM".equals(((Device) obj).getFactoryName())) {
                onOdmDeviceFound((Device) obj);
                return;
            }
            // Connection codes that arrive outside a bind the user started are ignored.
            if (!binding) return;
            if (flag == 20) {
                binding = false;
                view.onBindSuccess();
            } else if (flag == 19 || flag == 21) {
                binding = false;
                view.onConnectError();
            }
        }
    };

    public DeviceSearchPresenter(SearchView view) {
        this.view = view;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        linkDevice = new LinkDeviceCommonImpl(this.context);
        linkDevice.setLinkDeviceChangeListener(this);
        HardSdk.getInstance().addCallback(sdkCallback);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Starts a new scan; a non-empty name keeps only devices of that name. */
    public void startSearch(String deviceName) {
        targetName = deviceName;
        found = false;
        // Stopping and clearing first keeps devices from an earlier scan out of the new list.
        linkDevice.stopScan();
        linkDevice.clearScanDevices();
        odmAddresses.clear();
        HardSdk.getInstance().startScan();
        view.onSearchStart();
        // Disposing the old timer keeps an earlier scan's timeout from ending this scan early.
        if (scanTimer != null) scanTimer.dispose();
        scanTimer = Observable.timer(SCAN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onScanEnd());
        disposables.add(scanTimer);
    }

    private void onScanEnd() {
        linkDevice.stopScan();
        if (!found && !binding) view.onSearchError();
    }

    public void connect(Device device) {
        // The timeout is cancelled so it cannot stop scanning or report an error while the bind
        // runs.
        if (scanTimer != null) scanTimer.dispose();
        linkDevice.stopScan();
        binding = true;
        view.onStartBind();
        HardSdk.getInstance().connectDevice(device.getFactoryName(), device.getDeviceName(), device.getDeviceAddr(), context, true);
    }

    @Override
    public void onScanSingleDeviceChanged(MyBleDevice device) {
        String name = device.getDevice().getName();
        // With a target name set, devices of any other name are skipped and do not count as found.
        if (!TextUtils.isEmpty(targetName) && !targetName.equals(name)) return;
        found = true;
        view.onDeviceFound(new Device(device.getFactoryName(), name, device.getDevice().getAddress()));
    }

    private void onOdmDeviceFound(Device device) {
        if (binding || odmAddresses.contains(device.getDeviceAddr())) return;
        if (!TextUtils.isEmpty(targetName) && !targetName.equals(device.getDeviceName())) return;
        odmAddresses.add(device.getDeviceAddr());
        found = true;
        view.onDeviceFound(device);
    }

    @Override
    public void onLinkedDeviceChange(List linkedDevices) {
    }

    @Override
    public void onScanDeviceChanged(List scanDevices) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the scan and its timeout but does not touch a bind in progress.
        if (scanTimer != null) scanTimer.dispose();
        if (linkDevice != null) linkDevice.stopScan();
    }

    @Override
    public void onDestroy() {
        // clear disposes the timer and any subscriptions added through addDisposable. Unlike
        // dispose, it leaves the container able to take new ones.
        disposables.clear();
        if (linkDevice != null) {
            linkDevice.stopScan();
            linkDevice.releaseScanCallback();
        }
        // Removing the callback stops HardSdk from calling into a presenter whose screen is gone.
        HardSdk.getInstance().removeCallback(sdkCallback);
    }
}
