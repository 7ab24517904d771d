package com.mivoto.readsport.entity;

/**
 * A bound jump rope as RopeinfoDao stores it: its mac, advertised name, the real model the rope
 * reports, its firmware version and the stamp of the last exercise synced from it.
 */
public class RopeInfo {
    private String mac;
    private String model;
    private String realType;
    private String version;
    private long lastSyncExerciseTimestamp;

    public RopeInfo(String mac, String model) {
        this.mac = mac;
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getLastSyncExerciseTimestamp() {
        return lastSyncExerciseTimestamp;
    }

    public void setLastSyncExerciseTimestamp(long lastSyncExerciseTimestamp) {
        this.lastSyncExerciseTimestamp = lastSyncExerciseTimestamp;
    }
}
