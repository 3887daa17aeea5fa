/*
 * Location callback base: subclasses must handle each new location, while the satellite-count and
 * stop hooks default to doing nothing.
 */
package com.valsalin.macall.testwebview.app;

import android.location.Location;

public abstract class GPSLocationListener {
    public void onScanSatellite(int satelliteCount,int bluetoothCount,int useCount){}
    public abstract void onLocationChanged(Location location);
    public void stopLocation(){}
}
