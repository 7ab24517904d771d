/*
 * Value holder of factory name, device name and address, all set together by the constructor. The
 * fields are public, so callers can also reassign them. There is no equals override, so two
 * instances with the same address are unequal.
 */
package com.mivoto.readsport.ProductNeed.entity;

import java.io.Serializable;

/** A band found by a scan or linked before. */
public class Device implements Serializable {
    public String factoryName;
    public String deviceName;
    public String deviceAddr;

    public Device(String factoryName, String deviceName, String deviceAddr) {
        this.factoryName = factoryName;
        this.deviceName = deviceName;
        this.deviceAddr = deviceAddr;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }
}
