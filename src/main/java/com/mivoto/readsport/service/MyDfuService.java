/*
 * Provides the Nordic DFU firmware-update service; its progress notification opens
 * OdmDfuUpgradeActivity.
 */
package com.mivoto.readsport.service;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import com.mivoto.readsport.ui.configpage.main.view.OdmDfuUpgradeActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 该类继承于 DfuBaseService ，用于支持 OTA 升级时候更新固件
 */

public class MyDfuService extends DfuBaseService {




    @Override
    protected Class<? extends Activity> getNotificationTarget() {



        return OdmDfuUpgradeActivity.class;



    }




    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
