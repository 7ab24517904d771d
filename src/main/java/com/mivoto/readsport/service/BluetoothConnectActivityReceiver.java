/*
 * Broadcast receiver whose constructor and onReceive take no action, so a delivered broadcast
 * changes nothing.
 */
package com.mivoto.readsport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothConnectActivityReceiver extends BroadcastReceiver{
    public BluetoothConnectActivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
