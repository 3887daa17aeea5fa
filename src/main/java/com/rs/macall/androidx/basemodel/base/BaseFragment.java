/*
 * Base class for fragments that inflates the layout a subclass names, drives a one-shot lazy load,
 * and offers helpers for a shared title bar, view text and visibility, and a progress dialog.
 * onCreateView calls initView, optional title and EventBus setup, readInstanceState, the lazy-load
 * check and then startView, in that order. The lazy load fires from whichever of onCreateView and
 * setUserVisibleHint(true) comes second. It runs at most once per created view, because the init
 * flag is cleared after it runs. The view helpers search the view field, so they work only after
 * onCreateView has assigned it.
 */
package com.rs.macall.androidx.basemodel.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rs.macall.androidx.basemodel.R;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;
import com.rs.macall.androidx.basemodel.utils.ProgressDialogUtils;
import com.rs.macall.androidx.basemodel.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：Fragment 基类
 *
 * 使用isEventBus 如果返回为true 在onCreateView方法中注册EventBus，onDestroy中注销
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    //用于判断是否初始化，在setUserVisibleHint方法中，防止未初始化就使用控件，导致崩溃
    private boolean isInitView = false;
    //用于判断viewpager中presenterfragment是否可见，使之在看见的时候加载数据。
    protected boolean isVisible = false;

    protected View view;

    /**
     * Evaluated per instance, so it holds the full name of the runtime subclass, not of
     * BaseFragment.
     */
    protected String TAG = getClass().getName();

    /**
     * isVisible starts false and changes only here, so lazyLoad never runs for a fragment that
     * never receives setUserVisibleHint(true); a false hint only clears the flag and never undoes
     * a load.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.w(TAG,"setUserVisibleHint == "+isVisibleToUser);
        if (isVisibleToUser){
            isVisible = true;
            isCanLoadData();
        }else{
            isVisible = false;
        }
    }

    public <T extends View> T findViewById(int id) {
        // Returns null for an unknown id, and throws NullPointerException if called before
        // onCreateView has assigned view; a wrong T type fails only where the result is used.
        return view.findViewById(id);
    }

    //懒加载过程中判断该Fragment是否可见
    public boolean getVisible(){
        return isVisible;
    }
    /**
     * 在onCreateView以及setUserVisibleHint中执行
     *
     * 控件已初始化且可见时执行子类lazyLoad方法
     */
    private void isCanLoadData(){
        //所有条件满足，才可以刷新数据
        if (isInitView && isVisible){
            // Example: a view created while hidden sets isInitView but skips this branch; a later
            // setUserVisibleHint(true) runs lazyLoad and clears isInitView, so hiding and showing
            // again does not reload until onCreateView runs anew.
            LogUtils.w(TAG, "执行懒加载 == lazyLoad ");
            lazyLoad();
            //防止重复加载
            isInitView = false;
        }
    }

    /**
     * 懒加载数据显示
     */
    protected abstract void lazyLoad();

    /**
     * The lifecycle overrides below only forward to the superclass and hold no logic of their own.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fragment onCreateView
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container is passed only so the root gets its layout parameters.
        view = inflater.inflate(setLayout(), container, false);

        // initView runs before readInstanceState, so it cannot depend on restored values.
        initView(view);

        if (isTitle()) {
            setTitleLayout(view);
        }
        // Registration happens here but unregistration happens in onDestroy, not onDestroyView, so
        // a view recreated without destroying the fragment finds it already registered.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        /**
         * 初始化控件
         */
        isInitView = true;
        // Restored state is read before lazyLoad may run, so a lazyLoad that relies on restored
        // values sees them.
        readInstanceState(savedInstanceState);
        /**
         * 初始化加载以及懒加载
         */
        isCanLoadData();

        // startView runs after the lazy-load check, so if lazyLoad fired it has already finished
        // when startView is called.
        startView(view);

        LogUtils.d(getClass().getName(),"onCreateView");
        return view;

    }

    /**
     * Layout resource id that onCreateView inflates.
     */
    protected abstract int setLayout();

    @CallSuper
    @Override
    public void onDestroy() {
        // Unregisters under the same isEventBus condition used for registration; the dialog is
        // dismissed before super.onDestroy.
        if (isEventBus()) EventBus.getDefault().unregister(this);
        baseDismissDialog();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.d(getClass().getName(),"onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Receives null on a first creation, so implementations must handle a null Bundle.
     */
    protected abstract void readInstanceState(Bundle savedInstanceState) ;

    /**
     * EventBus订阅注册
     *
     * @return
     */
    protected boolean isEventBus() {
        // Returning true makes onCreateView register this fragment with the default EventBus and
        // onDestroy unregister it.
        return false;
    }

    /**
     * 使用全局的Title
     * Fragment 主要是插入布局 每个布局的ID是唯一的标识
     *
     * @return
     */
    protected boolean isTitle() {
        // Returning true enables the title setters and makes onCreateView look up the title views;
        // with false each setter logs and returns without touching any view.
        return false;
    }

    /**
     * 初始化控件方法
     *
     * @param view 视图对象
     */
    protected abstract void initView(View view);

    /**
     * 解决操作UI不能放在中onCreate（）方法中无法解决的问题。
     *
     * @param view
     */
    protected abstract void startView(View view);

    /**
     * 控件点击入口
     *
     * @param view
     */
    protected void bindCilck(View view) {
    }

    /**
     * 内部子控件 必须在定义控件后才能用于控件 否则无法绑定事件 子布局内部 不必处理事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Title-bar clicks wired by the setters arrive here and are forwarded to bindCilck, so
        // subclasses override that rather than onClick.
        bindCilck(view);
    }

    /*************************    固定写法   ************************************/

    // 全局布局大标题
    protected View titleleft, titleright;
    /**
     * Each of these stays null until the setter that looks it up has run.
     */
    protected TextView left_text, right_text, contentTitle;

    protected ImageView left_image;
    // 常用的控件View后面方便自控逻辑 父控件标题布局 内部抽象
    protected void setTitleLayout(View view) {

        // The title views are looked up in the current view each time, so they follow a view that
        // onCreateView inflates again.
        titleleft = view.findViewById(R.id.titleleft);

        titleright = view.findViewById(R.id.titleright);
    }

    /**
     * 判断是否使用了全局的Title 未使用则不能赋值
     */
    private boolean isSetTitle() {
        if (isTitle()) { // 使用了Title

            return true;
        }
        LogUtils.i(TAG, "未设置默认Title 无法赋值");
        return false;
    }

    // 全局标题赋值
    protected void setLeftTitleText(String value) {
        // The title views are refreshed before the empty check, so a null or empty value leaves
        // the text and the click listener as they were.
        if (!isSetTitle()) return;
        setTitleLayout(view);
        if (StringUtil.isNullOrEmpty(value)) return;
        left_text = view.findViewById(R.id.left_text);
        // 设置文本控件显示
        setTextViewValue(left_text, value);
        titleleft.setOnClickListener(this);
    }

    // 全局标题赋值
    protected void setLeftTitleText(int value) {
        // Unlike the String form there is no empty check; value is a string resource id for
        // TextView.setText(int).
        if (!isSetTitle()) return;
        setTitleLayout(view);
        left_text = view.findViewById(R.id.left_text);
        // 设置文本控件显示
        setTextViewValue(left_text, value);
        titleleft.setOnClickListener(this);
    }

    // 全局标题赋值
    protected void setLeftTitleImage(Object imageValue) {
        // imageValue goes straight to Glide's load, so any model Glide accepts, such as a resource
        // id, URL string or File, can be passed.
        if (!isSetTitle()) return;
        setTitleLayout(view);
        left_image = view.findViewById(R.id.left_image);
        // 设置图片控件显示
        setImageViewValue(left_image, imageValue);
        titleleft.setOnClickListener(this);
    }

    // 全局标题赋值
    protected void setContentTitle(String value) {
        if (!isSetTitle()) return;
        setTitleLayout(view);
        if (StringUtil.isNullOrEmpty(value)) return;
        contentTitle = view.findViewById(R.id.contentTitle);
        // 设置文本控件显示
        contentTitle.setText(value);
    }

    // 全局标题赋值
    protected void setContentTitle(int value) {
        if (!isSetTitle()) return;
        setTitleLayout(view);
        contentTitle = view.findViewById(R.id.contentTitle);
        // 设置文本控件显示
        contentTitle.setText(value);
    }

    // 全局标题赋值
    protected void setrightTitleImage(Object imageValue) {
        if (!isSetTitle()) return;
        setTitleLayout(view);
        // 设置右边图标显示
        ImageView img = view.findViewById(R.id.right_image);
        setImageViewValue(img, imageValue);
        titleright.setOnClickListener(this);
    }

    // 全局标题赋值
    protected void setRightTitleText(String value) {
        if (!isSetTitle()) return;
        setTitleLayout(view);
        if (StringUtil.isNullOrEmpty(value)) return;
        right_text = view.findViewById(R.id.right_text);
        // 设置文本控件显示
        setTextViewValue(right_text, value);
        titleright.setOnClickListener(this);
    }

    // 全局标题赋值
    protected void setRightTitleText(int rightText) {
        if (!isSetTitle()) return;
        setTitleLayout(view);
        right_text = view.findViewById(R.id.right_text);
        // 设置文本控件显示
        setTextViewValue(right_text, rightText);
        titleright.setOnClickListener(this);
    }

    // 设置图片控件为图片
    protected void setImageViewValue(ImageView view, Object imageValue) {
        // isViewExist returns true for a null view, so this returns before Glide is given a
        // missing target.
        if (isViewExist(view)) return;
        // 加载图片
        Glide.with(this)       // 初始化加载器
                .load(imageValue) // 图片来源
                .into(view);
    }

    // 获取图片资源
    protected Drawable getDrawables(int drawableId) {
        // Resolves through the fragment's current Context, so it is meant for use while the
        // fragment is attached.
        return ContextCompat.getDrawable(getContext(),drawableId);
    }
    // 获取颜色资源
    protected int getColors(int colorsId) {
        return ContextCompat.getColor(getContext(),colorsId);
    }

    // 设置文本控件显示
    protected void setTextViewValue(TextView view, String value) {
        if (isViewExist(view)) return;
        view.setText(value);
    }

    // 设置文本控件显示
    protected void setTextViewValue(TextView view, int value) {
        if (isViewExist(view)) return;
        view.setText(value);
    }

    // 输入框赋值
    protected void setEditText(EditText view, String value) {
        // Unlike the id-based overload, a null or empty value is still written, so this form can
        // clear the field.
        if (view == null) {
            LogUtils.e(TAG, view + " == NULL");
            return;
        }
        view.setText(value);
    }

    // 输入框赋值
    protected void setEditText(int viewId, String value) {
        // An empty value leaves the field's current text unchanged instead of clearing it.
        if (StringUtil.isNullOrEmpty(value)) return;
        View view = this.view.findViewById(viewId);
        if (isViewExist(view)) return;
        if (view instanceof EditText) {
            ((EditText) view).setText(value);
        } else {
            LogUtils.i(TAG, view + "不是EditText 不能赋值 ");
            return;
        }
    }

    // 输入框赋值
    protected void setEditText(int viewId, int value) {
        // value is a string resource id, so an unknown id makes setText throw
        // Resources.NotFoundException.
        View view = this.view.findViewById(viewId);
        if (isViewExist(view)) return;
        if (view instanceof EditText) {
            ((EditText) view).setText(value);
        } else {
            LogUtils.i(TAG, view + "不是EditText 不能赋值 ");
            return;
        }
    }

    // 通用赋值 子类继承TextView 也可以赋值 --请注意mode
    protected void setTextViewValue(int viewId, String value) {
        // Any TextView subclass, including EditText and Button, passes the instanceof check below.
        if (StringUtil.isNullOrEmpty(value)) return;
        View view = this.view.findViewById(viewId);
        if (isViewExist(view)) return;
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        } else {
            LogUtils.i(TAG, this.view + "不是EditText 不能赋值 ");
            return;
        }
    }

    // 通用赋值 子类继承TextView 也可以赋值 --请注意mode
    protected void setTextViewValue(int viewId, int value) {
        View view = this.view.findViewById(viewId);
        if (isViewExist(view)) return;
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        } else {
            LogUtils.i(TAG, view + "不是EditText 不能赋值 ");
            return;
        }
    }

    /**
     * Example: value "" with defaultValue "-" shows "-"; if defaultValue is empty too, the String
     * overload returns and the old text stays.
     */
    protected void setTextViewValue(int viewId, String value, String defaultValue) {
        if (StringUtil.hasContent(value)) {
            setTextViewValue(viewId, value);
        } else {
            setTextViewValue(viewId, defaultValue);
        }
    }

    /**
     * Returns true when the view is missing, so callers write "if (isViewExist(v)) return;" to
     * skip null views.
     */
    private boolean isViewExist(View view) {
        if (view == null) {
            LogUtils.i(TAG, view + "不存在 请检查是否 findViewById ");
            return true;
        }
        return false;
    }

    // 获取输入框Text
    protected String getEditText(int viewId) {
        // Throws ClassCastException if the id belongs to a view that is not an EditText;
        // a missing id gives "".
        EditText editText = view.findViewById(viewId);
        return getEditText(editText);
    }

    // 获取输入框Text
    protected String getEditText(EditText view) {
        // A null view gives "" so callers never receive null text.
        if (view == null) return "";
        return view.getText().toString();
    }

    // 获取文本控件 Text
    protected String getTextViewText(int viewID) {
        // The id must name a TextView or a subclass of it; a missing id gives "".
        TextView view = this.view.findViewById(viewID);
        return getTextViewText(view);
    }

    // 获取文本控件 Text
    protected String getTextViewText(TextView view) {
        if (view == null) return "";
        return view.getText().toString();
    }

    // 设置View 显示则强制显示 没有则不处理
    protected void visibleView(View view) {
        if (isViewExist(view)) return;
        // The current visibility is read first and the view is changed only when it differs; a
        // null view is logged and skipped.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void goneView(View view) {
        if (isViewExist(view)) return;
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    protected void invisibleView(View view) {
        if (isViewExist(view)) return;
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty by default; subclasses override it to handle a Message.
     */
    public void handleMessage(Message msg) {

    }

    // 基础Dialog
    private ProgressDialogUtils dialogUtils;

    // 显示等待框
    protected void baseShowDialong(String mess) {
        baseShowDialong("提示信息", mess);

    }

    protected void baseShowDialong(String title, String mess) {

        // One ProgressDialogUtils is created on first use and reused; showing again dismisses the
        // current dialog before showing the new title and text.
        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(getContext());
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.show(title, mess);
    }

    // 显示一个会自动关闭的等待框 如果连续显示 请注意 之前等待框会非法关闭
    public void baseShowFaseDialong(String title, String mess) {

        if (dialogUtils == null) {
            dialogUtils = new ProgressDialogUtils(getContext());
        } else {
            dialogUtils.dismiss();
        }
        dialogUtils.showFase(title, mess);

    }

    // 修改等待框信息
    protected void baseDialogUpdateMessage(String mess) {
        // With no dialog created yet, an update shows a new one under the default title instead.
        if (dialogUtils == null) {
            baseShowDialong(mess);
        } else {
            dialogUtils.setMessage(mess);
        }
    }

    // 关闭等待框
    protected void baseDismissDialog() {
        // Does nothing before any dialog has been created; onDestroy calls this.
        if (dialogUtils != null) dialogUtils.dismiss();
    }

}
