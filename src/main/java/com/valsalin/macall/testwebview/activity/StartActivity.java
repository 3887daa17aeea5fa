/*
 * Launch screen that requests runtime permissions, then checks whether the cached user is valid
 * and moves on. start() requests permissions, or calls onGranted() directly below Android 6.0.
 * initPage() then posts message 1, and handleMessage() posts 2 or 3, which opens SettingActivity
 * or MainActivity; each message step waits one second. init() must run before onGranted(), since
 * initPage() sends through myHandler.
 */
package com.valsalin.macall.testwebview.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;
import com.rs.macall.androidx.basemodel.callback.PermissionListener;
import com.rs.macall.androidx.basemodel.utils.HandlerUtils;
import com.valsalin.macall.testwebview.app.ValsalinApp;
import com.valsalin.macall.testwebview.databinding.ActivityStartBinding;

import java.util.List;

public class StartActivity extends BaseViewBindActivity<ActivityStartBinding> implements PermissionListener {

    private String[] permissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE

    };

    private Handler myHandler;

    @Override
    protected ActivityStartBinding getViewBinding() {
        return ActivityStartBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected void readInstanceState(Bundle bundle) {

    }

    @Override
    protected void init() {
        myHandler = HandlerUtils.getActivity(this);
    }



    @Override
    protected void start() {
        // When the launcher starts this activity again inside an existing task, the duplicate
        // closes at once and the task stays on its current screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        viewBinding.tvMsg.setText("正在检测应用权限...");
        viewBinding.AVLoadingIndicatorView.smoothToShow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionList, this);
        } else {
            onGranted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initPage() {
        viewBinding.tvMsg.setText("权限通过，正在验证用户信息...");
        // Message 1 checks the user, 2 opens settings and 3 opens the home screen; each is posted
        // one second after the previous step.
        myHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void handleMessage(Message msg) {

        if(msg.what==1){
            if (!ValsalinApp.getAppCacheData().isUserEffective()) {
                viewBinding.tvMsg.setText("无效用户，请至设置用户信息...");
                myHandler.sendEmptyMessageDelayed(2, 1000);
            } else {
                viewBinding.tvMsg.setText("验证成功，正在跳转...");
                myHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }else if(msg.what==2){
            viewBinding.AVLoadingIndicatorView.smoothToHide();
            Intent intent = new Intent(getContext(),SettingActivity.class);
            // With isSkipMain set, SettingActivity opens MainActivity itself after saving, because
            // this activity finishes and gets no result.
            intent.putExtra("isSkipMain",true);
            startActivity(intent);
            finish();
        }else if(msg.what==3){
            viewBinding.AVLoadingIndicatorView.smoothToHide();
            startActivity(new Intent(getContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onGranted() {
        initPage();
    }

    @Override
    public void onDenied(List<String> deniDPermission) {
        showMissingPermissionDialog();
    }
}
