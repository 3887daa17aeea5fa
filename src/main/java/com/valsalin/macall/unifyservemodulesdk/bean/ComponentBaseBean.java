package com.valsalin.macall.unifyservemodulesdk.bean;

import java.io.Serializable;

/**
 * 组件返回结果的基类
 */
public class ComponentBaseBean implements Serializable {

}
