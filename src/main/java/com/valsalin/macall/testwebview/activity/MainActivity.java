/*
 * Home screen that shows the cached user's details and launches OpenAppActivity with the cached
 * app credentials. start() fills the screen through setInitData(), which sends an invalid user
 * straight to SettingActivity. onActivityResult then fills the screen again once the settings are
 * saved.
 */
package com.valsalin.macall.testwebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.utils.ToastUtil;
import com.valsalin.macall.testwebview.app.AppCacheData;
import com.valsalin.macall.testwebview.app.ValsalinApp;
import com.valsalin.macall.testwebview.databinding.ActivityMainBinding;

public class MainActivity extends BaseViewBindActivity<ActivityMainBinding> {

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected void readInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void start() {

        setInitData();

    }

    private void setInitData() {
        AppCacheData appCacheData = ValsalinApp.getAppCacheData();
        // Returns before any field is set, so the screen stays blank until settings come back with
        // a valid user.
        if (!appCacheData.isUserEffective()) {
            ToastUtil.centered(getContext(), "无效用户，请先设置用户新！");
            onSkipSetting(null);
            return;
        }
        // Shown as the user name followed by the department code in parentheses.
        viewBinding.mainUserName.setText(String.format("%s(%s)", appCacheData.getUserName(), appCacheData.getDeptCode()));
        viewBinding.mainDeptName.setText(StringUtil.get(appCacheData.getDeptName(), appCacheData.getDeptCode()));
        String idCardNum = appCacheData.getIdCardNum();
        if (StringUtil.isNullOrEmpty(idCardNum)) {
            viewBinding.mainUserSfzh.setText("暂无");
        } else {
            // Replaces the characters at indexes 8 to 14 with asterisks: an 18-character number
            // keeps its first 8 and last 3 characters around 7 asterisks, and a number of 8
            // characters or fewer is shown unchanged.
            char[] chars = idCardNum.toCharArray();
            StringBuilder newNum = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                if (i < 8 || i > 14) {
                    newNum.append(chars[i]);
                } else {
                    newNum.append("*");
                }
            }
            viewBinding.mainUserSfzh.setText(newNum.toString());
        }

        viewBinding.mainAppName.setText(appCacheData.getAppName());
    }


    public void onStartTest(View view) {
        AppCacheData appCacheData = ValsalinApp.getAppCacheData();
        Intent intent = new Intent(getContext(), OpenAppActivity.class);
        // Passes the cached client id, secret, app URL and app name as extras, plus fixed ywry and
        // ywrylxdh values.
        intent.putExtra("APPId", appCacheData.getClientId());
        intent.putExtra("secret", appCacheData.getClientSecret());
        intent.putExtra("LinkUrl", appCacheData.getAppUrl());
        intent.putExtra("appName", appCacheData.getAppName());
        intent.putExtra("ywry", "管理员");
        intent.putExtra("ywrylxdh", "10000000000");
        startActivity(intent);
    }

    public void onSkipSetting(View view) {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        // No isSkipMain extra is set, so SettingActivity finishes back to this screen rather than
        // starting another MainActivity.
        startActivityForResult(intent, 5151);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5151 is the result SettingActivity sets after saving when it was not opened with
        // isSkipMain; onSkipSetting opens it for a result, so the saved values are shown here.
        if (resultCode == 5151) {
            setInitData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
