package com.mivoto.readsport.ui.homepage.sport.fitness;

import com.mivoto.readsport.ui.homepage.sport.HwSportHistoryActivity;

/** One stored fitness workout (types of 1000 and up), found by its date (extra "time"). */
public class FitnessHistoryActivity extends HwSportHistoryActivity {

    @Override
    protected String dateExtra() {
        return "time";
    }
}
