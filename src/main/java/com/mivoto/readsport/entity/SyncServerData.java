package com.mivoto.readsport.entity;

/** Posted when loading the user's data from the server has finished. */
public class SyncServerData {
    public boolean isSuccess;

    public SyncServerData(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
