package com.garmetor.wristband.connector;

/**
 * Registered with an IDeviceConnector to hear about its link.
 */
public interface ConnectorListener {
}
