/*
 * Callback pair reporting when the network connects or switches, with its type, and when it drops.
 */
package com.rs.macall.androidx.basemodel.request;

import com.rs.macall.androidx.basemodel.enumtype.NetworkType;

public interface NetStateChangeObserver {

    /**
     * 网络连接或者切换时回调
     * @param networkType 当前网络类型
     */
    void onNetConnected(NetworkType networkType);

    /**
     * 断网时回调
     */
    void onNetDisconnected();

}
