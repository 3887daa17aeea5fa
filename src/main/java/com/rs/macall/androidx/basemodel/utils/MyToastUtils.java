/*
 * Keeps a custom-layout toast on screen by showing it again every REPEAT_INTERVAL on the main
 * thread until cancel is called. A cancelled instance cannot be shown again.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.rs.macall.androidx.basemodel.databinding.ToasNetNetworkBinding;

/**
 * 一直显示的 Toast（toas_net_network 样式），直到调用 cancel
 */
public class MyToastUtils {
    /**
     * 重新显示的间隔，短于 Toast.LENGTH_LONG，显示不会中断
     */
    private static final long REPEAT_INTERVAL = 3000;
    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so removeCallbacks gets the same Runnable that was posted; a freshly created
     * method reference would not match it.
     */
    private final Runnable repeat = this::showUntilCancel;
    private boolean canceled = false;

    public MyToastUtils(Context context, String message) {
        ToasNetNetworkBinding binding = ToasNetNetworkBinding.inflate(LayoutInflater.from(context));
        binding.tvMsg.setText(message);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(binding.getRoot());
    }

    public void showUntilCancel() {
        if (canceled) return;
        toast.show();
        handler.postDelayed(repeat, REPEAT_INTERVAL);
    }

    public void cancel() {
        // Set first so any later showUntilCancel call, whether direct or posted, returns at once.
        canceled = true;
        handler.removeCallbacks(repeat);
        toast.cancel();
    }
}
