/*
 * Keeps the PRN of a GpsSatellite and orders satellites by descending PRN, so sorting puts higher
 * PRNs first.
 */
package com.mivoto.readsport.ui.homepage.step.gps;

import android.location.GpsSatellite;

/**
 * Gps卫星信息类
 */

public class Satellite implements Comparable {
    private int prn;

    public Satellite(GpsSatellite gpsSatellite) {
        this.prn = gpsSatellite.getPrn();
        gpsSatellite.getSnr();
        gpsSatellite.usedInFix();
    }

    public int getPrn() {
        return prn;
    }

    @Override
    public int compareTo(Object another) {

        // Comparing with a non-Satellite throws ClassCastException. Example: PRN 5 against PRN 9
        // returns 1, so 9 sorts first.
        int otheSnr = ( (Satellite) another ).getPrn();
        if ( this.prn < otheSnr )
            return 1;
        else if ( this.prn == otheSnr ) {
            return 0;
        } else {
            return -1;
        }
    }
}
