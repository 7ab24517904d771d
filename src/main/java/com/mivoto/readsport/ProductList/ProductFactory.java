package com.mivoto.readsport.ProductList;

import android.text.TextUtils;

import com.mivoto.readsport.ProductList.odm.OdmSdk;
import com.mivoto.readsport.ProductList.rtk.RtkSdk;
import com.mivoto.readsport.ProductList.zh.ZhSdk;
import com.mivoto.readsport.ProductList.znsb.ZnsbSdk;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataProcessing;
import com.mivoto.readsport.utils.AppArgs;

/**
 * Picks the band family by its factory name ("ODM", "RTK", "ZH", "ZNSB"): the one being connected,
 * else the one stored for the bound device.
 */
public class ProductFactory {
    private static ProductFactory instance;
    private String factoryName;

    public static ProductFactory getInstance() {
        if (instance == null) {
            instance = new ProductFactory();
        }
        return instance;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryName() {
        if (TextUtils.isEmpty(factoryName)) {
            return AppArgs.getInstance(HardSdk.getInstance().getContext()).getDeviceFactory();
        }
        return factoryName;
    }

    /** The family's SDK, or null for an unknown name. */
    public BleBaseSdk createSdk() {
        switch (getFactoryName()) {
            case "ODM":
                return (BleBaseSdk) OdmSdk.getInstance();
            case "RTK":
                return (BleBaseSdk) RtkSdk.getInstance();
            case "ZH":
                return (BleBaseSdk) ZhSdk.getInstance();
            case "ZNSB":
                return (BleBaseSdk) ZnsbSdk.getInstance();
            default:
                return null;
        }
    }

    /** The parser of the family's notifications, or null for an unknown name. */
    public IDataProcessing createDataProcessing() {
        switch (getFactoryName()) {
            case "ODM":
                return com.mivoto.readsport.ProductList.odm.DataProcessing.getInstance();
            case "RTK":
                return com.mivoto.readsport.ProductList.rtk.DataProcessing.getInstance();
            case "ZH":
                return com.mivoto.readsport.ProductList.zh.DataProcessing.getInstance();
            case "ZNSB":
                return com.mivoto.readsport.ProductList.znsb.DataProcessing.getInstance();
            default:
                return null;
        }
    }
}
