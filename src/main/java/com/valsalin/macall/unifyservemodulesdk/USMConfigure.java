/*
 * Holds the process-wide settings for calling the external component in a lazily created
 * singleton: an app credential pair, an H5 credential pair and a platform token. It turns a
 * credential pair into the Base64 "id:secret" string the component takes. It starts the
 * component's main activity through an explicit Intent carrying the operation type, credential and
 * token; USMComponentSDK drives these calls and handles the results. init or the H5 setters must
 * run before opening, or credential building returns null.
 */
package com.valsalin.macall.unifyservemodulesdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

/**
 * @Description: 组件调用配置 <br>
 */

public class USMConfigure {

    /**
     * The Intent targets this package and activity explicitly; when no matching activity exists,
     * startActivityForResult throws ActivityNotFoundException, which USMComponentSDK reports as
     * not installed.
     */
    private static final String  PACKAGE= "com.valsalin.unifiedservicecomponent";
    private static final String  CLASS= "com.valsalin.unifiedservicecomponent.MainActivity";
    /**
     * Extra keys the component reads from the launch Intent.
     */
    public static final String PARAM1 = "operationType";
    public static final String PARAM2 = "systemAccessAuthentication";
    public static final String PARAM3 = "pgAccessToken";
    public static final String PARAM4 = "Param";

    //单例模式
    private static USMConfigure uscConfigure;

    //授权后获取的value
    private String appId;
    private String appSecret;

    private String h5AppId;
    private String h5AppSecret;

    //动态口令，平台的Token
    private String pgAccessToken;


    //提供一个私有的构造函数
    private USMConfigure() {
        pgAccessToken = "";
    }

    /**
     * 获取组件调用实例
     *
     * @return
     */
    public USMComponentSDK getUsmComponentSDK(){
        // A plain SDK clears the H5 pair, and the two-argument form overwrites it. Both kinds of
        // SDK read this one shared pair when they open.
        h5AppId = null;
        h5AppSecret = null;

        return new USMComponentSDK();
    }


    public USMComponentSDK getUsmComponentSDK(String appId,String appSecret){
        h5AppId = appId;
        h5AppSecret = appSecret;

        return new USMComponentSDK(true);
    }

    /**
     * 线程安全
     *
     * @return
     */
    public static USMConfigure getDefault() {
        // Creates the instance on first use; the second check, made under the class lock, stops
        // two threads from both creating one.
        if (uscConfigure == null) {
            synchronized (USMConfigure.class) {
                if (uscConfigure == null) {
                    uscConfigure = new USMConfigure();
                }
            }
        }

        return uscConfigure;
    }

    /**
     * 初始化
     *
     * @param appId
     * @param appSecret
     */
    public void init(String appId, String appSecret ) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * 设置H5鉴权信息
     * @param appId
     * @param appSecret
     */
    public void setH5Authentication(String appId, String appSecret) {
        this.h5AppId = appId;
        this.h5AppSecret = appSecret;
    }

    private String getPgAccessToken(){
        // A token set to null is sent to the component as an empty string.
        return pgAccessToken == null ? "":pgAccessToken;
    }

    /**
     * 设置平台Token
     * @param pgAccessToken
     */
    public void setPgAccessToken(String pgAccessToken){
        this.pgAccessToken = pgAccessToken;
    }

    //生成组件所需的参数
    protected String getAccessAuthentication() {
        if(TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appSecret)
                ){
            return null;
        }

        // For example, id "abc" and secret "xyz" give "abc:xyz", encoded as "YWJjOnh5eg=="
        // followed by the newline that Base64.DEFAULT appends.
        String s = String.format("%s:%s", appId, appSecret);
        return Base64.encodeToString(s.getBytes(),Base64.DEFAULT);
    }

    /**
     * H5鉴权信息，默认APPId,AppSecret,需要传入
     *
     * @return
     */
    protected String getH5AccessAuthentication() {
        if(TextUtils.isEmpty(h5AppId)
                || TextUtils.isEmpty(h5AppSecret)
                ){
            return null;
        }

        String s =String.format("%s:%s", h5AppId, h5AppSecret);
        return Base64.encodeToString(s.getBytes(),Base64.DEFAULT);
    }

    private void openComponent(Activity activity,
                               String componentName,
                               String accessAuthentication,
                               int requestCode
                               ) throws Exception {
        Intent intent = new Intent();
        intent.setPackage(PACKAGE);
        intent.putExtra(PARAM1, componentName);
        intent.putExtra(PARAM2, accessAuthentication);
        intent.putExtra(PARAM3, getPgAccessToken());
        intent.setClassName(PACKAGE,CLASS);
        try {
            // Rethrows the exception unchanged, so callers can still tell
            // ActivityNotFoundException from other failures.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            throw e;
        }
    }

    protected void openNFCComponent(Activity activity,String accessAuthentication) throws Exception {
        openComponent(activity,USMComponentSDK.NFC,accessAuthentication,
                USMComponentSDK.REQUEST_CODE_NFC);
    }

    protected void openFaceIdentifyComponent(Activity activity,String accessAuthentication) throws Exception {
        openComponent(activity,USMComponentSDK.FACE,accessAuthentication,
                USMComponentSDK.REQUEST_CODE_FACE);
    }

    protected void openOcrCarComponent(Activity activity,String accessAuthentication) throws Exception {
        openComponent(activity,USMComponentSDK.OCR_CAR,accessAuthentication,
                USMComponentSDK.REQUEST_CODE_OCR_CAR);
    }

    protected void openOcrSfzComponent(Activity activity,String accessAuthentication) throws Exception {
        openComponent(activity,USMComponentSDK.OCR_SFZ,accessAuthentication,
                USMComponentSDK.REQUEST_CODE_OCR_SFZ);
    }

    protected void openNFCAnalysisComponent(Activity activity,String accessAuthentication,Intent intent) throws Exception {

        // Builds the same extras as openComponent, with the caller's Intent added under PARAM4.
        Intent i = new Intent();
        i.setPackage(PACKAGE);
        i.putExtra(PARAM1, USMComponentSDK.NFC_ANALYSIS);
        i.putExtra(PARAM2, accessAuthentication);
        i.putExtra(PARAM3, getPgAccessToken());
        i.putExtra(PARAM4, intent);
        i.setClassName(PACKAGE,CLASS);
        try {
            activity.startActivityForResult(i, USMComponentSDK.REQUEST_NFC_ANALYSIS);
        } catch (Exception e) {
            throw e;
        }
    }
}
