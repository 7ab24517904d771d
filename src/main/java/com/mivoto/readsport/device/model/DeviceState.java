/*
 * Pairs one of the integer STATE_ codes with an optional payload. Instances come only from of(),
 * since the constructor is private, and withMac sets the payload on the same instance and returns
 * it for chaining.
 */
package com.mivoto.readsport.device.model;

public class DeviceState {
    public static int STATE_IDLE=0;
    public static int STATE_DISCONNECTED=-1;
    public static int STATE_CONNECTING=2;
    public static int STATE_CONNECTED=3;

    private int state=STATE_IDLE;
    private Object payload;

    private DeviceState(int state) {
        this.state = state;
    }

    public static DeviceState of(int state){
        return new DeviceState(state);
    }

    public int getState() {
        return state;
    }

    /**
     * Returns this, e.g. DeviceState.of(STATE_CONNECTED).withMac(mac).
     */
    public DeviceState withMac(Object payload) {
        this.payload = payload;
        return this;
    }
}
