/*
 * Tests that OpenAppActivity builds the page URL from the saved user and the intent extras, and
 * encrypts the user with JiaMi using the client id and secret. They also check that opening
 * creates the app's folders and that the screen closes when the entry page starts loading a second
 * time. One test shows that an uncaught exception on another thread is written as a file in the
 * log folder. Every test starts from a reset with a complete user saved.
 */
package com.valsalin.macall.testwebview.activity;

import static com.valsalin.macall.testwebview.TestApp.APP_URL;
import static com.valsalin.macall.testwebview.TestApp.openApp;
import static com.valsalin.macall.testwebview.TestApp.openAppIntent;
import static com.valsalin.macall.testwebview.TestApp.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.WebView;

import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.utils.FileUtils;
import com.valsalin.macall.testwebview.utils.JiaMi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;

/**
 * Opening the H5 app, and the crash log.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.saveUser();
    }

    /**
     * Returns the last URL the shadow WebView was told to load.
     */
    private static String loadedUrl(OpenAppActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheAppWithTheEncryptedUser() throws Exception {
        OpenAppActivity activity = openApp(openAppIntent(APP_URL)).get();
        String url = loadedUrl(activity);
        // userInfo is appended as the first query parameter, and with no operationType extra the
        // URL ends with operation_type=login.
        assertTrue(url, url.startsWith(APP_URL + "?userInfo="));
        assertTrue(url, url.endsWith("&operation_type=login"));

        // The user can be decrypted only with the same client id and secret that were saved with
        // it.
        JSONObject user = new JSONObject(JiaMi.decrypt(Uri.parse(url).getQueryParameter("userInfo"), "app01", "secret01"));
        assertEquals("P001", user.getString("userCode"));
        assertEquals("张三", user.getString("userName"));
        assertEquals("110101199001011234", user.getString("idCardNum"));
        assertEquals("D01", user.getString("deptCode"));
        assertEquals("测试单位", user.getString("deptName"));

        // Opening the app creates all six working folders as a side effect.
        for (String dir : new String[]{FileUtils.FILE_DIR, FileUtils.DB_DIR, FileUtils.DOWNLOADS_DIR,
                FileUtils.IMAGE_DIR, FileUtils.VOID_DIR, FileUtils.LOG_DIR}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The debug dialog shows the decrypted JSON, so its text must match the JSONObject
        // serialization exactly.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("解密后:" + user));
    }

    @Test
    public void operationTypesShapeTheUrl() {
        // readMessage with msgId and msgType appends msg_id and msg_type after operation_type.
        String url = loadedUrl(openApp(openAppIntent(APP_URL).putExtra("operationType", "readMessage")
                .putExtra("msgId", "m1").putExtra("msgType", "t2")).get());
        assertTrue(url, url.endsWith("&operation_type=readMessage&msg_id=m1&msg_type=t2"));

        // readMessage with no message id falls back to the login operation type.
        url = loadedUrl(openApp(openAppIntent(APP_URL).putExtra("operationType", "readMessage")).get());
        assertTrue(url, url.endsWith("&operation_type=login"));

        // For search, search_type comes before operation_type.
        url = loadedUrl(openApp(openAppIntent(APP_URL).putExtra("operationType", "search")
                .putExtra("searchType", "person")).get());
        assertTrue(url, url.endsWith("&search_type=person&operation_type=search"));

        // When the app URL already has a query, userInfo is joined with & instead of ?.
        url = loadedUrl(openApp(openAppIntent(APP_URL + "?from=test")).get());
        assertTrue(url, url.startsWith(APP_URL + "?from=test&userInfo="));
    }

    @Test
    public void aSecondStartOfTheEntryPageClosesTheScreen() {
        OpenAppActivity activity = openApp(openAppIntent(APP_URL)).get();
        WebView webView = webView(activity);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // The first page start, with the URL that was loaded, counts as the initial load; another
        // page starting does not close the screen either.
        client.onPageStarted(webView, loadedUrl(activity), null);
        client.onPageStarted(webView, "http://127.0.0.1:8080/h5/other.html", null);
        assertFalse(activity.isFinishing());
        // The bare entry URL, with no query, starting again is what finishes the activity.
        client.onPageStarted(webView, APP_URL, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userInfoRoundTripsOnlyWithItsOwnKey() throws Exception {
        // The JSON holds non-ASCII text and an ampersand, to check that the encrypted form
        // survives being put in a query string.
        String json = "{\"userName\":\"张三\",\"deptName\":\"测试单位 & co\"}";
        String encrypted = JiaMi.desCrypto(json.getBytes(StandardCharsets.UTF_8), "app01", "secret01");
        // Uri.encode leaves the ciphertext unchanged, so it holds only characters that Uri.encode
        // does not escape and can go into a URL as is.
        assertEquals(encrypted, Uri.encode(encrypted, "-_"));
        assertEquals(json, JiaMi.decrypt(encrypted, "app01", "secret01"));
        String other;
        // With the wrong secret, decrypt may throw or may return other text; both outcomes pass,
        // as long as the original JSON does not come back.
        try {
            other = JiaMi.decrypt(encrypted, "app01", "secret02");
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals(json, other);
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheLogFolder() throws Exception {
        // Opening the app is what installs the crash handler, so it has to happen before the
        // thread dies; join waits until the handler has run.
        openApp(openAppIntent(APP_URL));
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        thread.start();
        thread.join();
        File[] logs = Objects.requireNonNull(new File(FileUtils.LOG_DIR).listFiles());
        // Exactly one file is expected, which relies on reset having emptied the log folder.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalStateException: crash for the log"));
        // The stack trace is written, including the frame from this test's lambda.
        assertTrue(log, log.contains("OpenAppTest"));
    }
}
