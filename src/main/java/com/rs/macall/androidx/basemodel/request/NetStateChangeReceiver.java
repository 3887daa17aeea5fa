/*
 * One shared receiver turns connectivity broadcasts into observer callbacks. onReceive classifies
 * the active network and calls onNetDisconnected or onNetConnected on each registered observer.
 * Screens call registerReceiver and unRegisterReceiver in pairs, and a counter keeps one
 * registration on the application context until the last pair closes. Observers are added and
 * removed separately through the static methods.
 */
package com.rs.macall.androidx.basemodel.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.rs.macall.androidx.basemodel.enumtype.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化广播：收到连接变化时通知每个已注册的观察者
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    private final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * 广播只注册在 Application 上一次：每个页面注册时加一、注销时减一，减到 0 才真正注销
     */
    private Context registeredContext;
    /**
     * Example: two screens register, giving a count of 2. When the first unregisters the count is
     * 1, and when the second does it reaches 0 and the receiver is unregistered.
     */
    private int registerCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        NetworkType networkType = getNetworkType(context);
        // Iterates over a copy, so an observer may unregister itself inside its callback without
        // breaking the loop.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (networkType == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(networkType);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network not yet connected all count as
        // NETWORK_NO. Other connection types, such as ethernet, give NETWORK_UNKNOWN.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_MOBILE;
        return NetworkType.NETWORK_UNKNOWN;
    }

    public static void registerReceiver(Context context) {
        Context application = context.getApplicationContext();
        if (INSTANCE.registeredContext != application) {
            INSTANCE.registeredContext = application;
            // A new application context starts a fresh count before the receiver is registered on
            // it.
            INSTANCE.registerCount = 0;
            ContextCompat.registerReceiver(application, INSTANCE,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        INSTANCE.registerCount++;
    }

    public static void unRegisterReceiver(Context context) {
        // The count only drops when the context matches. After the final unregister
        // registeredContext is null, so extra calls do nothing.
        if (INSTANCE.registeredContext == context.getApplicationContext() && --INSTANCE.registerCount == 0) {
            INSTANCE.registeredContext.unregisterReceiver(INSTANCE);
            INSTANCE.registeredContext = null;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }
}
