package com.mivoto.readsport.ProductNeed.entity;

/** An entry of the device's record index: the record type and its timestamp as hex. */
public class OdmIndexInfo {
    public int index;
    public String stamp;

    public OdmIndexInfo(int index, String stamp) {
        this.index = index;
        this.stamp = stamp;
    }

    public int getIndex() {
        return index;
    }

    public String getStamp() {
        return stamp;
    }
}
