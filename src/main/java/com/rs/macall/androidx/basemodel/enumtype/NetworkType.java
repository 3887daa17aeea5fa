/*
 * Connection kinds reported by the connectivity receiver; NETWORK_NO means nothing is connected.
 */
package com.rs.macall.androidx.basemodel.enumtype;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
