package com.garmetor.wristband.bean;

/**
 * The user a wristband link is made for (IDeviceConnector.connect/disconnect).
 */
public interface IWristbandUser {
}
