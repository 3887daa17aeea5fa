/*
 * Launches features of an external service component (NFC, face, ID card OCR, plate OCR) from an
 * Activity and turns their activity results into listener callbacks. Each open method first calls
 * verificationAuthentication, which stores the credential in the shared accessAuthentication
 * field, then asks USMConfigure to start the component with it. Launch failures become onUSCError
 * calls. The host must forward its onActivityResult here; the request code selects the component,
 * and the result code and Intent map to onUSCSuccess with a parsed bean or to onUSCError with an
 * ErrorMsg code.
 */
package com.valsalin.macall.unifyservemodulesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.valsalin.macall.unifyservemodulesdk.bean.CarOcrDataBean;
import com.valsalin.macall.unifyservemodulesdk.bean.ComponentBaseBean;
import com.valsalin.macall.unifyservemodulesdk.bean.FaceIdentifyBean;
import com.valsalin.macall.unifyservemodulesdk.bean.NFCBean;
import com.valsalin.macall.unifyservemodulesdk.bean.OcrSfzBean;

import org.json.JSONObject;

/**
 * @Description: 基础组件调用 <br>
 */

public class USMComponentSDK {
    /**
     * These names are sent to the component as its operation type and come back as the first
     * argument of every listener callback.
     */
    public static final String NFC = "NFC";
    public static final String OCR_SFZ = "OCR_IdCard";
    public static final String OCR_CAR = "OCR_CarNum";
    public static final String AUDIO = "Audio";
    public static final String  FACE = "FaceIdentify";
    @Deprecated
    public static final String NFC_ANALYSIS = "NFCAnalysis";

    /**
     * Request codes run consecutively from 0x1254 (NFC) to 0x1259 (NFC analysis), and
     * onActivityResult matches on them, so they must not clash with the host's own request codes.
     */
    public static final int REQUEST_CODE_NFC = 0x1254;
    public static final int REQUEST_CODE_OCR_CAR = REQUEST_CODE_NFC+1;
    public static final int REQUEST_CODE_OCR_SFZ = REQUEST_CODE_NFC+2;
    public static final int REQUEST_CODE_FACE = REQUEST_CODE_NFC+3;
    public static final int REQUEST_CODE_AUDIO = REQUEST_CODE_NFC+4;
    @Deprecated
    public static final int REQUEST_NFC_ANALYSIS = REQUEST_CODE_NFC+5;
    /**
     * 是否为H5应用
     */
    private boolean isH5Apply;

    /**
     * Protected, so instances come from USMConfigure.getUsmComponentSDK; this form uses the app
     * credentials set through init.
     */
    protected USMComponentSDK() {
        isH5Apply = false;
    }

    /**
     * With true, verificationAuthentication reads the H5 credential pair instead of the app pair.
     */
    protected USMComponentSDK(boolean isH5Apply) {
        this.isH5Apply = isH5Apply;
    }

    //组件结果回调监听
    private USMListener usmListener;

    /**
     * Error reports in the open and audio methods check this for null, and result handling stops
     * early without it, so a null listener silences all reporting.
     */
    public void setUSMListener(USMListener usmListener) {
        this.usmListener = usmListener;
    }

    /**
     * Rewritten on every verificationAuthentication call and then read by the open call that
     * follows, so it reflects the configuration at the moment of opening.
     */
    private String accessAuthentication;

    /**
     * 鉴权校验
     * @return
     */
    public boolean verificationAuthentication(String componentName ){
        // The mode is fixed at construction; USMConfigure returns null when the chosen id or
        // secret is empty.
        if(isH5Apply){
            accessAuthentication = USMConfigure.getDefault().getH5AccessAuthentication();
        }else{
            accessAuthentication = USMConfigure.getDefault().getAccessAuthentication();
        }

        // Missing credentials are reported as ERROR_INITIALIZATION_FAILED (1005) under the given
        // component name, and false stops the caller from launching.
        if(TextUtils.isEmpty(accessAuthentication)){
            if(usmListener != null){
                usmListener.onUSCError(componentName,
                        ErrorMsg.ERROR_INITIALIZATION_FAILED.getIndex(),
                        ErrorMsg.ERROR_INITIALIZATION_FAILED.getName());
            }

            return false;
        }

        return true;
    }

