package com.valsalin.macall.unifyservemodulesdk;

import com.valsalin.macall.unifyservemodulesdk.bean.ComponentBaseBean;

/**
 * @Description: 统一服务组件数据回调 <br>
 */

public interface USMListener {
    /**
     * 回调成功数据
     *
     * @param operationType
     * @param componentBaseBean
     */
    void onUSCSuccess(String operationType, ComponentBaseBean componentBaseBean);

    /**
     * 回调失败数据
     *
     * @param operationType
     * @param errorCode
     * @param errorMsg
     */
    void onUSCError(String operationType, int errorCode, String errorMsg);
}
