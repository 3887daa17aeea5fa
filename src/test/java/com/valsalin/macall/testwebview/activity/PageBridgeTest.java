/*
 * Tests the JavaScript bridge that OpenAppActivity registers as callByAndroid, calling it through
 * TestApp.js and checking the native state it changes. This covers the title bar style and
 * visibility, back, close and reload navigation, the encrypted user info, the no-permission
 * dialog, the native alert and the AgentWeb FileChooserActivity path. setUp opens a new activity
 * with a saved user for every test. Results are read from views, the latest AlertDialog and the
 * WebView shadow's counters.
 */
package com.valsalin.macall.testwebview.activity;

import static com.valsalin.macall.testwebview.TestApp.APP_URL;
import static com.valsalin.macall.testwebview.TestApp.js;
import static com.valsalin.macall.testwebview.TestApp.lastJs;
import static com.valsalin.macall.testwebview.TestApp.openApp;
import static com.valsalin.macall.testwebview.TestApp.openAppIntent;
import static com.valsalin.macall.testwebview.TestApp.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.agentweb.FileChooserActivity;
import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.utils.JiaMi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The page bridge callByAndroid, title bar and navigation; and the system file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    /**
     * A new activity is opened in setUp for every test.
     */
    private OpenAppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.saveUser();
        activity = openApp(openAppIntent(APP_URL)).get();
    }

    /**
     * Returns the resource id the ImageView's drawable was made from, so icons are compared by
     * resource and not by pixels.
     */
    private int drawableOf(int imageViewId) {
        return shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titleBarFollowsThePage() throws Exception {
        // isTitleBlock(false) hides the whole title; isTitleBlock(true, true) shows it, and the
        // second true makes the message button visible as well.
        js(activity, "isTitleBlock", false);
        assertEquals(View.GONE, activity.findViewById(R.id.base_title).getVisibility());
        js(activity, "isTitleBlock", true, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_msg).getVisibility());

        // A white style with true gives a white background, dark 0xFF333333 text and the dark icon
        // set.
        js(activity, "setSystemStatusBarStyle", "#FFFFFF", true);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.base_title).getBackground()).getColor());
        assertEquals(0xFF333333, ((TextView) activity.findViewById(R.id.contentTitle)).getCurrentTextColor());
        assertEquals(R.drawable.ic_back_b, drawableOf(R.id.left_image));
        assertEquals(R.drawable.icon_over_back, drawableOf(R.id.right_image));
        assertEquals(R.drawable.icon_refresh_grad, drawableOf(R.id.btn_refresh));
        assertEquals(R.drawable.icon_msg_ld_back, drawableOf(R.id.btn_msg));

        // The value blue with false gives #3255E3 on v_top_seize, not Color.BLUE, together with
        // white text and the light icon set.
        js(activity, "setSystemStatusBarStyle", "blue", false);
        assertEquals(Color.parseColor("#3255E3"), ((ColorDrawable) activity.findViewById(R.id.v_top_seize).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.contentTitle)).getCurrentTextColor());
        assertEquals(R.drawable.back_cliener, drawableOf(R.id.left_image));
        assertEquals(R.drawable.icon_over, drawableOf(R.id.right_image));
        assertEquals(R.drawable.icon_refresh, drawableOf(R.id.btn_refresh));
        assertEquals(R.drawable.icon_msg_ld_white, drawableOf(R.id.btn_msg));
    }

    @Test
    public void backGoesThroughThePageHistoryThenCloses() throws Exception {
        // canGoBack is forced to true, so every back request should go back in the page history
        // instead of closing.
        WebView webView = webView(activity);
        shadowOf(webView).setCanGoBack(true);
        // the page calls in on its own thread; the WebView goes back on the main one
        Object bridge = shadowOf(webView).getJavascriptInterface("callByAndroid");
        // setAccessible lets the reflective invoke work whatever the visibility of the bridge's
        // class.
        Method onBack = bridge.getClass().getMethod("onBack");
        onBack.setAccessible(true);
        Thread page = new Thread(() -> { try { onBack.invoke(bridge); } catch (ReflectiveOperationException e) { throw new AssertionError(e); } });
        page.start();
        page.join();
        // No goBack has happened yet, so the bridge posts the work to the main thread instead of
        // calling the WebView on the page thread.
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        TestApp.idle();
        activity.findViewById(R.id.titleleft).performClick();
        // Once the looper is idled, the bridge call, the title-left click and the back key each go
        // back once, for 3 in total; onKeyDown returns true because the key is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(3, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, onBack finishes the screen.
        shadowOf(webView).setCanGoBack(false);
        js(activity, "onBack");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonAndExitToHomeClose() throws Exception {
        // exitToHome finishes the first screen, so the close button is tried on a second screen.
        js(activity, "exitToHome");
        assertTrue(activity.isFinishing());
        OpenAppActivity second = openApp(openAppIntent(APP_URL)).get();
        second.findViewById(R.id.titleright).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void reloadLoadsTheCurrentPageAgain() throws Exception {
        WebView webView = webView(activity);
        String url = shadowOf(webView).getLastLoadedUrl();
        webView.loadUrl(APP_URL + "#/list");
        // reloadPage loads the current page again, so the last loaded URL stays the #/list route
        // and does not return to the entry URL.
        js(activity, "reloadPage");
        assertEquals(APP_URL + "#/list", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.btn_refresh).performClick();
        // The 100 ms idle lets a reload posted with a short delay run before counting; reloadPage
        // and the refresh button count one reload each.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, shadowOf(webView).getReloadInvocations());
        assertTrue(url.startsWith(APP_URL));
    }

    @Test
    public void getUserInfoGivesTheEncryptedUser() throws Exception {
        // getUserInfo returns the same encrypted form as the URL's userInfo, and it decrypts with
        // the saved client id and secret.
        String userInfo = (String) js(activity, "getUserInfo");
        JSONObject user = new JSONObject(JiaMi.decrypt(userInfo, "app01", "secret01"));
        assertEquals("P001", user.getString("userCode"));
        assertEquals("张三", user.getString("userName"));
    }

    /**
     * Checks the contact name and phone text views in the latest dialog.
     */
    private void assertContact(String name, String phone) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_wery)).getText().toString());
        assertEquals(phone, ((TextView) dialog.findViewById(R.id.tv_ywrydh)).getText().toString());
    }

    @Test
    public void showNetPermissionShowsTheContactAndCloses() throws Exception {
        // The arguments are title, message, contact name and phone; the name is shown with a
        // full-width colon after it.
        js(activity, "showNetPermission", "无权限", "没有访问权限", "李四", "13800000000");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无权限", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        assertEquals("没有访问权限", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertContact("李四：", "13800000000");

        // An empty title gives a default title, and an empty contact gives a fallback contact,
        // which comes from the ywry extra of the intent.
        js(activity, "showNetPermission", "", "没有访问权限", "", "");
        assertEquals("温馨提示", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView2)).getText().toString());
        assertContact("管理员：", "10000000000");

        Intent intent = openAppIntent(APP_URL);
        // Without the ywry extra and with null contact values, both fields show a placeholder.
        intent.removeExtra("ywry");
        OpenAppActivity noContact = openApp(intent).get();
        js(noContact, "showNetPermission", "", "没有访问权限", null, null);
        assertContact("暂无：", "暂无");
        // The confirm button closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_determine).performClick();
        assertTrue(noContact.isFinishing());
    }

    @Test
    public void pageAlertIsANativeDialogAndTestJsButtonCallsThePage() {
        WebView webView = webView(activity);
        List<Boolean> released = new ArrayList<>();
        // The JsResult records what the app decides: confirm adds true.
        JsResult result = new JsResult(r -> released.add(r.getResult()));
        // onJsAlert returns true, so the app shows its own dialog instead of the WebView's.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, APP_URL, "你好", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你好", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Exactly one true is recorded, so the page's alert was confirmed once.
        assertEquals(List.of(true), released);

        activity.findViewById(R.id.tv_test_js).performClick();
        // The test button evaluates a fixed callErrorResult call into the page.
        assertEquals("callErrorResult('login','test','aseg')", lastJs(activity));
    }

    @Test
    public void systemChooserAnswersThePageOnce() throws Exception {
        // With every option on and null chooser params, the request goes to AgentWeb's
        // FileChooserActivity, not the app's own dialog.
        js(activity, "setUploadFileOptions", true, true, true, true);
        WebView webView = webView(activity);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(FileChooserActivity.class, chooser).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/file/9");
        // The result is delivered to the picker activity, which passes it on to the page's
        // callback.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // One answer that holds just the picked URI shows the page was answered exactly once, and
        // the picker finishes afterwards.
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
        assertTrue(picker.isFinishing());
    }
}
