/*
 * Adds a retry policy on top of GattConnector. Connect timeouts are retried up to
 * maxConnectRetries times and service discovery timeouts up to maxServiceRetries times, after
 * which a ConnectError goes to the listener. On CONNECTED it starts service discovery. On an
 * abnormal DISCONNECTED it calls connect again when the app has not disabled Bluetooth and the
 * adapter is on. Each state change is forwarded with a willReconnect flag so listeners can tell a
 * final drop from one being retried.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;

public class DeviceConnector extends GattConnector {

    //已重试次数
    private int connectRetries;
    //最大重试次数
    private int maxConnectRetries = 3;
    private int serviceRetries;
    private int maxServiceRetries = 3;

    private OnConnectListener connectListener;

    public DeviceConnector(Context ctx, BluetoothDevice device) {
        super(ctx, device);
    }

    /**
     * Resets both connectRetries and serviceRetries.
     */
    private void notifyError(ConnectError error) {
        // Zeroing both counters gives the next failure sequence the full retry budget again.
        connectRetries = 0;
        serviceRetries = 0;
        if(connectListener!=null){
            connectListener.onConnectError(error);
        }
    }
    private void notifyStateChanged(ConnectState state, boolean connectStateChanged,
                                    boolean willReconnect) {
        if(connectListener!=null){
            connectListener.onConnectStateChanged(state, connectStateChanged, willReconnect);
        }
    }

    @Override
    protected final void onConnectionStateChanged(ConnectState state, boolean connected) {
        // The base class handles the change before the retry logic and the listener run.
        super.onConnectionStateChanged(state, connected);
        boolean willReconnect = false;
        if (state == ConnectState.CONNECTED) {
            connectRetries = 0;
            discoverServices(200L);
        } else if (state == ConnectState.SERVICES_DISCOVERED) {
            serviceRetries = 0;
        } else if (state == ConnectState.DISCONNECTED) {
            if (!connected) {
                //异常断开时尝试重连
                if (!BluetoothLeApp.isDisabledByApp() && BluetoothLeApp.isBluetoothEnabled() &&
                        maxConnectRetries > 0) {
                    connect(1000L);
                    willReconnect = true;
                }
            } else {
                connectRetries = 0;
                serviceRetries = 0;
            }
        }
        notifyStateChanged(state, connected, willReconnect);
    }

    public void setConnectListener(OnConnectListener l) {
        this.connectListener = l;
    }

    @Override
    protected final void onConnectTimeout() {
        super.onConnectTimeout();
        ConnectError error = null;
        // After an app-requested Bluetooth shutdown, a timeout is reported as UNSTABLE_ERROR at
        // once without retrying.
        if (BluetoothLeApp.isDisabledByApp()) {
            error = ConnectError.UNSTABLE_ERROR;
        } else {
            // With a limit of 3, timeouts one to three retry, and the fourth reports CONNECT_ERROR
            // and resets the counters.
            if (connectRetries < maxConnectRetries) {
                connectRetries++;
                connect(2500L);
                return;
            }
            error = ConnectError.CONNECT_ERROR;
        }
        notifyError(error);
    }

    @Override
    protected final void onServiceDiscoveryTimeout() {
        ConnectError error = null;
        if (BluetoothLeApp.isDisabledByApp()) {
            error = ConnectError.UNSTABLE_ERROR;
        } else {
            // With a limit of 3, discovery is retried three times, and the fourth timeout reports
            // SERVICES_ERROR.
            if (serviceRetries < maxServiceRetries) {
                serviceRetries++;
                discoverServices(500L);
                return;
            }
            error = ConnectError.SERVICES_ERROR;
        }

        notifyError(error);
    }
}
