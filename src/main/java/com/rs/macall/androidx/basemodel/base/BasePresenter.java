/*
 * Base presenter holding a callback of type T and a weakly held Context, plus one reusable
 * progress dialog for subclasses. The Context sits behind a WeakReference, so the presenter does
 * not keep it alive and must expect it to disappear. The show methods return without effect once
 * it has. The dialog is created on first show with the Context available at that moment, then
 * reused, each new show dismissing the previous one first.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;

import com.rs.macall.androidx.basemodel.callback.BasePresenterCallback;
import com.rs.macall.androidx.basemodel.utils.ProgressDialogUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public abstract class BasePresenter<T extends BasePresenterCallback>  {

    /**
     * Static, so it is shared by every presenter and overwritten by each constructor; it holds the
     * simple name of the most recently built presenter.
     */
    protected static String TAG = "";
    protected T callBack; // 一般是接口类型 父类实现 子类独有功能只能自己定义
    protected WeakReference<Context> weakReference;//弱引用

    public BasePresenter(Context context, T callback){
        // A null Context fails here with NullPointerException; the callback may be null.
        Objects.requireNonNull(context, "Context cannot be null");
        weakReference = new WeakReference<>(context);
        callBack=callback;
        TAG=getClass().getSimpleName();
    }

    protected Context getContext(){
        // Returns null once the Context has been garbage-collected.
        return weakReference.get();
    }

    /** **************************************基础Dialog****************************************/
    private ProgressDialogUtils dialogUtils;
    //  显示等待框
    public void baseShowDialog(String mess) {
        baseShowDialog("提示信息", mess);
    }
    public void baseShowDialog(String title, String mess) {
        // Does nothing once the Context has been collected, like baseShowFaseDialong.
        if(weakReference==null||weakReference.get()==null) return;
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(weakReference.get());
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.show(title, mess);
    }

    //  显示一个会自动关闭的等待框 如果无需自己多次关闭 请注意 之前等待框会非法关闭
    public void baseShowFaseDialong(String title, String mess) {
        if(weakReference==null||weakReference.get()==null) return;
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(weakReference.get());
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.showFase(title, mess);

    }

    //  修改等待框信息
    public void baseDialogUpdateMessage(String mess) {
        if (dialogUtils == null) {
            baseShowDialog(mess);
        } else {
            dialogUtils.setMessage(mess);
        }
    }

    //关闭等待框
    public void baseDismissDialog() {
        if(dialogUtils!=null) dialogUtils.dismiss();
    }
}
