// Stand-in for Realsil's DFU SDK (com.realsil.android.blehub.dfu): RealsilDfuCallback, told when the DFU proxy
// connects; it never does here.
package com.realsil.android.blehub.dfu;

public abstract class RealsilDfuCallback {
    public void onServiceConnectionStateChange(boolean connected, RealsilDfu dfu) {
    }
}
