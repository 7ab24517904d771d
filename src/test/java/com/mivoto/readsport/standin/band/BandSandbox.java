package com.mivoto.readsport.standin.band;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Clears the band layer's singletons, which outlive the application of a test. */
public final class BandSandbox {
    private static final String[] SINGLETONS = {
            "ProductList.HardSdk", "ProductList.ProductFactory", "ProductList.BleBaseSdk", "ProductList.odm.OdmSdk",
            "ProductList.rtk.RtkSdk", "ProductList.zh.ZhSdk", "ProductList.znsb.ZnsbSdk",
            "ProductList.odm.DataProcessing", "ProductList.rtk.DataProcessing", "ProductList.zh.DataProcessing",
            "ProductList.znsb.DataProcessing", "ProductList.utils.SyncUtil", "ProductList.utils.MySharedPf",
            "ProductNeed.manager.ClockManager", "ProductNeed.manager.DrinkManager",
            "ProductNeed.manager.DeviceOtherInfoManager", "ProductNeed.manager.NoticeInfoManager",
            "utils.AppArgs"};

    private BandSandbox() {
    }

    public static void reset() throws Exception {
        Class.forName("com.mivoto.readsport.db.SqlHelper").getMethod("reset").invoke(null);
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("com.mivoto.readsport." + name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Class<?> sync = Class.forName("com.mivoto.readsport.ProductList.utils.SyncUtil");
        Field state = sync.getDeclaredField("dfuState");
        state.setAccessible(true);
        state.setInt(null, 0);
        Class.forName("com.mivoto.readsport.ProductList.BluetoothLeService").getField("connectState").setInt(null, 19);
    }
}
