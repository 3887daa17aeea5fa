package com.rs.macall.androidx.basemodel.utils;

/**
 * 定位工具基类
 */
public class GpsUtil {

}
