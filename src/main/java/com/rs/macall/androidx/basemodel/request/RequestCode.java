/*
 * Holds only int constants for request outcomes, server reply codes, photo sources and a missing
 * file; nothing here computes or checks them.
 */
package com.rs.macall.androidx.basemodel.request;

public class RequestCode {

    public static final int REQUEST_OK = 200;

    /**
     * REQUEST_ERROR and REQUEST_CODE_ERROR are different values, so a comparison against one never
     * matches the other.
     */
    public static final int REQUEST_ERROR = 9991749;

    public static final int REQUEST_CODE_ERROR = 9991817;   //参数错误

    /**
     * 请求服务:
     */
    public static final int GET_PG_TOKEN_SUCCESS = 32200;   //获取密码门令牌 成功 32200
    /**
     * Success and failure of the token request share a magnitude and differ only in sign: 32200
     * and -32200.
     */
    public static final int GET_PG_TOKEN_FAILURE = -32200;  //获取密码门令牌 失败 -32200
    public static final int PG_TOKEN_INVALID = -1910;       //校验时PG令牌无效 -1910
    /**
     * The service success code is negative, like the failure codes around it, so the sign alone
     * cannot tell success from failure.
     */
    public static final int SERVICE_SUCCESS = -1383680;     //服务端成功返回码 -1383680
    public static final int SERVICE_PARAM_ERROR = -292;     //服务端失败返回码 -292
    public static final int SERVICE_FAILURE = -19976481;    //服务端失败返回码 -19976481
    public static final int QUERLIST = 2194;                //检索条件列表为空 2194
    public static final int QUERITEM = -2083;               //列表为空 -2083
    public static final int PARAMETER_ERROR = -86817;       //请求参数错误 -86817
    public static final int URL_ERROR = 2145;               //请求链接错误 2145
    public static final int REQUEST_PHOTO = 305;            //请求拍照 305
    public static final int REQUEST_PHOTO_ALBUM = 238;      //请求相册 238
    public static final int FILE_NOT_EXIST = 101;           //文件不存在 101


}
