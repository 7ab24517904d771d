package com.mivoto.readsport.ui.hwsport.activity;

import com.mivoto.readsport.entity.GPSData;
import com.mivoto.readsport.service.AmapLocationService;

import java.util.List;

/**
 * The GPS sport session where Google services are in use: no map on the screen (the track is kept
 * for the history), fixes from the location service as on the sport home page.
 */
public class HwGoogleSportActivity extends HwBaseSportActivity {

    @Override
    void onServiceReady(AmapLocationService service, List<List<GPSData>> restoredPaths) {
        service.activate(null);
    }
}
