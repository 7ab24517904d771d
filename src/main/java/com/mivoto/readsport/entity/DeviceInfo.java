/*
 * Built field by field through five setters. The class has no getters and no constructor
 * arguments, so an instance starts with all five strings null until each setter is called.
 */
package com.mivoto.readsport.entity;

/** The bound device as it is reported to the server. */
public class DeviceInfo {
    private String factory;
    private String factoryCode;
    private String identifier;
    private String model;
    private String mac;

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
