/*
 * Edit form for the cached app and user settings. start() copies the current AppCacheData values
 * into the fields. onSubmit() validates them, writes them all back, and then either opens
 * MainActivity or returns result 5151 to the caller, depending on isSkipMain.
 */
package com.valsalin.macall.testwebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.utils.ToastUtil;
import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.app.AppCacheData;
import com.valsalin.macall.testwebview.app.ValsalinApp;
import com.valsalin.macall.testwebview.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseViewBindActivity<ActivitySettingBinding> {

    /**
     * Set from the isSkipMain intent extra; StartActivity sets it to true because it finishes
     * itself and has no screen to return to, while MainActivity leaves it false.
     */
    private boolean isSkipMain = false;

    @Override
    protected ActivitySettingBinding getViewBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected void readInstanceState(Bundle savedInstanceState) {
        isSkipMain = getIntent().getBooleanExtra("isSkipMain", false);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void start() {
        viewBinding.include.contentTitle.setText("设置");
        viewBinding.include.leftImage.setImageDrawable(getDrawables(R.drawable.back_cliener));
        // The title-bar back button finishes without saving, leaving the cache unchanged and
        // sending no result.
        viewBinding.include.titleleft.setOnClickListener(v -> finish());
        setData();
    }

    private void setData() {
        AppCacheData appCacheData = ValsalinApp.getAppCacheData();


        viewBinding.settingAppName.setText(appCacheData.getAppName());
        viewBinding.settingAppUrl.setText(appCacheData.getAppUrl());

        viewBinding.settingUserCode.setText(appCacheData.getUserCode());
        viewBinding.settingUserName.setText(appCacheData.getUserName());
        viewBinding.settingUserSfzh.setText(appCacheData.getIdCardNum());

        viewBinding.settingDeptCode.setText(appCacheData.getDeptCode());
        viewBinding.settingDeptName.setText(appCacheData.getDeptName());

        viewBinding.settingAppClientId.setText(appCacheData.getClientId());
        viewBinding.settingAppClientSecret.setText(appCacheData.getClientSecret());
    }


    /**
     * Checks the required fields in order and stops at the first empty one, showing that field's
     * message. Nothing is written until all eight pass, so a rejected submit leaves the cache as
     * it was. The department name is the only field not required.
     */
    public void onSubmit(View view) {
        String appName = getEditText(viewBinding.settingAppName);
        String appUrl = getEditText(viewBinding.settingAppUrl);

        String userCode = getEditText(viewBinding.settingUserCode);
        String userName = getEditText(viewBinding.settingUserName);
        String idCardNum = getEditText(viewBinding.settingUserSfzh);

        String deptCode = getEditText(viewBinding.settingDeptCode);
        String deptName = getEditText(viewBinding.settingDeptName);

        String clientId = getEditText(viewBinding.settingAppClientId);
        String clientSecret = getEditText(viewBinding.settingAppClientSecret);

        if (judge(userCode, "请输入用户警号")) return;
        if (judge(userName, "请输入用户姓名")) return;
        if (judge(idCardNum, "请输入用户证件号码")) return;
        if (judge(deptCode, "请输入用户机构代码")) return;

        if (judge(appName, "请输入应用名称")) return;
        if (judge(appUrl, "请输入应用地址")) return;

        if (judge(clientId, "请输入clientId")) return;
        if (judge(clientSecret, "请输入clientSecret")) return;

        // Every field, including an empty department name, replaces the cached value.
        AppCacheData appCacheData = ValsalinApp.getAppCacheData();
        appCacheData.setAppName(appName);
        appCacheData.setAppUrl(appUrl);

        appCacheData.setDeptCode(deptCode);
        appCacheData.setDeptName(deptName);

        appCacheData.setIdCardNum(idCardNum);

        appCacheData.setUserCode(userCode);
        appCacheData.setUserName(userName);

        appCacheData.setClientId(clientId);
        appCacheData.setClientSecret(clientSecret);

        // MainActivity reacts to result code 5151, so changing it here requires changing it there
        // too.
        if(isSkipMain){
            startActivity(new Intent(getContext(), MainActivity.class));
        }else {
            setResult(5151);
        }

        // Runs on both paths, so this screen never stays below the one it leads to.
        finish();
    }

    /**
     * Returns true after showing titMsg when the value is null or empty, so the caller can return
     * at once.
     */
    private boolean judge(String userCode, String titMsg) {
        if (StringUtil.isNullOrEmpty(userCode)) {
            ToastUtil.centered(getContext(), titMsg);
            return true;
        }
        return false;
    }


}