    /**
     * 打开NFC组件
     *
     * @param activity
     */
    public void openNFCComponent(Activity activity) {

        // The check must come first, because it fills accessAuthentication, which the launch below
        // sends.
        if(!verificationAuthentication(NFC)){
            return;
        }
        try {
            USMConfigure.getDefault().openNFCComponent(activity,accessAuthentication);
        } catch (Exception e) {
            e.printStackTrace();

            if (usmListener != null){
                // ActivityNotFoundException means no activity matched the component's explicit
                // package and class, reported as ERROR_NOT_INSTALLED (1004). Any other failure
                // becomes ERROR_UNKNOWN (1006) with the exception message appended. The other open
                // methods map errors the same way.
                if(e instanceof ActivityNotFoundException){
                    usmListener.onUSCError(NFC,
                            ErrorMsg.ERROR_NOT_INSTALLED.getIndex(),
                            ErrorMsg.ERROR_NOT_INSTALLED.getName());
                } else {
                    usmListener.onUSCError(NFC,
                            ErrorMsg.ERROR_UNKNOWN.getIndex(),
                            ErrorMsg.ERROR_UNKNOWN.getName(e.getMessage()));
                }
            }
        }
    }

    /**
     * 人脸识别组件
     * @param activity
     */
    public void openFaceIdentifyComponent(Activity activity) {

        if(!verificationAuthentication(FACE)){
            return;
        }
        
        try {
            USMConfigure.getDefault().openFaceIdentifyComponent(activity,accessAuthentication);
        } catch (Exception e) {
            e.printStackTrace();

            if (usmListener != null){
                if(e instanceof ActivityNotFoundException){
                    usmListener.onUSCError(FACE,
                            ErrorMsg.ERROR_NOT_INSTALLED.getIndex(),
                            ErrorMsg.ERROR_NOT_INSTALLED.getName());
                } else {
                    usmListener.onUSCError(FACE,
                            ErrorMsg.ERROR_UNKNOWN.getIndex(),
                            ErrorMsg.ERROR_UNKNOWN.getName(e.getMessage()));
                }
            }
        }
    }

    /**
     * 打开车牌识别组件
     *
     * @param activity
     */
    public void openOcrCarComponent(Activity activity) {
        if(!verificationAuthentication(OCR_CAR)){
            return;
        }

        try {
            USMConfigure.getDefault().openOcrCarComponent(activity,accessAuthentication);
        } catch (Exception e) {
            e.printStackTrace();

            if (usmListener != null) {
                if(e instanceof ActivityNotFoundException){
                    usmListener.onUSCError(OCR_CAR,
                            ErrorMsg.ERROR_NOT_INSTALLED.getIndex(),
                            ErrorMsg.ERROR_NOT_INSTALLED.getName());
                } else {
                    usmListener.onUSCError(OCR_CAR,
                            ErrorMsg.ERROR_UNKNOWN.getIndex(),
                            ErrorMsg.ERROR_UNKNOWN.getName(e.getMessage()));
                }
            }
        }
    }

    /**
     * 打开身份证识别组件
     *
     * @param activity
     */
    public void openOcrSfzComponent(Activity activity) {

        if(!verificationAuthentication(OCR_SFZ)){
            return;
        }

        try {
            USMConfigure.getDefault().openOcrSfzComponent(activity,accessAuthentication);
        } catch (Exception e) {
            e.printStackTrace();

            if (usmListener != null) {
                if(e instanceof ActivityNotFoundException){
                    usmListener.onUSCError(OCR_SFZ,
                            ErrorMsg.ERROR_NOT_INSTALLED.getIndex(),
                            ErrorMsg.ERROR_NOT_INSTALLED.getName());
                } else {
                    usmListener.onUSCError(OCR_SFZ,
                            ErrorMsg.ERROR_UNKNOWN.getIndex(),
                            ErrorMsg.ERROR_UNKNOWN.getName(e.getMessage()));
                }
            }
        }
    }

