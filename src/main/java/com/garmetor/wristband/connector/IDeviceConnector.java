/*
 * Contract for connecting to a device by address for an IWristbandUser, with listener
 * registration, a connection status and close.
 */
package com.garmetor.wristband.connector;

import com.garmetor.wristband.bean.IWristbandUser;

public interface IDeviceConnector {

    void addListener(ConnectorListener listener);

    void connect(String address, IWristbandUser user);

    void disconnect(String address, IWristbandUser user);

    boolean isConnected();

    void removeListener(ConnectorListener listener);

    void close();
}
