/*
 * Holds the user, unit, entry-address and OAuth client values that requests need, as one lazily
 * created object shared by the whole process. Each getter returns its in-memory field. While that
 * field is null or empty, the getter first reloads it from storage through
 * ValsalinApp.getStringValue, using the field's own name as the key. Each setter writes the same
 * key through ValsalinApp.saveData and also sets the field. isUserEffective reads through the
 * getters, so checking completeness can itself load values from storage.
 */
package com.valsalin.macall.testwebview.app;

import com.rs.macall.androidx.basemodel.utils.StringUtil;

/**
 * 发送请求时,所需的一些数据
 */
public class AppCacheData {
    /**
     * Single shared instance, created lazily by getCacheData; every field is mirrored in storage
     * through ValsalinApp.saveData under a key equal to the field name.
     */
    private static AppCacheData cacheData;

    //用户信息
    private String userCode; //用户账号
    private String userName; //用户姓名
    private String idCardNum; //用户身份证号
    private String deptCode; //单位编码
    private String deptName; //单位名称
    private String appUrl;//入口地址
    private String appName;

    //oauth信息
    private String clientId;
    private String clientSecret;

    private AppCacheData() {

    }

    /**
     * 判断用户信息数据是否完整
     */
    public boolean isUserEffective() {
        // Only the account, ID card number, unit code, client id and client secret are required.
        // User name, unit name, entry address and app name are not checked.
        boolean userEffective = true;
        String[] infoArray = new String[]{getUserCode(), getIdCardNum(), getDeptCode(), getClientId(), getClientSecret()};
        if (StringUtil.isContainEmpty(infoArray)) {
            userEffective = false;
        }
        return userEffective;
    }

    /**
     * The instance is checked once without the lock and again inside it, so several first callers
     * arriving together create only one instance.
     */
    public static AppCacheData getCacheData() {
        if (cacheData == null) {
            synchronized (AppCacheData.class) {
                if (cacheData == null) {
                    cacheData = new AppCacheData();
                }
            }
        }
        return cacheData;
    }

    /**
     * 用户账号
     */
    public String getUserCode() {
        // An empty value counts as missing. A field that was set to empty is looked up in storage
        // again on every read while it stays empty.
        if (StringUtil.isNullOrEmpty(userCode)) {
            userCode = ValsalinApp.getStringValue("userCode");
        }
        return userCode;
    }

    /**
     * Storage is written before the field, so after the call the saved value and the cached value
     * match.
     */
    public void setUserCode(String userCode) {
        ValsalinApp.saveData("userCode", userCode);
        this.userCode = userCode;
    }

    /**
     * 用户姓名
     */
    public String getUserName() {
        if (StringUtil.isNullOrEmpty(userName)) {
            userName = ValsalinApp.getStringValue("userName");
        }
        return userName;
    }

    public void setUserName(String userName) {
        ValsalinApp.saveData("userName", userName);
        this.userName = userName;
    }


    /**
     * 用户身份证号码
     */
    public String getIdCardNum() {
        if (StringUtil.isNullOrEmpty(idCardNum)) {
            idCardNum = ValsalinApp.getStringValue("idCardNum");
        }
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        ValsalinApp.saveData("idCardNum", idCardNum);
        this.idCardNum = idCardNum;
    }

    /**
     * 单位编码
     */
    public String getDeptCode() {
        if (StringUtil.isNullOrEmpty(deptCode)) {
            deptCode = ValsalinApp.getStringValue("deptCode");
        }
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        ValsalinApp.saveData("deptCode", deptCode);
        this.deptCode = deptCode;
    }

    /**
     * 单位名称
     */
    public String getDeptName() {
        if (StringUtil.isNullOrEmpty(deptName)) {
            deptName = ValsalinApp.getStringValue("deptName");
        }
        return deptName;
    }

    public void setDeptName(String deptName) {
        ValsalinApp.saveData("deptName", deptName);
        this.deptName = deptName;
    }


    public String getAppUrl() {
        if (StringUtil.isNullOrEmpty(appUrl)) {
            appUrl = ValsalinApp.getStringValue("appUrl");
        }
        return appUrl;
    }

    /**
     * Here the field is assigned before saving, the reverse of the user setters above. Both fields
     * end up with the same value either way.
     */
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
        ValsalinApp.saveData("appUrl", appUrl);
    }

    public String getAppName() {
        if (StringUtil.isNullOrEmpty(appName)) {
            appName = ValsalinApp.getStringValue("appName");
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        ValsalinApp.saveData("appName", appName);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
        ValsalinApp.saveData("clientId", clientId);
    }

    public String getClientSecret() {
        if (StringUtil.isNullOrEmpty(clientSecret)) {
            clientSecret = ValsalinApp.getStringValue("clientSecret");
        }
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        ValsalinApp.saveData("clientSecret", clientSecret);
    }

    /**
     * clientId and clientSecret are part of the isUserEffective check along with the user fields,
     * so a missing OAuth value marks the user data as incomplete.
     */
    public String getClientId() {
        if (StringUtil.isNullOrEmpty(clientId)) {
            clientId = ValsalinApp.getStringValue("clientId");
        }
        return clientId;
    }
}
