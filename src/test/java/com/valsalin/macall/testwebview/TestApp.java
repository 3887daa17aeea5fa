/*
 * Shared helpers for the app's tests. reset clears process-wide static state by reflection so each
 * test starts from its own storage. saveUser fills AppCacheData with a fixed user, and
 * openAppIntent and openApp start OpenAppActivity as MainActivity would. Once a screen is open,
 * webView finds its WebView, js calls the page bridge by reflection, lastJs reads the last
 * evaluated script, and idle and waitFor run the main looper. Call reset before saveUser, and call
 * openApp before any helper that reads the screen.
 */
package com.valsalin.macall.testwebview;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.rs.macall.androidx.basemodel.request.NetStateChangeReceiver;
import com.valsalin.macall.testwebview.activity.OpenAppActivity;
import com.valsalin.macall.testwebview.app.AppCacheData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the app's tests: the saved user, the H5 screen as MainActivity opens it, and
 * its page bridge.
 */
public class TestApp {
    /**
     * saveUser stores this as the user's app URL.
     */
    public static final String APP_URL = "http://127.0.0.1:8080/h5/index.html";
    /**
     * openApp grants all of these in the shadow application before the activity is built, so
     * permission checks made during startup see them as granted.
     */
    public static final String[] ALL_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Process-wide state outlives a test's storage: AppCacheData forgets its in-memory values and
     * FileProvider its roots (the folders of an earlier test), so both read this test's; the
     * network receiver forgets the screens of earlier tests, which are never destroyed.
     */
    public static void reset() throws Exception {
        // Clears the saved user's String values first, so a test that never calls saveUser starts
        // with no user.
        forgetCachedUser();
        // FileProvider keeps its roots in this private static map. Clearing it makes the next
        // lookup build them again from the current test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field receiver = NetStateChangeReceiver.class.getDeclaredField("INSTANCE");
        Field observers = NetStateChangeReceiver.class.getDeclaredField("observers");
        receiver.setAccessible(true);
        observers.setAccessible(true);
        ((List<?>) observers.get(receiver.get(null))).clear();
    }

    public static void forgetCachedUser() throws Exception {
        AppCacheData data = AppCacheData.getCacheData();
        // Only fields of type String are set to null. Fields of any other type keep their values.
        for (Field field : AppCacheData.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                field.set(data, null);
            }
        }
    }

    public static void saveUser() {
        AppCacheData data = AppCacheData.getCacheData();
        // Fixed values, so tests can compare against them. setAppUrl uses APP_URL.
        data.setUserCode("P001");
        data.setUserName("张三");
        data.setIdCardNum("110101199001011234");
        data.setDeptCode("D01");
        data.setDeptName("测试单位");
        data.setAppName("测试应用");
        data.setAppUrl(APP_URL);
        data.setClientId("app01");
        data.setClientSecret("secret01");
    }

    /**
     * The extras MainActivity.onStartTest gives OpenAppActivity.
     */
    public static Intent openAppIntent(String url) {
        // The extras are built in one chain and returned ready to pass to openApp.
        return new Intent(app(), OpenAppActivity.class)
                .putExtra("APPId", "app01").putExtra("secret", "secret01").putExtra("LinkUrl", url)
                .putExtra("appName", "测试应用").putExtra("ywry", "管理员").putExtra("ywrylxdh", "10000000000");
    }

    public static ActivityController<OpenAppActivity> openApp(Intent intent) {
        // Permissions are granted before setup, because setup runs the activity's startup all the
        // way to resumed.
        shadowOf(app()).grantPermissions(ALL_PERMISSIONS);
        ActivityController<OpenAppActivity> controller = Robolectric.buildActivity(OpenAppActivity.class, intent).setup();
        // Runs work the activity posted to the main looper during startup, so the screen is
        // settled when the controller is returned.
        idle();
        return controller;
    }

    public static WebView webView(OpenAppActivity activity) {
        // Searches only the direct children of view_group and returns the first WebView found.
        ViewGroup group = activity.findViewById(R.id.view_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
        }
        throw new AssertionError("no WebView in view_group");
    }

    /**
     * Calls a method of the page bridge callByAndroid as the page's JavaScript would.
     */
    public static Object js(OpenAppActivity activity, String name, Object... args) throws Exception {
        // The WebView shadow returns the object registered under this name with
        // addJavascriptInterface.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("callByAndroid");
        for (Method method : bridge.getClass().getMethods()) {
            // A method is matched by name and argument count only. With two overloads of the same
            // arity, whichever getMethods lists first is used.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // setAccessible lets invoke reach a public method declared in a class that is not
                // public.
                method.setAccessible(true);
                Object result = method.invoke(bridge, args);
                // Runs whatever the bridge call posted to the main looper, so its effects are
                // visible to the caller.
                idle();
                return result;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    public static String lastJs(OpenAppActivity activity) {
        // Returns the most recent script passed to evaluateJavascript, which is how the activity
        // answers the page.
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock forward. Delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (work finished on another thread posts
     * back to it), for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time. The condition is checked before each
        // wait, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The sleep gives work on other threads time to post back. idleFor then moves the
            // looper clock forward by 20 ms and runs whatever became due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
