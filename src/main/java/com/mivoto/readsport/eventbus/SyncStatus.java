package com.mivoto.readsport.eventbus;

/**
 * Holds one public boolean flag, which the constructor sets.
 */
public class SyncStatus {
    public boolean isSync;

    public SyncStatus(boolean isSync) {
        this.isSync = isSync;
    }
}
