/*
 * Serializable result whose only field, name, has a getter but no setter.
 */
package com.valsalin.macall.unifyservemodulesdk.bean;

/**
 * 人像比对结果
 */
public class FaceIdentifyBean extends ComponentBaseBean {

    private String name;

    public String getName() {
        return name;
    }
}
