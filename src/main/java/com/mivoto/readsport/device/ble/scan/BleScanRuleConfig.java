package com.mivoto.readsport.device.ble.scan;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * What BleManager scans for: the platform filters and settings, an optional mac to look for
 * (the scan ends once it is seen) and how long a scan runs.
 */
public class BleScanRuleConfig {
    List<ScanFilter> filters;
    ScanSettings settings;
    String mac;
    long timeout = 10000L;

    public List<ScanFilter> getFilters() {
        return filters;
    }

    public ScanSettings getSettings() {
        return settings;
    }

    public String getMac() {
        return mac;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanFilters(List<ScanFilter> filters) {
            config.filters = filters;
            return this;
        }

        public Builder setScanSettings(ScanSettings settings) {
            config.settings = settings;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.mac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeout) {
            config.timeout = timeout;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
