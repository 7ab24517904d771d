package com.mivoto.readsport.ProductNeed.entity;

import java.util.UUID;

/** A band's GATT service and the characteristic whose notifications carry its data. */
public class BandModel {
    private final UUID serviceUUID;
    private final UUID notifyUUID;

    public BandModel(UUID serviceUUID, UUID notifyUUID) {
        this.serviceUUID = serviceUUID;
        this.notifyUUID = notifyUUID;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getNotifyUUID() {
        return notifyUUID;
    }
}
