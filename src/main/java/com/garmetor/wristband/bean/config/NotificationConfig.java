/*
 * Four-byte config whose only setter forwards the notification argument and the enabled value
 * unchanged to the inherited setFlag.
 */
package com.garmetor.wristband.bean.config;

public class NotificationConfig extends BaseConfig {

    public NotificationConfig() {
    }

    public NotificationConfig(byte[] data) {
        super(data);
    }

    @Override
    int getLength() {
        return 4;
    }

    public void setNotificationEnabled(int notification, boolean enabled) {
        setFlag(notification, enabled);
    }
}
