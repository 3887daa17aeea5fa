/*
 * Abstract base for view-binding screens that fixes the setup order in onCreate. It inflates the
 * binding, applies optional status-bar, screenshot and watermark settings, then calls the subclass
 * hooks init, readInstanceState and start in that order. It registers for network changes and, if
 * enabled, EventBus, and onDestroy undoes both. Values handed to savePageCacheData are kept in
 * saveDataMap and written into the state Bundle by type. It also offers helpers that skip null
 * views, one shared progress dialog, and a runtime permission flow whose result goes to a single
 * stored listener.
 */
package com.rs.macall.androidx.basemodel.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.rs.macall.androidx.basemodel.callback.CustomClickListener;
import com.rs.macall.androidx.basemodel.callback.PermissionListener;
import com.rs.macall.androidx.basemodel.enumtype.NetworkType;
import com.rs.macall.androidx.basemodel.request.NetStateChangeObserver;
import com.rs.macall.androidx.basemodel.request.NetStateChangeReceiver;
import com.rs.macall.androidx.basemodel.utils.ActivityManager;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;
import com.rs.macall.androidx.basemodel.utils.MyToastUtils;
import com.rs.macall.androidx.basemodel.utils.ProgressDialogUtils;
import com.rs.macall.androidx.basemodel.utils.StatusBarUtil;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.view.Watermark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewBindActivity<T extends ViewBinding> extends FragmentActivity implements View.OnClickListener, NetStateChangeObserver {
    /**
     * Being static, this holds the class name of the most recently created activity and is shared
     * by every subclass, so each onCreate overwrites it.
     */
    protected static String TAG;
    protected T viewBinding;
    protected ProgressDialogUtils dialogUtils;
    /**
     * Holds only the listener of the latest requestPermissions call; a newer request replaces it
     * before an older result arrives.
     */
    protected PermissionListener permissionListerner;
    protected static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created lazily by savePageCacheData, read by onSaveInstanceState, and cleared and set to
     * null in onDestroy.
     */
    protected Map<String, Object> saveDataMap;
    protected boolean isNeedCheck = true;
    /**
     * Non-null only while the disconnect toast is showing; cancelNetToast resets it.
     */
    private MyToastUtils netToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added to ActivityManager here and removed again in onDestroy.
        TAG = getClass().getName();
        ActivityManager.addActivity(this);
        LogUtils.w(TAG, "open :" + getClass().getSimpleName());
        // getViewBinding must return a non-null binding; its root is set as the content view
        // before init, so init can already reach the bound views.
        viewBinding = getViewBinding();
        setContentView(viewBinding.getRoot());
        if (isImmersiveStatusBar()) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
        }

        if (BaseApplication.isProhibitScreenshots) { //禁止截屏
            StatusBarUtil.prohibitScreenshots(this);
        }

        // init runs after the content view and window flags are set, and before the watermark,
        // saved-state restore and start.
        init();

        if (BaseApplication.isShowWatermark) { //添加水印
            Watermark.getInstance().show(getActivity());
        }

        // On a first launch the framework passes a null Bundle, so readInstanceState
        // implementations must handle null.
        readInstanceState(savedInstanceState);
        if (isEventBus()) {
            // EventBus throws on register if the class declares no @Subscribe methods, so only
            // subclasses that have them should return true from isEventBus.
            EventBus.getDefault().register(this);
        }
        start();
        // The receiver and observer are both released in onDestroy, which keeps registration and
        // removal paired per activity.
        NetStateChangeReceiver.registerReceiver(this);//注册网络监听广播
        NetStateChangeReceiver.registerObserver(this);//注册网络监听观察者
    }


    protected abstract T getViewBinding();

    protected abstract void init();

    protected abstract void start();

    //读取保存的数据
    protected abstract void readInstanceState(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        LogUtils.w(TAG, getClass().getSimpleName() + ": onDestroy");
        // Unregistering first stops network callbacks from creating a new toast on an activity
        // that is being torn down.
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        cancelNetToast();
        ActivityManager.removeActivity(this);
        if (saveDataMap != null) {
            saveDataMap.clear();
            saveDataMap = null;
        }

        // Wrapping super.onDestroy lets the EventBus unregister below still run even if the
        // framework teardown throws.
        try {
            super.onDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // isEventBus must return the same value here as in onCreate, or the registration is never
        // undone.
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

    // 保存Activity的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The checks run in order and the first match wins. Integer, String, the wrapper types,
        // byte[] and String[] are tested before Serializable because they are all Serializable
        // too, and Bundle is tested before Parcelable. A value of a type that matches no branch is
        // not saved. For example, {"page": 3} becomes putInt("page", 3).
        if (saveDataMap != null) {
            for (String key : saveDataMap.keySet()) {
                Object value = saveDataMap.get(key);
                if (value instanceof Integer) {
                    outState.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    outState.putString(key, value.toString());
                } else if (value instanceof Boolean) {
                    outState.putBoolean(key, (Boolean) value);
                } else if (value instanceof Long) {
                    outState.putLong(key, (Long) value);
                } else if (value instanceof Bundle) {
                    outState.putBundle(key, (Bundle) value);
                } else if (value instanceof Byte) {
                    outState.putByte(key, (Byte) value);
                } else if (value instanceof byte[]) {
                    outState.putByteArray(key, (byte[]) value);
                } else if (value instanceof Short) {
                    outState.putShort(key, (Short) value);
                } else if (value instanceof Character) {
                    outState.putChar(key, (Character) value);
                } else if (value instanceof String[]) {
                    outState.putStringArray(key, (String[]) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                } else if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                }
            }
        }

        // Calling super after the loop still saves the framework's own view and fragment state
        // into the same Bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Null or empty keys and null values are ignored, and an existing key is overwritten. Only
     * types handled in onSaveInstanceState actually reach the Bundle.
     */
    protected void savePageCacheData(String key, Object object) {
        if (StringUtil.isNullOrEmpty(key))
            return;
        if (object == null) return;
        if (saveDataMap == null) {
            saveDataMap = new HashMap<>();
        }
        saveDataMap.put(key, object);
    }


    //监听到网络断开时会执行
    @Override
    public void onNetDisconnected() {
        // The toast stays visible until it is cancelled, when the network comes back or the
        // screen is destroyed.
        cancelNetToast();
        // The earlier cancel means repeated disconnect events still leave only one toast on
        // screen.
        netToast = new MyToastUtils(getContext(), "网络断开！！！");
        netToast.showUntilCancel();
    }

    //监听到网络连接时会执行
    @Override
    public void onNetConnected(NetworkType networkType) {
        cancelNetToast();
    }

    /**
     * Setting the field to null makes further calls no-ops; it is called from both network
     * callbacks and from onDestroy.
     */
    private void cancelNetToast() {
        if (netToast != null) {
            netToast.cancel();
            netToast = null;
        }
    }

    /**
     * Clicks the listener reports as fast are dropped by the empty onFastClick, and only single
     * clicks reach bindViewClick.
     */
    protected CustomClickListener customClickListener = new CustomClickListener(800) {

        @Override
        public void onFastClick(View v) {

        }

        @Override
        public void onSingleClick(View v) {
            bindViewClick(v);
        }
    };

    /**
     * Views wired here get the fast-click filtering, while views that use the activity itself as
     * listener go through onClick unfiltered.
     */
    protected void setViewOnClickListener(View view) {
        if (view == null) return;
        view.setOnClickListener(customClickListener);
    }

    /**
     * Read only once in onCreate; return true to make the status bar translucent and let the root
     * view draw under it.
     */
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * Override to handle clicks; both onClick and customClickListener route here.
     */
    protected void bindViewClick(View v) {

    }

    @Override
    public void onClick(View v) {
        bindViewClick(v);
    }

    /**
     * isViewExist returns true for a null view, so null image views are skipped; Glide.with(this)
     * ties the load to this activity's lifecycle.
     */
    protected void setImageView(ImageView iv, int drawableName) {
        if (isViewExist(iv)) return;
        Glide.with(this).load(drawableName).into(iv);
    }

    /**
     * Returns errorValue only for a null view; an empty text comes back as "", unlike
     * getTextViewText, which replaces empty text with its default.
     */
    protected String getTextString(TextView view, String errorValue) {
        String text;
        if (isViewExist(view)) {
            text = errorValue;
        } else {
            text = view.getText().toString();
        }
        return text;
    }

    protected String getTextString(TextView view) {
        return getTextString(view, "");
    }

    protected boolean isViewExist(View view) {
        return view == null;
    }

    //让View消失不占用空间
    protected void goneView(View view) {
        if (isViewExist(view)) return;
        // The visibility is compared first, so setVisibility is called only when it changes.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    //让View显示
    protected void visibleView(View view) {
        if (isViewExist(view)) return;
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    //让View隐藏但占用空间
    protected void invisibleView(View view) {
        if (isViewExist(view)) return;
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    //设置TextView的值
    protected void setTextViewValue(TextView view, String textValue) {
        if (isViewExist(view)) return;
        view.setText(textValue);
    }

    //设置TextView的值
    protected void setTextViewValue(TextView view, int id) {
        if (isViewExist(view)) return;
        view.setText(getResources().getString(id));
    }

    //设置TextView的值
    protected void setTextViewValue(int id, String textValue) {
        // The id is looked up in this activity's view hierarchy. EditText is a TextView subclass,
        // so it is also accepted; other views are only logged.
        View view = findViewById(id);
        if (isViewExist(view)) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            setTextViewValue(t, textValue);
        } else {
            Log.i(TAG, view + "不是TextView 不能赋值 ");
        }
    }

    protected void setTextViewValue(int id, int resource) {
        View view = findViewById(id);
        if (isViewExist(view)) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            setTextViewValue(t, resource);
        } else {
            Log.i(TAG, view + "不是TextView 不能赋值 ");
        }
    }

    /**
     * Sets value when StringUtil.hasContent accepts it, otherwise defaultValue, through the
     * id-based setter.
     */
    protected void setTextViewValue(int id, String value, String defaultValue) {
        if (StringUtil.hasContent(value))
            setTextViewValue(id, value);
        else
            setTextViewValue(id, defaultValue);
    }

    //设置EditView的值
    protected void setEditText(int id, String textValue) {
        // Null or empty text returns early, so this overload cannot clear a field; the EditText
        // overload below sets any value, empty included.
        if (StringUtil.isNullOrEmpty(textValue)) return;
        View view = findViewById(id);
        if (isViewExist(view)) return;
        if (view instanceof EditText) {
            ((EditText) view).setText(textValue);
        } else {
            Log.i(TAG, view + "不是EditText 不能赋值 ");
        }
    }

    //设置EditText的值
    protected void setEditText(EditText editText, String textValue) {
        if (editText == null) return;
        editText.setText(textValue);
    }

    //设置EditView的值
    protected void setEditText(int id, int resource) {
        View view = findViewById(id);
        if (isViewExist(view)) return;
        if (view instanceof EditText) {
            ((EditText) view).setText(resource);
        } else {
            Log.i(TAG, view + "不是EditText 不能赋值 ");
        }
    }

    /**
     * Returns "" both for an id that is not found and for a view that is not an EditText.
     */
    protected String getEditViewText(int id) {
        View view = findViewById(id);
        if (isViewExist(view)) return "";
        if (view instanceof EditText) {
            return ((EditText) view).getText().toString();
        } else {
            Log.i(TAG, view + "不是EditText ");
        }
        return "";
    }

    protected void setImageViewValue(ImageView view, Drawable imageValue) {
        if (isViewExist(view)) return;
        view.setImageDrawable(imageValue);
    }

    protected Drawable getDrawables(int drawableId) {
        return ContextCompat.getDrawable(this, drawableId);
    }

    protected int getColors(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    protected String getEditText(int editID) {
        return getEditViewText(editID);
    }

    protected String getEditText(EditText editText) {
        if (editText == null) return "";
        String data = editText.getText().toString();
        // An empty result also maps to "", so callers never get null from this method.
        if (!StringUtil.isNullOrEmpty(data)) return data;
        return "";
    }

    /**
     * 编辑View获取值
     * 为了代码的简洁 进行的一个封装
     *
     * @param id          TextView控件的ID
     * @param defaultStr 获取错误和出现异常默认输出的字符串
     */
    protected String getTextViewText(int id, String defaultStr) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView. A missing
        // id gives null, which yields defaultStr.
        TextView textView = findViewById(id);
        return getTextViewText(textView, defaultStr);
    }

    protected String getTextViewText(int id) {
        return getTextViewText(id, "");
    }

    protected String getTextViewText(TextView id) {
        return getTextViewText(id, "");
    }

    /**
     * Returns defaultStr for a null view, a null text, or text that StringUtil treats as empty.
     * For example, an empty field with defaultStr "0" returns "0".
     */
    protected String getTextViewText(TextView textView, String defaultStr) {
        if (textView == null) {
            return defaultStr;
        }
        if (textView.getText() == null) {
            return defaultStr;
        }
        if (StringUtil.isNullOrEmpty(textView.getText().toString())) {
            return defaultStr;
        }
        return textView.getText().toString();
    }


    protected void baseShowDialog(String mess) {
        baseShowDialog("提示信息", mess);
    }

    protected void baseShowDialog(String title, String mess) {
        // One ProgressDialogUtils is reused for the activity's lifetime; dismissing before show
        // keeps at most one of its dialogs on screen.
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(this);
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.show(title, mess);
    }

    protected void baseShowDialog(String title, String mess, DialogInterface.OnKeyListener onKeyListener) {
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(this);
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.show(title, mess);
        // The key listener is attached after show and stays on the shared dialog for later shows
        // unless it is replaced.
        dialogUtils.setOnKeyListener(onKeyListener);
    }

    @Deprecated
    public void baseShowFaseDialong(String title, String mess) {
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(this);
        } else {
            dialogUtils.dismiss();
        }
        // Same create-or-dismiss handling as baseShowDialog, but it shows through showFase.
        dialogUtils.showFase(title, mess);
    }

    public void baseShowFaseDialog(String title, String mess) {
        baseShowFaseDialong(title, mess);
    }

    protected void baseDialogUpdateMessage(String mess) {
        // With no dialog yet, a new one opens with the default title; otherwise only the message
        // of the existing dialog is changed and show is not called.
        if (dialogUtils == null) {
            baseShowDialog(mess);
        } else {
            dialogUtils.setMessage(mess);
        }
    }

    protected void baseDismissDialog() {
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * 动态权限申请
     *
     * @param permissions     需要申请的权限
     * @param listener
     */
    public void requestPermissions(String[] permissions, PermissionListener listener) {
        permissionListerner = listener;
        // Only permissions that are not yet granted are requested. If all are granted, or the
        // array is empty, onGranted runs at once, before this method returns.
        List<String> permissionList = new ArrayList<>();
        // 遍历每一个申请的权限，把没有通过的权限放在集合中
        for (String permission : permissions) {
            //判断权限是否申请
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // 申请权限
        if (!permissionList.isEmpty()) {
            //将List转为数组
            ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_CODE);
        } else {
            //所有权限都申请过，直接调用方法进行后续操作
            if (permissionListerner != null)
                permissionListerner.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored here after super has handled them.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array calls neither callback. Results are matched to
                // permissions index by index: {CAMERA, RECORD_AUDIO} with {GRANTED, DENIED} gives
                // onDenied([RECORD_AUDIO]).
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                    //申请成功
                    if (deniedPermissions.isEmpty()) {
                        if (permissionListerner != null)
                            permissionListerner.onGranted();
                    } else {
                        // 有权限被拒绝，回调被拒绝的权限
                        if (permissionListerner != null)
                            permissionListerner.onDenied(deniedPermissions);
                    }
                }
                break;
        }
    }

    /**
     * 显示提示信息
     */
    protected void showMissingPermissionDialog() {
        AlertDialog alertDialog = null;
        // The positive button opens this app's system settings page, and the negative button
        // finishes the current activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭页面
                        getActivity().finish();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();

        // getButton returns the buttons only after show, so the colours are applied after it.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#FF4081")); // 设置确定按钮字体颜色
        negativeButton.setTextColor(Color.parseColor("#888888"));
    }

    /**
     * 启动应用的设置
     */
    protected void startAppSettings() {
        // The "package:" URI with this app's package name opens the details page for this app and
        // no other.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Return true in a subclass to have onCreate register and onDestroy unregister the activity
     * with the default EventBus.
     */
    protected boolean isEventBus() {
        return false;
    }
}
