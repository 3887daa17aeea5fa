/*
 * Tests the services the page gets from OpenAppActivity. Location fixes reach the page as
 * evaluated JavaScript callbacks, and file upload goes through the app's dialog, a picker or the
 * camera. Every upload answer is collected in answers through the chooser callback. Downloads are
 * started through the WebView's DownloadListener against a local HttpServer. Native graphics mode
 * makes Bitmap.compress write real JPEG bytes, so the file-size comparisons mean something. The
 * activity is opened through a controller so that tests can drive its lifecycle, and tearDown
 * stops the server if one was started.
 */
package com.valsalin.macall.testwebview.activity;

import static com.valsalin.macall.testwebview.TestApp.APP_URL;
import static com.valsalin.macall.testwebview.TestApp.js;
import static com.valsalin.macall.testwebview.TestApp.lastJs;
import static com.valsalin.macall.testwebview.TestApp.openApp;
import static com.valsalin.macall.testwebview.TestApp.openAppIntent;
import static com.valsalin.macall.testwebview.TestApp.waitFor;
import static com.valsalin.macall.testwebview.TestApp.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.valsalin.macall.testwebview.R;
import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Location, file upload and downloads for the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageServicesTest {
    /**
     * The controller is kept so a test can pause, stop and destroy the activity.
     */
    private ActivityController<OpenAppActivity> controller;
    private OpenAppActivity activity;
    /**
     * each answer the page's file chooser callback got
     */
    private final List<Uri[]> answers = new ArrayList<>();
    /**
     * Stays null unless serve() is called; tearDown stops it only in that case.
     */
    private HttpServer server;
    /**
     * Counts HTTP requests over the whole test, to show a later download was served from disk.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.saveUser();
        controller = openApp(openAppIntent(APP_URL));
        activity = controller.get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void locationReachesThePageUntilTheScreenCloses() throws Exception {
        // After startLocation, a simulated GPS fix is delivered on idle and reaches the page with
        // longitude first, then latitude, both as strings.
        js(activity, "startLocation");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.397);
        location.setLatitude(39.908);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        TestApp.idle();
        assertEquals("callLocationResult('116.397','39.908')", lastJs(activity));

        WebView webView = webView(activity);
        // Destroying the screen stops location and tells the page with error code -102.
        controller.pause().stop().destroy();
        assertEquals("callLocationError('-102','停止定位')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void locationWithoutPermissionAsksForIt() throws Exception {
        // With both fine and coarse location denied, startLocation only shows a toast and the
        // missing-permission dialog.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        js(activity, "startLocation");
        assertEquals("没有权限，请先授权定位权限！", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前应用缺少必要权限"));
    }

    private void requestFile(String... acceptTypes) {
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return acceptTypes.length > 0 ? acceptTypes : new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        WebView webView = webView(activity);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, params);
        TestApp.idle();
    }

    @Test
    public void uploadDialogShowsTheEnabledRowsAndReturnsThePickedFile() {
        // Clears intents started while opening, so the next one started for a result is the
        // picker.
        shadowOf(activity).clearNextStartedActivities();
        TestApp.idle();
        // With the default options, all three rows are shown.
        requestFile();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_xj).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_xc).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_wjxz).getVisibility());

        dialog.findViewById(R.id.tv_wjxz).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    @Test
    public void uploadRowsFollowTheOptionsAndCancellingAnswersNull() throws Exception {
        // The arguments map to rows as these tests show: the second is the camera row tv_xj, the
        // third the ACTION_PICK row tv_xc and the fourth the file row tv_wjxz.
        js(activity, "setUploadFileOptions", false, true, false, true);
        requestFile();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_xj).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_xc).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_wjxz).getVisibility());
        // Cancelling the dialog still answers the page, once, with null.
        dialog.cancel();
        TestApp.idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void uploadWithOneOptionStartsItAtOnce() throws Exception {
        // When only one row is enabled, its intent is started at once and no dialog is shown; the
        // third option gives ACTION_PICK.
        js(activity, "setUploadFileOptions", false, false, true, false);
        requestFile();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri first = Uri.parse("content://media/external/images/1");
        Uri second = Uri.parse("content://media/external/images/2");
        Intent data = new Intent();
        // Several picks come back as ClipData, and the answer keeps all of them in order.
        ClipData clipData = ClipData.newRawUri("", first);
        clipData.addItem(new ClipData.Item(second));
        data.setClipData(clipData);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{first, second}, answers.get(0));

        requestFile();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled picker answers null, which is the second answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // a picker takes one MIME type: several accepted types or an extension open any file
        requestFile("image/*", ".pdf");
        assertEquals("*/*", shadowOf(activity).getNextStartedActivityForResult().intent.getType());
    }

    @Test
    public void aCameraPhotoIsCompressedBeforeItGoesToThePage() throws Exception {
        // Camera only, so the capture intent starts at once.
        js(activity, "setUploadFileOptions", false, true, false, false);
        requestFile();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File[] shots = new File(FileUtils.IMAGE_DIR).listFiles();
        // The image folder is still empty, so the output file does not exist until the camera
        // writes it; the last segment of the output URI names that file.
        assertEquals(0, shots.length);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(FileUtils.IMAGE_DIR, output.getLastPathSegment());
        writeNoisyJpeg(photo);
        long shotLength = photo.length();
        // A 600 by 600 image of random pixels saved at quality 100 compresses poorly, so it is
        // larger than 100 KiB.
        assertTrue(shotLength > 100 * 1024);

        // The camera result has no data, because the photo is read from the EXTRA_OUTPUT file;
        // compression runs in the background, hence waitFor.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> !answers.isEmpty());
        Uri uri = answers.get(0)[0];
        assertEquals("content", uri.getScheme());
        // The answer is a content URI from the app's fileprovider authority, the package name
        // followed by .fileprovider.
        assertEquals(TestApp.app().getPackageName() + ".fileprovider", uri.getAuthority());
        File[] files = new File(FileUtils.IMAGE_DIR).listFiles();
        // Exactly one file is left: the original shot is deleted, the answer names the compressed
        // file, and that file is smaller than the shot.
        assertEquals(1, files.length);
        assertFalse(photo.exists());
        assertEquals(uri.getLastPathSegment(), files[0].getName());
        assertTrue(files[0].length() < shotLength);
    }

    private static void writeNoisyJpeg(File file) throws Exception {
        int size = 600;
        int[] pixels = new int[size * size];
        // A fixed seed makes the image, and so its size, the same on every run; every pixel is
        // opaque, and nextInt(0xFFFFFF) gives colour values from 0 to 0xFFFFFE.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private String serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = ("file " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The body echoes the request path. A path containing missing gets 404, so the failure
            // case needs no other setup.
            int status = exchange.getRequestURI().getPath().contains("missing") ? 404 : 200;
            // The exact body length is sent as the content length, and close ends the exchange.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void download(String url, String contentDisposition) {
        // Calls the DownloadListener directly with user agent test, a PDF MIME type and content
        // length 0.
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "test", contentDisposition, "application/pdf", 0);
    }

    @Test
    public void aDownloadLandsInTheDownloadsFolderAndIsOpened() throws Exception {
        String base = serve();
        shadowOf(activity).clearNextStartedActivities();
        // The file name comes from Content-Disposition, not from the get?id=7 URL, and the dialog
        // announces that name.
        download(base + "/files/get?id=7", "attachment; filename=report.pdf");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开始下载：report.pdf", shadowOf(dialog).getMessage().toString());

        File file = new File(FileUtils.DOWNLOADS_DIR + "report.pdf");
        // The download runs off the main thread, so the test waits until the VIEW intent has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The saved body shows the path /files/get, because getPath drops the query.
        assertEquals("file /files/get", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("report.pdf", open.getData().getLastPathSegment());
        // The viewer is granted read access to the file's URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        TestApp.idle();
        // Idling lets the dialog title change to the success text.
        assertEquals("下载成功！", shadowOf(dialog).getTitle().toString());

        // No disposition here, so the name comes from the URL's last segment, report.pdf. That
        // file is already on disk, so it is opened without a request and the count stays 1.
        download(base + "/files/report.pdf", null);
        assertEquals(1, requests.get());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFileNameIsTakenFromEachFormOfContentDisposition() throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        // Three cases: a quoted name; a percent-encoded UTF-8 filename* that wins over the plain
        // filename; and an unquoted name whose % sign is kept as it is.
        String[][] cases = {{"attachment; filename=\"月报.pdf\"", "月报.pdf"},
                {"attachment; filename=\"x.pdf\"; filename*=UTF-8''%E6%8A%A5%E8%A1%A8.pdf", "报表.pdf"},
                {"attachment; filename=50%off.pdf", "50%off.pdf"}};
        for (String[] item : cases) {
            // Creating the file first means each case is opened from disk, so APP_URL is never
            // fetched and only the parsed name matters.
            Files.write(new File(FileUtils.DOWNLOADS_DIR + item[1]).toPath(), new byte[]{1});
            download(APP_URL, item[0]);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertNotNull(item[0], open);
            assertEquals(item[1], open.getData().getLastPathSegment());
        }
    }

    @Test
    public void aFailedDownloadShowsWhy() throws Exception {
        String base = serve();
        download(base + "/files/missing.txt", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title changes to the failure text asynchronously, so the test waits for it before
        // reading the message.
        waitFor(() -> "下载失败！".equals(String.valueOf(shadowOf(dialog).getTitle())));
        assertEquals("下载失败：HTTP 404", shadowOf(dialog).getMessage().toString());
        // After a 404, no file is left behind in the downloads folder.
        assertFalse(new File(FileUtils.DOWNLOADS_DIR + "missing.txt").exists());
    }
}
