package com.valsalin.macall.testwebview.app;

import com.rs.macall.androidx.basemodel.utils.GpsUtil;

/**
 * 定位监听
 */
public class GPSListener extends GpsUtil {

}
