/*
 * Presenter-to-screen callbacks: ask the screen to run a chosen upload operation, or to close.
 */
package com.valsalin.macall.testwebview.app;

import com.rs.macall.androidx.basemodel.callback.BasePresenterCallback;

public interface WebActivityCallback  extends BasePresenterCallback {
    void onShowOperationSelectDialog(String[] items, int which);
    void onFinish();

}
