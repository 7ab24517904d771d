/*
 * Puts the band layer's shared static state back to empty between tests. reset clears the database
 * helper and the sync state, then uses reflection to null every static, non-final, object-typed
 * field of each class in SINGLETONS, and last sets BluetoothLeService's connection state. It is
 * meant to run before a test links and connects a band, as connectedWatch in OdmWatchSettingsTest
 * does.
 */
package com.mivoto.readsport.standin.band;

import com.mivoto.readsport.ProductList.BleBaseSdk;
import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.ProductFactory;
import com.mivoto.readsport.ProductList.odm.OdmSdk;
import com.mivoto.readsport.ProductList.rtk.RtkSdk;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.ProductList.utils.SyncUtil;
import com.mivoto.readsport.ProductList.zh.ZhSdk;
import com.mivoto.readsport.ProductList.znsb.ZnsbSdk;
import com.mivoto.readsport.ProductNeed.manager.ClockManager;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.ProductNeed.manager.DrinkManager;
import com.mivoto.readsport.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.utils.AppArgs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Clears the band layer's singletons, which outlive the application of a test. */
public final class BandSandbox {
    /**
     * Each class whose static references reset clears. The four DataProcessing classes share a
     * simple name, so they are written out in full.
     */
    private static final Class<?>[] SINGLETONS = {
            HardSdk.class, ProductFactory.class, BleBaseSdk.class, OdmSdk.class, RtkSdk.class, ZhSdk.class, ZnsbSdk.class,
            com.mivoto.readsport.ProductList.odm.DataProcessing.class, com.mivoto.readsport.ProductList.rtk.DataProcessing.class,
            com.mivoto.readsport.ProductList.zh.DataProcessing.class, com.mivoto.readsport.ProductList.znsb.DataProcessing.class,
            SyncUtil.class, MySharedPf.class, ClockManager.class, DrinkManager.class, DeviceOtherInfoManager.class,
            NoticeInfoManager.class, AppArgs.class};

    private BandSandbox() {
    }

    public static void reset() throws Exception {
        SqlHelper.reset();
        // Runs on the SyncUtil instance still held, before the loop below nulls SyncUtil's static
        // fields.
        SyncUtil.getInstance(null).resetState();
        for (Class<?> singleton : SINGLETONS) {
            for (Field field : singleton.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final statics are skipped because Field.set refuses them even after
                // setAccessible. Primitive ones are skipped because null cannot be stored in them.
                // Both would throw.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // BluetoothLeService is not in SINGLETONS, so its shared connectState is set here
        // directly, after the loop.
        BluetoothLeService.connectState = 19;
    }
}
