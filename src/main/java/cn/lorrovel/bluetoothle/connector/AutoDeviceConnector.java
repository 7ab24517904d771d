/*
 * Keeps one BLE device connected by address and reconnects it automatically. connect(address)
 * drops the old connector, stores the address and posts an attempt to ReconnectHandler. While only
 * address is set, an attempt starts a scan. onDeviceFound stores the matching device as
 * pendingDevice and stops the scan, and onScanFinished then clears address and restarts so the
 * next attempt connects through a ConnectorFactory connector. Connect errors come back through
 * internalConnectListener and schedule a delayed retry from retryStrategy. The adapter going off
 * resets the handler and going on restarts it, so address set means searching and pendingDevice
 * set means connecting.
 */
package cn.lorrovel.bluetoothle.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.lorrovel.bluetoothle.BluetoothLeApp;
import cn.lorrovel.bluetoothle.connector.listener.OnConnectListener;
import cn.lorrovel.bluetoothle.connector.listener.OnOperationListener;
import cn.lorrovel.bluetoothle.scanner.DeviceScanner;
import cn.lorrovel.bluetoothle.scanner.ScanDeviceWrapper;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

import java.util.UUID;

public class AutoDeviceConnector implements ScannerListener {

    private Context context;
    private String address;
    private volatile DeviceConnector connector;
    private volatile OnOperationListener operationListener;
    private OnConnectListener connectListener;
    private DeviceScanner scanner;
    private ReconnectHandler reconnectHandler;
    private BluetoothDevice pendingDevice;
    /**
     * One flag per notify index, copied onto every new connector; setNotifyEnabled ignores any
     * index outside 0 to 5.
     */
    private boolean[] notifySettings = {true,true,true,true,true,true};
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if( BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if(state==BluetoothAdapter.STATE_ON){
                    reconnectHandler.restart();
                }else if(state==BluetoothAdapter.STATE_OFF){
                    // Moving the pending device back to address makes the restart after STATE_ON
                    // scan again instead of reusing a stale device.
                    reconnectHandler.reset();
                    if(pendingDevice!=null){
                        address = pendingDevice.getAddress();
                        pendingDevice = null;
                    }
                }
            }
        }
    };

    private OnConnectListener internalConnectListener = new OnConnectListener() {
        @Override
        public void onConnectError(ConnectError error) {
            if(connectListener!=null){
                connectListener.onConnectError(error);
            }
            // retryCount is not reset here, so repeated errors walk through the growing delays of
            // retryStrategy.
            reconnectHandler.scheduleRetry();
        }

        @Override
        public void onConnectStateChanged(ConnectState state, boolean connectStateChanged, boolean willReconnect) {
            if(connectListener!=null){
                connectListener.onConnectStateChanged(state, connectStateChanged, willReconnect);
            }
        }
    };

    public AutoDeviceConnector(Context ctx){
        this.context = ctx;
        scanner = BluetoothLeApp.getScanner();
        if(scanner!=null){
            // With no scanner, attempts that only have an address cannot scan and fall into the 15
            // second check loop in handleMessage.
            scanner.addScannerListener(this, null);
        }
        reconnectHandler = new ReconnectHandler();
        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void releaseConnector(){
        if(connector!=null){
            // Listeners are detached before disconnect, so the old connector's callbacks cannot
            // reach this object or schedule another retry.
            connector.setConnectListener((OnConnectListener) null);
            connector.setOperationListener((OnOperationListener)null);
            connector.disconnect();
            connector = null;
        }
        reconnectHandler.reset();
        address = null;
        pendingDevice = null;
    }

    /**
     * 发送指令
     * @param command 指令
     * @return Integer.MAX_VALUE 代表没有发送成功
     */
    public int sendCommand(Command command) {
        if(connector!=null){
            return ((GattConnector)connector).sendCommand(command);
        }else{
            // Integer.MAX_VALUE doubles as the failure value, so callers must compare against it
            // and not treat the result as an index.
            return Integer.MAX_VALUE;
        }
    }

    public final BluetoothGattService getService(UUID serviceUuid) {
        if (connector != null) {
            return connector.getService(serviceUuid);
        }
        return null;
    }

    public void setNotifyEnabled(int index, boolean enabled) {
        if(index>=0&&index<=5){
            notifySettings[index] = enabled;
        }
    }

    public void setConnectListener(OnConnectListener l) {
        this.connectListener = l;
    }

    public void setOperationListener(OnOperationListener l){
        this.operationListener =l;
    }

    @Override
    public void onDeviceFound(ScanDeviceWrapper device) {
        // Results are used only while searching, that is while address is set.
        if(TextUtils.isEmpty(address)){
            return;
        }
        BluetoothDevice foundDevice = device.getDevice();
        // The string comparison is exact, so the address passed to connect must match the case the
        // platform reports.
        if(foundDevice!=null&&foundDevice.getAddress().equals(address)){
            pendingDevice = foundDevice;
            if(scanner!=null){
                scanner.stopScan();
            }
        }
    }

    /**
     * retryCount is the count after handleMessage's increment; for example 2 gives 1000 ms, 5
     * gives 60000 ms, 20 gives 200000 ms and 31 gives 600000 ms.
     */
    private TryTimeStrategy retryStrategy = new TryTimeStrategy(){
        @Override
        public int getTryTime(int retryCount) {
            //3次内每秒尝试一次，10次内每分钟尝试一次，30次内间隔为次数*10秒，之后每10分钟尝试一次
            if(retryCount<=3){
                return 1000;
            }else if(retryCount<=10){
                return 60 * 1000;
            }else if(retryCount<=30){
                return retryCount*1000*10;
            }else{
                return 10 * 60 * 1000;
            }
        }
    };

    /**
     * Message 1 makes an attempt now, and message 2 is a delayed check that restarts unless the
     * device is connected. The no-argument Handler constructor ties it to the Looper of the thread
     * that builds the AutoDeviceConnector.
     */
    private class ReconnectHandler extends Handler {

        private int retryCount;
        private boolean running = false;

        public void restart(){
            // reset clears retryCount, so a restart begins the retry schedule from the first short
            // delays.
            reset();
            sendEmptyMessage(1);
        }

        public void restartDelayed(long delayMillis){
            sendEmptyMessageDelayed(2, delayMillis);
        }


        public void scheduleRetry(){
            running = true;
            // Dropping queued messages first keeps at most one pending retry.
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(1, retryStrategy.getTryTime(retryCount));
        }

        public void reset(){
            removeCallbacksAndMessages(null);
            retryCount = 0;
            running = false;
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // An immediate attempt makes any pending delayed check unnecessary.
                removeMessages(2);
                //蓝牙没打开
                if(!BluetoothLeApp.isBluetoothEnabled()){
                    // Returns without counting the attempt; the STATE_ON broadcast restarts the
                    // cycle later.
                    return;
                }
                retryCount++;
                running = true;
                //尝试超过3次，改为重新扫描设备
                if(pendingDevice!=null&&retryCount>3){
                    address = pendingDevice.getAddress();
                    pendingDevice = null;
                }

                if(pendingDevice!=null){
                    boolean deviceChanged = true;
                    if(connector!=null){
                        BluetoothDevice lastDevice = connector.getDevice();
                        // The same address reuses the existing connector by disconnecting and
                        // connecting it again, which keeps its listeners and notify flags.
                        deviceChanged = lastDevice==null||!lastDevice.getAddress().equals(pendingDevice.getAddress());
                    }
                    if(deviceChanged){
                        if(connector!=null){
                            connector.setOperationListener((OnOperationListener) null);
                            connector.setConnectListener((OnConnectListener) null);
                            connector.disconnect();
                        }
                        // A fresh connector gets the saved notify flags and both listeners before
                        // connect, so no callback or setting is missed.
                        connector = ConnectorFactory.create(context,pendingDevice);
                        for(int i=0;i<notifySettings.length;i++){
                            connector.setNotifyEnabled(i, notifySettings[i]);
                        }
                        connector.setConnectListener(internalConnectListener);
                        connector.setOperationListener(operationListener);
                    }else{
                        connector.disconnect();
                    }
                    connector.connect(500L);
                }else if(!TextUtils.isEmpty(address)){

                    boolean scanStarted = false;
                    // A scan that is already running also leaves scanStarted false, which
                    // schedules the 15 second check as well.
                    if(scanner!=null&&!scanner.isScanning()){
                        scanStarted = scanner.startScan();
                    }
                    //未能启动新的扫描时15秒后重试
                    if(!scanStarted){
                        if(BluetoothLeApp.isDebugEnabled()){
                            Log.e("AutoDeviceConnector", "Start scan failed,delayStart(15s)");
                        }
                        restartDelayed(15*1000);
                    }
                }else{
                    // With neither a device nor an address there is nothing to reconnect, so
                    // auto-reconnect stops.
                    running = false;
                }

            }else if(msg.what==2){
                //延时检查：未连接则重新开始
                removeMessages(2);
                if(connector!=null){
                    ConnectState state = connector.getConnectState();
                    if(state==ConnectState.CONNECTED||state==ConnectState.SERVICES_DISCOVERED){
                        return;
                    }
                }
                // restart resets retryCount, so a failed check starts the retry schedule over.
                restart();
            }
        }
    }

    public void connect(String address){
        if(TextUtils.isEmpty(address)){
            // Null or empty addresses are rejected before any state is touched.
            throw new NullPointerException("address不允许为空");
        }
        releaseConnector();
        ConnectorFactory.prepare(address);
        this.address = address;
        // restart posts message 1, which begins in the searching phase because pendingDevice was
        // just cleared.
        reconnectHandler.restart();
    }

    /**
     * 当前设备是否处于连接状态
     */
    public boolean isConnected(){
        return connector!=null&&connector.isConnected();
    }

    /**
     * 是否正在自动重连
     */
    public boolean isRunning() {
        // True from the start of an attempt, and while a retry is pending, until reset.
        return reconnectHandler.running;
    }

    /**
     * 获取自动重连设备的地址
     */
    public String getAddress(){
        //已连接或未在重连时返回null
        if(isConnected() || !isRunning()){
            return null;
        }
        //正在搜寻设备
        if(!TextUtils.isEmpty(address)){
            return address;
        }
        if(pendingDevice!=null){
            return pendingDevice.getAddress();
        }
        return null;
    }

    /**
     * 启动15秒后重试，以尝试重连
     */
    public void startReconnect(){
        // Queued retries are not removed, so one may still fire before the 15 second check.
        reconnectHandler.retryCount = 0;
        reconnectHandler.restartDelayed(15 * 1000);
    }

    @Override
    public void onScanFinished() {
        if(TextUtils.isEmpty(address)){
            return;
        }
        // When nothing matched, the search is retried with the backoff delay; a match switches
        // from searching to connecting.
        if(pendingDevice==null){
            reconnectHandler.scheduleRetry();
        }else{
            address = null;
            reconnectHandler.restart();
        }
    }

    public void disconnect(){
        if(connector!=null){
            connector.disconnect();
            connector = null;
        }
        // Clearing the handler and both phase fields stops all automatic reconnection until
        // connect is called again.
        reconnectHandler.reset();
        address = null;
        pendingDevice = null;
    }

    public BluetoothDevice getDevice(){
        if(connector!=null){
            return connector.getDevice();
        }
        return null;
    }
}
