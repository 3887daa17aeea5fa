/*
 * Builds a centered progress dialog that inflates its layout on creation, finds a title and a
 * message text view in it, and resizes the window on each show. show(title, message) and showFase
 * dismiss an open instance, show it so the views exist, then fill in both texts. The window width
 * is recomputed from the margin on every show, so setMargin takes effect at the next show.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rs.macall.androidx.basemodel.R;

/**
 * Dialog whose title and message views exist only after onCreate has run, which Android triggers
 * on the first show(); calling the color or size setters before that hits a null field, while
 * setMessage creates the dialog first.
 */
public class ProgressDialogUtils extends Dialog {
    private int layoutId = R.layout.dialog_progress;//显示的布局
    private View view;
    private TextView tv_title,tv_message;
    private int margin = 70;

    public ProgressDialogUtils(Context context) {
        super(context, R.style.MyDialogThemeBase);//设置对话框主题
    }

    public ProgressDialogUtils(Context context, int themeResId) {
        super(context, themeResId);
    }

    // 设置对话框view
    public void setView(View view) {
        // Only stores the reference that setDialogBackground uses; onCreate later replaces it with
        // the inflated layout, and that layout is what becomes the content.
        this.view = view;
    }

    // 设置margin左右边距
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * 设置标题文字大小
     */
    public void setTitleSize(int size) {
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置主view 的背景
     */
    public void setDialogBackground(int resId) {
        view.setBackground(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 设置内容文字大小
     */
    public void setContentSize(int size) {
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleColor(int id) {
        tv_title.setTextColor(ContextCompat.getColor(getContext(), id));
    }

    public void setContentColor(int id) {
        tv_message.setTextColor(ContextCompat.getColor(getContext(), id));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = getLayoutInflater().inflate(layoutId, null, false);
        setContentView(view);
        init();
    }

    private void init() {
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_titl);
    }

    @Override
    public void show() {
        // On the first call this runs onCreate, so the views and the window exist before the
        // attributes are changed.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // 设置宽度
        lp.width = (int) (dm.widthPixels - dm.density * margin);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    public boolean isShow(){

        return isShowing();
    }

    public void show(String title,String message) {
        if (isShowing()) {
            onDismiss();
        }
        // The texts are set after show() because the views are created on the first show.
        show();
        tv_title.setText(title);
        tv_message.setText(message);
    }

    public void setMessage(String value) {
        // A dialog never shown is created first, so tv_message exists and a later show() shows it.
        if (tv_message == null) create();
        tv_message.setText(value);
    }

    public void showFase(String title,String message) {
        if (isShowing()) {
            onDismiss();
        }
        show();
        tv_title.setText(title);
        tv_message.setText(message);
        // Set after showing and not reset anywhere else in this class, so later shows of this
        // instance also stay non-cancelable.
        setCancelable(false);
    }

    public void onDismiss() {
        if (isShowing()) {
            this.dismiss();
        }
    }
}
