// Stand-in for Realsil's DFU SDK (com.realsil.android.blehub.dfu): GlobalGatt, the SDK's holder of GATT connections;
// it holds none here, as the stand-in transfer (RealsilDfu) makes no GATT connection.
package com.realsil.android.blehub.dfu;

public class GlobalGatt {
    private static final GlobalGatt instance = new GlobalGatt();

    public static GlobalGatt getInstance() {
        return instance;
    }

    public boolean initialize() {
        return true;
    }

    public void closeAll() {
    }
}
