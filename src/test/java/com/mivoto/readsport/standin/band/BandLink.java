package com.mivoto.readsport.standin.band;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;

import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.standin.GattLink;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;
import java.util.UUID;

/**
 * Robolectric glue between the app's BluetoothLeService and a stand-in band: serves the bound
 * service, advertises the band to a scan, and on the band's GATT connection passes the app's
 * writes to the band and the band's notifications (on the main looper) to the app.
 */
public class BandLink extends GattLink {
    private final StandInBand band;

    public BandLink(StandInBand band, String mac) {
        super(mac);
        this.band = band;
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BluetoothLeService.class), service.onBind(new Intent()));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(band.getName());
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        band.setLink((characteristic, value) -> main.post(() -> notifyApp(characteristic, value)));
    }

    /** Makes the band seen by the next scan, and by a running one as it comes into range. */
    public void advertise() {
        ScanRecord record = ScanRecord.parseFromBytes(band.advertisement());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ScanResult result = new ScanResult(device, record, -50, 0);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            main.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    /** The band drops the link, as when it is taken out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(mac);
    }

    @Override
    protected List<BluetoothGattService> services() {
        return band.services();
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        band.onWrite(characteristic, value);
    }
}
