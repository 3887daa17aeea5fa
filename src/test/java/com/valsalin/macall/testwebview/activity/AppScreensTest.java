/*
 * Robolectric tests that drive the start, settings and main screens through their real views and
 * check where each screen goes next. Each test resets the app with TestApp.reset and may save a
 * complete user with TestApp.saveUser before it builds an activity. It then checks the next
 * started intent, toasts, dialogs and what AppCacheData holds. The helpers fill the settings form
 * field by field and find buttons by their visible label, so a changed label text breaks these
 * tests. When settings returns a result to main, the test passes it on by hand with receiveResult.
 */
package com.valsalin.macall.testwebview.activity;

import static com.valsalin.macall.testwebview.TestApp.ALL_PERMISSIONS;
import static com.valsalin.macall.testwebview.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.app.AppCacheData;
import com.valsalin.macall.testwebview.app.ValsalinApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start, settings and main screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * Runs before every test so that a user saved, or a cache filled, in one test does not decide
     * which screen opens in the next one.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /**
     * Starts StartActivity and moves the main looper clock forward three seconds, so that
     * navigation posted with a delay in that window runs. It then takes started intents off the
     * queue and skips those with no component, such as implicit permission or system requests. It
     * returns the first explicit intent, or null when the queue runs out.
     */
    private Intent startAndWait() {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void startWithoutSavedUserGoesToSettings() {
        // All permissions are granted first, so StartActivity does not stop at its permission
        // request and can go on to navigate.
        shadowOf(app()).grantPermissions(ALL_PERMISSIONS);
        Intent next = startAndWait();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // isSkipMain set to true marks a first setup; as the first-setup save test shows, settings
        // then opens main itself after it saves.
        assertTrue(next.getBooleanExtra("isSkipMain", false));
    }

    @Test
    public void startWithCompleteUserGoesToMain() {
        TestApp.saveUser();
        shadowOf(app()).grantPermissions(ALL_PERMISSIONS);
        Intent next = startAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithRefusedPermissionShowsMissingPermissionDialog() {
        // No permissions are granted here, so the activity asks for them. The answer denies only
        // the first permission; the other slots stay 0, which equals PERMISSION_GRANTED, so one
        // refusal alone must bring up the dialog.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        var request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing the negative button and then idling lets the dismiss handler run; the start
        // screen must then be finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds SettingActivity from the given intent and fills every field. Only the user name and
     * the dept code vary, so a test can leave them empty. The fixed values, such as client id
     * app01, secret secret01 and APP_URL, are the ones later assertions expect.
     */
    private SettingActivity fillSettings(Intent intent, String userName, String deptCode) {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        setText(activity, R.id.setting_user_code, "P001");
        setText(activity, R.id.setting_user_name, userName);
        setText(activity, R.id.setting_user_sfzh, "110101199001011234");
        setText(activity, R.id.setting_dept_code, deptCode);
        setText(activity, R.id.setting_dept_name, "测试单位");
        setText(activity, R.id.setting_app_name, "测试应用");
        setText(activity, R.id.setting_app_url, TestApp.APP_URL);
        setText(activity, R.id.setting_app_client_id, "app01");
        setText(activity, R.id.setting_app_client_Secret, "secret01");
        return activity;
    }

    private static void setText(SettingActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Finds the save button by its label under the content root. If the label changes, findButton
     * returns null and performClick throws NullPointerException.
     */
    private static void clickSave(SettingActivity activity) {
        View root = activity.findViewById(android.R.id.content);
        Button save = findButton(root, "保存");
        save.performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first Button whose text equals the label, in
     * child order, or null when there is none. It is package-private so other tests in this
     * package can reuse it.
     */
    static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void settingsToastsTheFirstEmptyFieldAndSavesNothing() {
        // Both the user name and the dept code are left empty, yet the toast names only the user
        // name. So the name is checked before the dept code, and only the first error is shown.
        SettingActivity activity = fillSettings(new Intent(app(), SettingActivity.class), "", "");
        clickSave(activity);
        assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // userCode is still empty even though the form filled it, so validation runs before
        // anything is written.
        assertEquals("", ValsalinApp.getStringValue("userCode"));
    }

    @Test
    public void settingsOnFirstSetupSavesAndOpensMain() throws Exception {
        Intent intent = new Intent(app(), SettingActivity.class).putExtra("isSkipMain", true);
        SettingActivity activity = fillSettings(intent, "张三", "D01");
        clickSave(activity);

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clears the in-memory copy so that getCacheData has to read back what was stored; this
        // shows the save reached storage and not just memory.
        TestApp.forgetCachedUser();
        AppCacheData data = AppCacheData.getCacheData();
        assertEquals("张三", data.getUserName());
        assertEquals("D01", data.getDeptCode());
        assertEquals("secret01", data.getClientSecret());
        assertEquals(TestApp.APP_URL, data.getAppUrl());
    }

    @Test
    public void settingsOpenedFromMainReturns5151() {
        TestApp.saveUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findButton(main.findViewById(android.R.id.content), "设置").performClick();
        var opened = shadowOf(main).getNextStartedActivityForResult();
        // A request code of zero or more shows that main opened settings with
        // startActivityForResult.
        assertTrue(opened.requestCode >= 0);
        // Clears main's queue so that leftover intents from main's start do not get in the way.
        shadowOf(main).clearNextStartedActivities();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        // Settings opened from main is prefilled with the saved user name.
        assertEquals("张三", ((EditText) activity.findViewById(R.id.setting_user_name)).getText().toString());
        setText(activity, R.id.setting_user_name, "李四新");
        clickSave(activity);
        // 5151 is the result code that main's result handling reacts to by refreshing its header.
        assertEquals(5151, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Without isSkipMain, saving only returns a result and does not start main again.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Activities built separately do not deliver results to each other, so the settings result
        // is handed to main by hand.
        shadowOf(main).receiveResult(opened.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The header shows the new user name followed by the dept code in parentheses.
        assertEquals("李四新(D01)", text(main, R.id.main_user_name));
    }

    @Test
    public void settingsTitleBackClosesIt() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.titleleft).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainShowsTheUserAndStartsTheH5App() throws Exception {
        TestApp.saveUser();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张三(D01)", text(activity, R.id.main_user_name));
        assertEquals("测试单位", text(activity, R.id.main_dept_name));
        // The 18-character ID number is masked: the first 8 characters and the last 3 are kept,
        // and the 7 in between become asterisks (8 + 7 + 3 = 18).
        assertEquals("11010119*******234", text(activity, R.id.main_user_sfzh));
        assertEquals("测试应用", text(activity, R.id.main_appName));

        // the start reads the saved user even when the application's copy is not set
        Field cached = ValsalinApp.class.getDeclaredField("appCacheData");
        // The field is static, so set takes a null target. Clearing it forces the start button to
        // read the stored user again.
        cached.setAccessible(true);
        cached.set(null, null);

        findButton(activity.findViewById(android.R.id.content), "开始测试").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenAppActivity.class.getName(), intent.getComponent().getClassName());
        // These extra keys (APPId, secret, LinkUrl, appName) are the ones OpenAppActivity is
        // expected to read.
        assertEquals("app01", intent.getStringExtra("APPId"));
        assertEquals("secret01", intent.getStringExtra("secret"));
        assertEquals(TestApp.APP_URL, intent.getStringExtra("LinkUrl"));
        assertEquals("测试应用", intent.getStringExtra("appName"));

        findButton(activity.findViewById(android.R.id.content), "设置").performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainWithIncompleteUserGoesToSettings() {
        // After reset no user is saved, so main shows a toast and sends the user to settings
        // instead of showing a header.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("无效用户，请先设置用户新！", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
