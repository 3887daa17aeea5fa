/*
 * Serializable result whose single name field is read-only, with no setter.
 */
package com.valsalin.macall.unifyservemodulesdk.bean;

/**
 * NFC识别结果
 */
public class NFCBean extends ComponentBaseBean {

    private String name;

    public String getName() {
        return name;
    }
}