    /**
     * NFC分析组件
     * @param activity
     */
    public void openNFCAnalysisComponent(Activity activity, Intent intent) {

        if(!verificationAuthentication(NFC_ANALYSIS)){
            return;
        }

        try {
            // Unlike the other components, the caller's Intent is passed through to the component;
            // the result arrives with REQUEST_NFC_ANALYSIS.
            USMConfigure.getDefault().openNFCAnalysisComponent(activity,accessAuthentication,intent);
        } catch (Exception e) {
            e.printStackTrace();

            if (usmListener != null) {
                if(e instanceof ActivityNotFoundException){
                    usmListener.onUSCError(NFC_ANALYSIS,
                            ErrorMsg.ERROR_NOT_INSTALLED.getIndex(),
                            ErrorMsg.ERROR_NOT_INSTALLED.getName());
                } else {
                    usmListener.onUSCError(NFC_ANALYSIS,
                            ErrorMsg.ERROR_UNKNOWN.getIndex(),
                            ErrorMsg.ERROR_UNKNOWN.getName(e.getMessage()));
                }
            }
        }
    }

    /**
     * 打开语音重载识别组件
     *
     * @param activity
     */
    public void openAudioComponent(Activity activity) {
        // The component is never launched and no credential check runs; ERROR_NOT_SUPPORT_IT
        // (1003) is reported at once.
        if(usmListener != null) {
           usmListener.onUSCError(AUDIO,ErrorMsg.ERROR_NOT_SUPPORT_IT.getIndex(),
                   ErrorMsg.ERROR_NOT_SUPPORT_IT.getName());
        }
    }

    /**
     * 得到组件返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a listener, every result is ignored, including ones for this SDK's request
        // codes.
        if(usmListener == null){
            return;
        }

        // Codes not listed here, including REQUEST_NFC_ANALYSIS and the host's own codes, reach
        // default and are left untouched.
        switch (requestCode) {
            case REQUEST_CODE_NFC:
                // A null Intent is reported as ERROR_RESULT (1002) before the result code is
                // looked at, so a cancel that returns no Intent gives 1002, not 1001.
                if(data == null) {
                    usmListener.onUSCError(NFC, ErrorMsg.ERROR_RESULT.getIndex(),
                            ErrorMsg.ERROR_RESULT.getName());
                    return;
                }
                handResultData(NFC,data, resultCode);

                break;
            case REQUEST_CODE_OCR_CAR:
                if(data == null) {
                    usmListener.onUSCError(OCR_CAR, ErrorMsg.ERROR_RESULT.getIndex(),
                            ErrorMsg.ERROR_RESULT.getName());
                    return;
                }
                //接收返回结果
                else if (resultCode == Activity.RESULT_OK) {
                    // Plate OCR reads the "carJson" extra, not "personJson", and has its own
                    // mapping: -107 is a plate authentication failure, -105 is invalid
                    // authentication, and any other non-OK code counts as a user cancel.
                    String name = data.getStringExtra("carJson");
                    personJson(OCR_CAR, name, usmListener);
                } else if (resultCode == -107) {//车牌识别鉴权失败
                    usmListener.onUSCError(OCR_CAR, ErrorMsg.ERROR_OCR_CAR_AUTHENTICATION.getIndex(),
                            ErrorMsg.ERROR_OCR_CAR_AUTHENTICATION.getName());
                } else if (resultCode == -105) {
                    usmListener.onUSCError(OCR_CAR, ErrorMsg.ERROR_INVALID_AUTHENTICATION.getIndex(),
                            ErrorMsg.ERROR_INVALID_AUTHENTICATION.getName());
                } else {
                    //取消操作
                    usmListener.onUSCError(OCR_CAR, ErrorMsg.ERROR_USER_CANCEL.getIndex(),
                            ErrorMsg.ERROR_USER_CANCEL.getName());
                }

                break;

            case REQUEST_CODE_OCR_SFZ:
                if(data == null) {
                    usmListener.onUSCError(OCR_SFZ, ErrorMsg.ERROR_RESULT.getIndex(),
                            ErrorMsg.ERROR_RESULT.getName());
                    return;
                }

                handResultData(OCR_SFZ,data, resultCode);

                break;

            case REQUEST_CODE_FACE:
                if(data == null) {
                    usmListener.onUSCError(FACE, ErrorMsg.ERROR_RESULT.getIndex(),
                            ErrorMsg.ERROR_RESULT.getName());
                    return;
                }else if (resultCode == -108) {//人像图片传参失败
                    usmListener.onUSCError(FACE, ErrorMsg.ERROR_FACE_PARAM.getIndex(),
                            ErrorMsg.ERROR_FACE_PARAM.getName());
                    return;
                }else if (resultCode == -109) {//拍照保存失败
                    usmListener.onUSCError(FACE, ErrorMsg.ERROR_FACE_SAVE.getIndex(),
                            ErrorMsg.ERROR_FACE_SAVE.getName());
                    return;
                }else if (resultCode == -106) {//识别失败
                    usmListener.onUSCError(FACE, ErrorMsg.ERROR_FACE_IDENTIFY.getIndex(),
                            ErrorMsg.ERROR_FACE_IDENTIFY.getName());
                    return;
                }

                handResultData(FACE,data, resultCode);

                break;

            case REQUEST_CODE_AUDIO:
                //语音功能暂未开通

                if (resultCode == -105) {
                    usmListener.onUSCError(AUDIO, ErrorMsg.ERROR_INVALID_AUTHENTICATION.getIndex(),
                            ErrorMsg.ERROR_INVALID_AUTHENTICATION.getName());
                }
                // After the optional -105 report, execution continues, so one result can produce
                // two error callbacks: ERROR_RESULT when data is null, otherwise
                // ERROR_NOT_SUPPORT_IT.
                if(data == null) {
                    usmListener.onUSCError(AUDIO, ErrorMsg.ERROR_RESULT.getIndex(),
                            ErrorMsg.ERROR_RESULT.getName());
                    return;
                }
                usmListener.onUSCError(AUDIO,ErrorMsg.ERROR_NOT_SUPPORT_IT.getIndex(),
                        ErrorMsg.ERROR_NOT_SUPPORT_IT.getName());
                break;

            default:
                break;
        }


    }
    /**
     * Shared mapping for NFC, ID card and face results. RESULT_OK (-1) parses the "personJson"
     * extra, -105 reports invalid authentication, and any other code, including RESULT_CANCELED
     * (0), is reported as ERROR_USER_CANCEL (1001).
     */
    private void handResultData(String type, Intent data,int resultCode){
        if (data == null) {
            usmListener.onUSCError(type, ErrorMsg.ERROR_RESULT.getIndex(),
                    ErrorMsg.ERROR_RESULT.getName());
        }

        //接收返回结果
        if (resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("personJson");
            personJson(type, name, usmListener);
        }else if (resultCode == -105) {
            usmListener.onUSCError(type,
                    ErrorMsg.ERROR_INVALID_AUTHENTICATION.getIndex(),
                    ErrorMsg.ERROR_INVALID_AUTHENTICATION.getName());
        } else {
            //取消操作
            usmListener.onUSCError(type, ErrorMsg.ERROR_USER_CANCEL.getIndex(),
                    ErrorMsg.ERROR_USER_CANCEL.getName());
        }
    }

