package com.mivoto.readsport.ui.configpage.searchdevice.viewinterface;

import com.mivoto.readsport.ProductNeed.entity.Device;

/** The band search screen as its presenter drives it. */
public interface SearchView {
    void onSearchStart();

    void onDeviceFound(Device device);

    void onSearchError();

    void onStartBind();

    void onBindSuccess();

    void onConnectError();

    void onProgress(int progress);
}
