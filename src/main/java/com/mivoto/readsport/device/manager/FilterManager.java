/*
 * Supplies the scan setup for finding ropes: a single filter keyed on the service UUID held by the
 * ModelConfig singleton, and settings that scan in low-latency mode.
 */
package com.mivoto.readsport.device.manager;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.mivoto.readsport.ProductList.ModelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rope scans look for devices advertising the rope's command service.
 */
public class FilterManager {

    /**
     * The UUID is read on every call, so the filter follows whatever ModelConfig holds at that
     * moment.
     */
    public static List<ScanFilter> buildScanFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(ModelConfig.getInstance().writeServiceUuid))
                .build());
        return filters;
    }

    public static ScanSettings buildScanSettings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }
}
