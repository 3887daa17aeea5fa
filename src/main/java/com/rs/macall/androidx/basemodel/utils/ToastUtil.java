/*
 * Shows short or long Android toasts: either the platform text toast placed at the bottom or in
 * the center, or a custom layout whose tv_titl view receives the message. The instance form keeps
 * one Context and forwards to centered, while the static forms take the Context on each call.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rs.macall.androidx.basemodel.R;

/**
 *
 * Toast样式工具类
 */

public class ToastUtil {

    private Context context;

    public ToastUtil(Context context) {
        this.context=context;
    }

    /**
     *toast 样式
     */
    public void show(String value) {
        centered(this.context, value);
    }

    /**
     * 自定义toast 样式
     */
    public static void showTextToast(Context context, String message) {
        // The custom view replaces the platform look; the gravity and offset below are the same as
        // in centered.
        View toasView = LayoutInflater.from(context).inflate(R.layout.toas_view, null);
        TextView tv_titl = toasView.findViewById(R.id.tv_titl);
        tv_titl.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, DimensionConvert.dip2px(context,88));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toasView);
        toast.show();
    }

    /**
     * 屏幕底部弹出toast
     */
    public static void centered(Context context, CharSequence content) {
        try {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            // Bottom gravity with a vertical offset of DimensionConvert.dip2px(context, 88).
            toast.setGravity(Gravity.BOTTOM, 0, DimensionConvert.dip2px(context,88));
            toast.show();
        } catch (Throwable tr) {
            // getStackTrace only reads the trace, so any failure here is swallowed without output.
            tr.getStackTrace();
        }
    }

    /**
     * 屏幕中部弹出toast
     */
    public static void showCenter(Context context, CharSequence content) {
        try {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            // Center gravity with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Throwable tr) {
            tr.getStackTrace();
        }
    }

    /**
     * 屏幕底部弹出长时间toast
     */
    public static void centeredLong(Context context, CharSequence content) {
        try {
            // Same as centered but with LENGTH_LONG.
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, DimensionConvert.dip2px(context,88));
            toast.show();
        } catch (Throwable tr) {
            tr.getStackTrace();
        }
    }
}
