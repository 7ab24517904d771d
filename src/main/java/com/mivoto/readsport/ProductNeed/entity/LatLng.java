/*
 * A pair of doubles, latitude and longitude, stored as given without range checks. The fields are
 * public and mutable.
 */
package com.mivoto.readsport.ProductNeed.entity;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