    /**
     * 解析返回结果
     *
     * @param operationType
     * @param json
     * @param usmListener
     */
    private void personJson(String operationType, String json, USMListener usmListener) {
        try {

            // Any failure from here on, such as malformed JSON, a reflection error or an
            // unsupported field type in JsonParser, is caught below and reported as
            // ERROR_DATA_PARSING (1007).
            JSONObject person = new JSONObject(json);
            ComponentBaseBean componentBaseBean = null;
            int type = -1;
            // Maps the name to an index that the second switch uses to pick the bean class. Plate
            // OCR goes through CarOcrDataBean.formData instead of reflection. An unlisted name
            // leaves the bean null, and onUSCSuccess is still called with that null.
            switch (operationType) {
                case NFC:
                    type = 0;
                    break;
                case FACE:
                    type = 1;
                    break;
                case OCR_SFZ:
                    type = 2;
                    break;
                case OCR_CAR:
                    type = 3;
                    break;
                default:
                    break;
            }

            switch (type) {
                case 0:
                    componentBaseBean = JsonParser.JsonToObj(person,NFCBean.class);
                    break;
                case 1:
                    componentBaseBean = JsonParser.JsonToObj(person,FaceIdentifyBean.class);
                    break;
                case 2:
                    componentBaseBean = JsonParser.JsonToObj(person,OcrSfzBean.class);
                    break;
                case 3:
                    componentBaseBean = CarOcrDataBean.formData(person);
                    break;
            }
            usmListener.onUSCSuccess(operationType, componentBaseBean);
        } catch (Exception e) {
            e.printStackTrace();
            usmListener.onUSCError(operationType, ErrorMsg.ERROR_DATA_PARSING.getIndex(),
                    ErrorMsg.ERROR_DATA_PARSING.getName());
        }
    }
}
