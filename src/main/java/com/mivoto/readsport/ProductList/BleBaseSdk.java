/*
 * Shared base for the band-family SDKs. It holds the context and the two sinks set by its owner,
 * and forwards connection state and live step and heart values. It also turns a connect request
 * into a bind-then-connect sequence. A connect made before the service is bound is parked and then
 * replayed by onServiceBound, after the family setup and onChildBleServiceInitOK. The service and
 * its ServiceConnection are static, so a later SDK instance reuses an existing binding.
 */
package com.mivoto.readsport.ProductList;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivoto.readsport.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.readsport.ProductNeed.Jinterface.IConnectionStateCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.Jinterface.IHeartRateListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IRealDataSubject;
import com.mivoto.readsport.ProductNeed.Jinterface.ISleepListener;
import com.mivoto.readsport.ProductNeed.Jinterface.IStepListener;
import com.mivoto.readsport.db.SqlHelper;

import java.util.Map;

/**
 * Base of the band SDKs. They share one bound BluetoothLeService; binding it for a family loads
 * that family's UUIDs and data processor into it and makes the SDK its callback. Results go to
 * callBackData (HardSdk), live values to realDataSubject.
 */
public abstract class BleBaseSdk implements ICommonSDKIntf, IDataCallback, IConnectionStateCallback,
        IHeartRateListener, ISleepListener, IStepListener {
    /**
     * Static so a later SDK instance reuses the service bound for an earlier one instead of
     * binding again; set to null when the service disconnects.
     */
    private static BluetoothLeService boundService;
    /**
     * The one registered binding; a new bind unbinds the previous connection first.
     */
    private static ServiceConnection connection;

    protected Context mContext;
    protected IDataCallback callBackData;
    protected IRealDataSubject realDataSubject;
    protected BluetoothLeService bluetoothLeService;
    protected final BleServiceManager bleManager = new BleServiceManager();
    /**
     * The MAC asked for before the service was bound. Binding replays it, and any connect that
     * reaches the service clears it.
     */
    private String pendingMac;

    public boolean initialize(Context context) {
        if (context == null) {
            return false;
        }
        // A null context returns false and leaves mContext unchanged; the stored application
        // context is later used to bind and unbind.
        mContext = context.getApplicationContext();
        return true;
    }

    public void setDataCallback(IDataCallback callback) {
        callBackData = callback;
    }

    public void setRealDataSubject(IRealDataSubject subject) {
        realDataSubject = subject;
    }

    /** The service is bound and set up for this family; commands can be written from now on. */
    public abstract void onChildBleServiceInitOK();

    @Override
    public void onResult(Object result, boolean isSuccess, int flag) {
    }

    @Override
    public void onSynchronizingResult(String result, boolean isSuccess, int flag) {
    }

    @Override
    public void OnConnetionStateResult(boolean isSuccess, int state) {
        // Passes the state on as the flag, with success true and no data; HardSdk.onResult then
        // updates connected and connecting from flags 24, 20 and 19. setDataCallback must have
        // been called before any state arrives.
        callBackData.onResult(null, true, state);
    }

    @Override
    public void onStepChange(int step, float distance, int calories) {
        // Live values are dropped while no subject is set.
        if (realDataSubject != null) {
            realDataSubject.stepChanged(step, distance, calories, true);
        }
    }

    @Override
    public void onSleepChange() {
    }

    @Override
    public void onHeartRateChange(int rate, int heartruptimes) {
        if (realDataSubject != null) {
            realDataSubject.heartRateChanged(rate, heartruptimes);
        }
    }

    @Override
    public Map<Integer, Integer> queryOneHourStep(String date) {
        // Reads the stored hourly steps for HardSdk's current account from the database. It does
        // not use the service, so no link is needed.
        return SqlHelper.getInstance().getStepInfos(HardSdk.getInstance().getAccount(), date).getStepOneHourInfo();
    }

    // Commands a band family has no command for, unless its SDK overrides them.

    @Override
    public void openTakePhotoFunc(boolean is1) {
    }

    @Override
    public void cancelUpdateBle() {
    }

    @Override
    public void setDistrub(boolean disturb, boolean disturbGestures, boolean isTurnOverBraceletDisturb, boolean allNoticeDistub, int disturbStartTime, int disturbEndTime) {
    }

    @Override
    public void noticeRealTimeData() {
    }

    @Override
    public void setUnLostRemind(boolean isOpen) {
    }

    @Override
    public void setWristStatus(boolean isOpen) {
    }

    @Override
    public void setWristStatus(boolean enableWrist, int startTime, int endTime, boolean isLeft) {
    }

    @Override
    public void syncBraceletDataToDb() {
    }

    @Override
    public void syncNoticeConfig() {
    }

    @Override
    public void setTarget(int tairgetstep, int targetkaluli) {
    }

    @Override
    public void findBattery() {
    }

    @Override
    public void setClockFormat(boolean is12) {
    }

    @Override
    public void startUpdateBLE() {
    }

    @Override
    public void stopVibration() {
    }

    @Override
    public void openFuncRemind(int type, boolean checked) {
    }

    @Override
    public void readNoticeConfigFromBand() {
    }

    @Override
    public void readAlarmListFromBand() {
    }

    @Override
    public void readBraceletConfig() {
    }

    @Override
    public void unBindUser() {
    }

    /** Connects once the service is bound; a refused attempt is reported as a disconnect. */
    public void connect(String mac) {
        // Before binding, the MAC is only remembered, and a later call replaces an earlier pending
        // one.
        if (bluetoothLeService == null) {
            pendingMac = mac;
            return;
        }
        pendingMac = null;
        // The refused attempt becomes flag 19 in HardSdk, which clears connecting and may schedule
        // a reconnect.
        if (!bluetoothLeService.connect(mac)) {
            OnConnetionStateResult(false, 19);
        }
    }

    public void disconnect() {
        if (bluetoothLeService != null) {
            bluetoothLeService.disconnect();
        }
    }

    private void onServiceBound(String factory) {
        // The family factory and both callbacks are set on the service before initialize. The
        // child is told the service is ready before the pending connect is replayed.
        bluetoothLeService = boundService;
        bluetoothLeService.setupFactory(factory);
        bluetoothLeService.setConnectionStateCallback(this);
        bluetoothLeService.setDataCallback(this);
        bluetoothLeService.initialize();
        onChildBleServiceInitOK();
        // connect clears pendingMac before connecting, so the replay runs only once.
        if (pendingMac != null) {
            connect(pendingMac);
        }
    }

    public class BleServiceManager {
        public void initService(final String factory) {
            // Already bound: this SDK is set up at once on the existing service, with no new bind.
            if (boundService != null) {
                onServiceBound(factory);
                return;
            }
            // A connection left from an earlier bind, whose service has not arrived yet or has
            // since disconnected, is unbound first, so only one binding stays registered.
            if (connection != null) {
                mContext.unbindService(connection);
            }
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder is cast to the service's LocalBinder to get the service object
                    // directly. onServiceBound then wires it to this SDK.
                    boundService = ((BluetoothLeService.LocalBinder) service).getService();
                    onServiceBound(factory);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only this SDK's own reference is cleared here; other SDK instances keep
                    // theirs.
                    boundService = null;
                    bluetoothLeService = null;
                }
            };
            // The factory name is also sent as an intent extra, in addition to setupFactory after
            // binding.
            Intent intent = new Intent(mContext, BluetoothLeService.class).putExtra("factoryname", factory);
            mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }
}
