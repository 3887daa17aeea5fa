/*
 * Singleton that owns one GPS location request and passes each fix to every added listener.
 * startGPSLocation registers the internal LocationListener on the main looper. stopLocation
 * removes it and tells the listeners, which stay added until they are removed.
 */
package com.valsalin.macall.testwebview.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.valsalin.macall.testwebview.app.GPSLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GPS 定位管理：把每次定位结果交给所有已添加的监听
 */
public class LocationGPSManage {

    private static final LocationGPSManage INSTANCE = new LocationGPSManage();

    /**
     * Copy-on-write, so a listener may remove itself during onLocationChanged or stopLocation
     * without disturbing the loop.
     */
    private final List<GPSLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationManager locationManager;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (GPSLocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }
    };

    private LocationGPSManage() {
    }

    public static LocationGPSManage getInstance() {
        return INSTANCE;
    }

    public void addGPSLocationListener(GPSLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGPSLocationListener(GPSLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始GPS定位；没有定位权限时抛出 SecurityException
     */
    @SuppressLint("MissingPermission")
    public void startGPSLocation(Context context) {
        // Either fine or coarse permission is enough; it throws only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("没有定位权限");
        }
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Requests a fix at most every 1000 ms with no minimum distance, delivered on the main
        // thread. A second start with the same listener replaces the earlier request.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
    }

    /**
     * 停止定位，并通知仍在监听的对象
     */
    public void stopLocation() {
        // Without a prior start this removal is skipped, but listeners are still notified.
        // Clearing the manager also makes a second stop skip removeUpdates.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        for (GPSLocationListener listener : listeners) {
            listener.stopLocation();
        }
    }
}
