/*
 * Serializable result exposing one name field through a getter, without a setter.
 */
package com.valsalin.macall.unifyservemodulesdk.bean;

/**
 * 身份证识别结果
 */
public class OcrSfzBean extends ComponentBaseBean {

    private String name;

    public String getName() {
        return name;
    }
}
