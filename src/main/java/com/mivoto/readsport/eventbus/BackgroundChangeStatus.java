/*
 * Carries one public boolean flag, which the constructor sets.
 */
package com.mivoto.readsport.eventbus;

public class BackgroundChangeStatus {
    public boolean isForeground;

    public BackgroundChangeStatus(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
