/*
 * Serves as the common base for screens. onCreate sets the layout from setLayout, registers the
 * screen with ActivityManager, and can set up a translucent title bar, EventBus and a watermark.
 * It then calls the subclass hooks initView, readInstanceState and startView, in that order. The
 * title and view helpers look views up by id and skip, with a log line, when a view is missing or
 * has the wrong type. Clicks reach subclasses through bindClick, both from onClick and from the
 * viewClick listener. A permission request stores one listener, which is answered at once or from
 * onRequestPermissionsResult, and a single progress dialog instance is reused across calls.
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rs.macall.androidx.basemodel.R;
import com.rs.macall.androidx.basemodel.callback.CustomClickListener;
import com.rs.macall.androidx.basemodel.callback.PermissionListener;
import com.rs.macall.androidx.basemodel.utils.ActivityManager;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;
import com.rs.macall.androidx.basemodel.utils.ProgressDialogUtils;
import com.rs.macall.androidx.basemodel.utils.StatusBarUtil;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.view.Watermark;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, CustomAdapt {
    protected TextView left_text;
    protected TextView contentTitle;
    protected ImageView left_image;
    protected TextView right_text;
    /**
     * Filled by setTitleLayout only when isTitle returns true. The title setters call
     * setOnClickListener on these without a null check, so a title layout must contain the
     * titleleft and titleright ids.
     */
    protected View titleLeft , titleRight;
    /**
     * Set to the full class name in onCreate; it is null before that.
     */
    protected String TAG;
    protected ProgressDialogUtils dialogUtils;
    /**
     * Holds the listener of the latest requestPermissions call. A second call made before the
     * result arrives replaces it, so only the newest caller hears back.
     */
    protected PermissionListener permissionListerner;
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult.
     */
    protected final static int PERMISSION_REQUEST_CODE = 0X01;
    /**
     * Passes single clicks on to bindClick; fast clicks land in the empty onFastClick and are
     * dropped.
     */
    protected CustomClickListener viewClick = new CustomClickListener() {
        @Override
        public void onSingleClick(View view) {
            bindClick(view);
        }

        @Override
        public void onFastClick(View view) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first, so that setTitleLayout, initView and the watermark can
        // find views by id.
        setContentView(setLayout());
        // 获取类名
        TAG = getClass().getName();
        // Paired with removeActivity in onDestroy; the two calls must stay together.
        ActivityManager.addActivity(this);
        LogUtils.w(TAG, "open :" + getClass().getSimpleName());
        if (isTitle()) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            setTitleLayout();
        }
        // isEventBus must return the same value in onDestroy, because unregistration is keyed on
        // it just as registration is.
        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        if (isWatermark()) {
            Watermark.getInstance().show(getActivity());
        }
        // savedInstanceState is null on a fresh start and holds saved state after recreation, so
        // readInstanceState must handle both cases.
        readInstanceState(savedInstanceState);
        startView();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy is guarded, so a throw from it does not skip the ActivityManager removal
        // and EventBus unregistration below.
        try {
            super.onDestroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        ActivityManager.removeActivity(this);
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Returns false by default. Every title setter checks this and does nothing unless a subclass
     * returns true.
     */
    protected boolean isTitle() {
        return false;
    }

    protected boolean isWatermark() {
        return false;
    }

    protected boolean isEventBus() {
        return false;
    }

    protected void setTitleLayout() {
        titleLeft = findViewById(R.id.titleleft);
        titleRight = findViewById(R.id.titleright);
    }

    /**
     * Shows the default back drawable when isBack is true. False leaves the title untouched; it
     * does not hide an existing icon.
     */
    protected void isBackIcon(boolean isBack) {
        if (!isBack) {
            return;
        }
        setLeftTitleImage(R.drawable.back_cliener);
    }

    protected void setBackIcon(int resources) {

        setLeftTitleImage(resources);
    }

    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

    /**
     * 通过泛型方式 减少强转
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T findViewByType(int id, Class<T> tClass) {
        // Returns the view cast to tClass, or null both when the id is absent and when the view
        // has another type. Only the logs tell the two cases apart: info for missing, error for
        // wrong type.
        View view = findViewById(id);
        if (view == null) {
            Log.i(TAG, "view #" + id + "不存在");
        } else if (tClass.isInstance(view)) {
            return (T) view;
        } else {
            Log.e(TAG, "view #" + id + " 不是 " + tClass.getSimpleName());
        }
        return null;

    }

    @Override
    public void onClick(View v) {
        // The left title area closes the screen. Every other view that uses this activity as its
        // listener is passed to bindClick.
        if (v.getId() == R.id.titleleft) {
            finish();
        } else {
            bindClick(v);
        }
    }

    /**
     * Empty hook for subclasses. It receives clicks from onClick and single clicks from viewClick.
     */
    protected void bindClick(View view) {

    }

    protected void setLeftTitleText(String string) {
        if (!isTitle()) {
            return;
        }
        // Null or empty text leaves the current left text unchanged; the int overload has no such
        // check.
        if (StringUtil.isNullOrEmpty(string)) {
            return;
        }
        left_text = findViewById(R.id.left_text);
        setTextViewValue(left_text, string);
        titleLeft.setOnClickListener(this);
    }

    protected void setLeftTitleText(int text) {
        if (!isTitle()) {
            return;
        }
        left_text = findViewById(R.id.left_text);
        setTextViewValue(left_text, text);
        titleLeft.setOnClickListener(this);
    }

    protected void setLeftTitleImage(int image) {
        if (!isTitle()) {
            return;
        }
        left_image = findViewById(R.id.left_image);
        setImageViewValue(left_image, getDrawables(image));
        titleLeft.setOnClickListener(this);
    }

    protected void setContentTitle(String string) {
        if (!isTitle()) {
            return;
        }
        if (StringUtil.isNullOrEmpty(string)) {
            return;
        }
        contentTitle = findViewById(R.id.contentTitle);
        contentTitle.setText(string);
    }

    protected void setContentTitle(int res) {
        if (!isTitle()) {
            return;
        }
        contentTitle = findViewById(R.id.contentTitle);
        contentTitle.setText(res);
    }

    protected void setrightTitleImage(int image) {
        if (!isTitle()) {
            return;
        }
        // The right image view is looked up on each call and is not kept in a field.
        setImageViewValue(findViewById(R.id.right_image), getDrawables(image));
        titleRight.setOnClickListener(this);
    }

    protected void setRightTitleText(String string) {
        if (!isTitle()) {
            return;
        }
        if (StringUtil.isNullOrEmpty(string)) {
            return;
        }
        right_text = findViewById(R.id.right_text);
        setTextViewValue(right_text, string);
        titleRight.setOnClickListener(this);
    }

    protected void setRightTitleText(int string) {
        if (!isTitle()) {
            return;
        }
        right_text = findViewById(R.id.right_text);
        setTextViewValue(right_text, string);
        titleRight.setOnClickListener(this);
    }

    /// TextView
    protected void setTextViewValue(TextView textView, String string) {
        // isViewExist returns true for a null view, so a true result here means stop.
        if (isViewExist(textView)) {
            return;
        }
        textView.setText(string);
    }

    protected void setTextViewValue(TextView textView, int res) {
        if (isViewExist(textView)) {
            return;
        }
        // An id that does not name a string resource makes getString throw
        // Resources.NotFoundException.
        textView.setText(getResources().getString(res));
    }

    protected void setTextViewValue(int textView, String string) {
        View view = findViewById(textView);
        if (isViewExist(view)) {
            return;
        }
        // A view that is not a TextView is only logged, and its content is left as it was.
        if (view instanceof TextView) {
            setTextViewValue((TextView) view, string);
        } else {
            Log.i(TAG, view + "不是TextView 不能赋值 ");
        }
    }

    protected void setTextViewValue(int textView, int res) {
        View view = findViewById(textView);
        if (isViewExist(view)) {
            return;
        }
        if (view instanceof TextView) {
            setTextViewValue((TextView) view, res);
        } else {
            Log.i(TAG, view + "不是TextView 不能赋值 ");
        }
    }
    //当value为空时，用defaultValue赋值
    protected void setTextViewValue(int textView , String value , String defaultValue) {
        // Whatever StringUtil.hasContent rejects falls through to defaultValue, which is then set
        // as it is.
        if(StringUtil.hasContent(value)){
            setTextViewValue(textView , value);
            return;
        }
        setTextViewValue(textView , defaultValue);
    }

    protected void setEditText(int editText, String string) {
        // Null or empty text returns early, so this overload cannot clear a field; the EditText
        // overload below sets whatever it is given.
        if (StringUtil.isNullOrEmpty(string)) {
            return;
        }
        View view = findViewById(editText);
        if (isViewExist(view)) {
            return;
        }

        if (view instanceof EditText) {
            ((EditText) view).setText(string);
        } else {
            Log.i(TAG, view + "不是EditText 不能赋值 ");
        }
    }

    protected void setEditText(EditText editText, String string) {
        if (editText == null) {
            return;
        }
        editText.setText(string);
    }

    protected void setEditText(int editText, int string) {
        View view = findViewById(editText);
        if (isViewExist(view)) {
            return;
        }
        if (view instanceof EditText) {
            ((EditText) view).setText(string);
        } else {
            Log.i(TAG, view + "不是EditText 不能赋值 ");
        }
    }

    /**
     * Returns an empty string both for a missing view and for a non-EditText, the same as for an
     * empty field.
     */
    protected String getEditViewText(int editText) {
        View view = findViewById(editText);
        if (isViewExist(view)) {
            return "";
        }
        if (view instanceof EditText) {
            return ((EditText) view).getText().toString();
        } else {
            Log.i(TAG, view + "不是EditText ");
        }
        return "";
    }

    /**
     * Logs and returns true when the view is null, and returns false otherwise. Every caller
     * returns early on true.
     */
    private boolean isViewExist(View view) {
        if (view == null) {
            Log.i(TAG, view + "不存在 请检查是否 findViewById ");
            return true;
        } else {
            return false;
        }
    }

    ///ImageView
    protected void setImageViewValue(ImageView imageView, Drawable res) {
        if (isViewExist(imageView)) {
            return;
        }
        imageView.setImageDrawable(res);
    }


    protected Drawable getDrawables(int res) {
        return ContextCompat.getDrawable(this, res);
    }

    protected int getColors(int res) {
        return ContextCompat.getColor(this, res);
    }

    protected String getEditText(int injectId) {
        return getEditViewText(injectId);
    }

    /**
     * Never returns null: a null field or empty text gives an empty string.
     */
    protected String getEditText(EditText editText) {
        if (editText == null) {
            return "";
        }
        String mString = editText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mString)) {
            return mString;
        }
        return "";
    }

    protected String getTextViewText(int text) {
        return getTextViewText(text, "");
    }
    protected String getTextViewText(TextView text) {
        return getTextViewText(text, "");
    }

    protected String getTextViewText(int text, String defaults) {
        // The type of findViewById is inferred as TextView here, so a view of another type under
        // this id throws ClassCastException.
        TextView view = findViewById(text);
        return getTextViewText(view, defaults);
    }
    protected String getTextViewText(TextView text, String defaults) {
        // Falls back to defaults for a null view, null text, or text that StringUtil treats as
        // empty; otherwise it returns the text itself.
        if (text == null) {
            return defaults;
        }
        if (text.getText() == null) {
            return defaults;
        }
        if (StringUtil.isNullOrEmpty(text.getText().toString())) {
            return defaults;
        }
        return text.getText().toString();


    }

    protected void visibleView(View view){
        if(isViewExist(view)) return;
        // The value is only set when it changes.
        if(view.getVisibility() != View.VISIBLE){ view.setVisibility(View.VISIBLE);}
    }
    protected void goneView(View view){
        if(isViewExist(view)) return;
        if(view.getVisibility() != View.GONE){ view.setVisibility(View.GONE);}
    }
    protected void invisibleView(View view){
        if(isViewExist(view)) return;
        if(view.getVisibility() != View.INVISIBLE){ view.setVisibility(View.INVISIBLE);}
    }

    /**
     * Layout resource id passed to setContentView at the start of onCreate.
     */
    protected abstract int setLayout();

    protected abstract void initView();

    /**
     * Called after initView. state is null on first creation.
     */
    protected abstract void readInstanceState(Bundle state);

    protected abstract void startView();


    protected void baseShowDialog(String message){
        baseShowDialog("提示信息",message);
    }
    /**
     * Keeps at most one ProgressDialogUtils per activity. The first call creates it, and later
     * calls dismiss the one on screen before showing the new title and message.
     */
    protected void baseShowDialog(String titleName , String message){
        if(dialogUtils==null){
            dialogUtils = new ProgressDialogUtils(this);
        }else{
            dialogUtils.dismiss();
        }
        dialogUtils.show(titleName , message);
    }

    /**
     * Same reuse of the single dialog as baseShowDialog, but shown through showFase.
     */
    public void baseShowFaseDialong(String titleName , String message){
        if(dialogUtils==null){
            dialogUtils = new ProgressDialogUtils(this);
        }else{
            dialogUtils.dismiss();
        }
        dialogUtils.showFase(titleName , message);
    }

    /**
     * Updates the open dialog's message in place. With no dialog yet, it opens one with the
     * default title instead.
     */
    protected void baseDialogUpdateMessage(String message){
        if(dialogUtils==null){
           baseShowDialog(message);
        }else{
            dialogUtils.setMessage(message);
        }
    }

    protected void baseDismissDialog(){
        if(dialogUtils!=null){
            dialogUtils.dismiss();
        }
    }



    /**
     * Only permissions not yet granted are requested. For example, asking for CAMERA and
     * RECORD_AUDIO with CAMERA already granted requests only RECORD_AUDIO. If all are granted,
     * onGranted runs at once on this thread and the system is not asked.
     */
    public void requestPermissions(String[] permissions, PermissionListener listerner) {
        permissionListerner = listerner;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_CODE);
        } else {
            if (permissionListerner != null) {
                permissionListerner.onGranted();
            }
        }

    }

    /**
     * Collects permissions that are not granted, plus granted ones for which
     * shouldShowRequestPermissionRationale still returns true.
     */
    protected List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(perm);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    needRequestPermissionList.add(perm);
                }
            }
        }
        return needRequestPermissionList;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so are the empty results the system gives when a
        // request is interrupted; the listener is not called in those cases.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissionList = new ArrayList<>();
            // permissions and grantResults are aligned by index. For example, [CAMERA,
            // RECORD_AUDIO] with [GRANTED, DENIED] gives onDenied([RECORD_AUDIO]), while all
            // granted gives onGranted.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            if (deniedPermissionList.isEmpty()) {
                if (permissionListerner != null) {
                    permissionListerner.onGranted();
                }
            } else {
                if (permissionListerner != null) {
                    permissionListerner.onDenied(deniedPermissionList);
                }
            }
        }
    }

    /**
     * Offers the app settings page, or finishes the activity on cancel.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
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
                        finish();
                    }
                }).create();
        dialog.show();
        // The buttons are colored after show(), because AlertDialog.getButton returns null until
        // the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#888888"));
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI opens this app's own details page, where the user can grant
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    public boolean isBaseOnWidth() {
        // Under AutoSize's CustomAdapt, false makes scaling follow the screen height rather than
        // the width.
        return false;
    }

//以dp为单位
@Override
public float getSizeInDp() {
    // Design height of 630 dp, which AutoSize maps onto the screen height for this activity and
    // any subclass that does not override it.
    return 630 ;
}
}
