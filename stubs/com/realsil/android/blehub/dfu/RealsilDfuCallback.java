// Stand-in for Realsil's DFU SDK (com.realsil.android.blehub.dfu): RealsilDfuCallback, told when the DFU proxy
// connects and how a transfer goes (process state, progress in percent, success, error).
package com.realsil.android.blehub.dfu;

public abstract class RealsilDfuCallback {
    public void onServiceConnectionStateChange(boolean connected, RealsilDfu dfu) {
    }

    public void onProcessStateChanged(int state) {
    }

    public void onProgressChanged(int progress) {
    }

    public void onSucess(int result) {
    }

    public void onError(int error) {
    }
}
