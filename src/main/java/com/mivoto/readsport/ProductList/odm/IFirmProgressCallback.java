package com.mivoto.readsport.ProductList.odm;

/** Progress of a firmware, file or watch-face transfer to the ODM watch. */
public interface IFirmProgressCallback {
    /** Percent done. */
    void onResult(int progress);

    void onPicTransState(int state);
}
