package com.mivoto.readsport.eventbus;

/**
 * An empty class whose only member is the empty nested class SyncData.
 */
public class StepChangeNotify {
    public static class SyncData {
    }
}
