/*
 * Pairs each failure the SDK reports with a numeric code (1001 to 1012) and a user-facing message,
 * which callers pass together to USMListener.onUSCError.
 */
package com.valsalin.macall.unifyservemodulesdk;

/**
 * @Description: 错误消息枚举 <br>
 */

public enum ErrorMsg {
    ERROR_USER_CANCEL(1001,"用户取消操作!"),
    ERROR_RESULT(1002,"错误的返回值!"),
    ERROR_NOT_SUPPORT_IT(1003,"该功能暂未开放!"),
    ERROR_NOT_INSTALLED(1004,"统一服务组件未安装!"),
    ERROR_INITIALIZATION_FAILED(1005,"初始化失败！"),
    ERROR_UNKNOWN(1006,"未知异常！"),
    ERROR_DATA_PARSING(1007,"数据解析异常！"),
    ERROR_OCR_CAR_AUTHENTICATION(1008,"车牌识别鉴权失败！"),
    ERROR_INVALID_AUTHENTICATION(1009,"无效的鉴权！"),
    ERROR_FACE_PARAM(1010,"人像图片传参失败！"),
    ERROR_FACE_SAVE(1011,"拍照保存失败！"),
    ERROR_FACE_IDENTIFY(1012,"人像识别失败！");

    //成员变量
    private String name;
    //错误码
    private int index;

    private ErrorMsg(int index, String name) {//构造方法，枚举构造方法默认为私有
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Appends msg with no separator; for example, ERROR_UNKNOWN with an exception message gives
     * the base text followed directly by that message.
     */
    public String getName(String msg) {
        return name+msg;
    }

}
