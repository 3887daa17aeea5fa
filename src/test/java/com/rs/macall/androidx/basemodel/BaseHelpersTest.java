/*
 * Robolectric tests of the base library helpers, run in native graphics mode so that bitmap
 * encoding, decoding and canvas drawing really run. They cover preference storage through
 * BaseApplication, StringUtil and TypConversion edge cases, BitMapUtils, the toast, progress
 * dialog and watermark, ActivityManager's first-open and last-close events, and the refresh-layout
 * helper. Tests share singletons such as Watermark and ActivityManager, so they clear them before
 * and after use.
 */
package com.rs.macall.androidx.basemodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.macall.androidx.basemodel.base.BaseApplication;
import com.rs.macall.androidx.basemodel.base.BasePresenter;
import com.rs.macall.androidx.basemodel.callback.BasePresenterCallback;
import com.rs.macall.androidx.basemodel.callback.OnOverallActivityObserver;
import com.rs.macall.androidx.basemodel.utils.ActivityManager;
import com.rs.macall.androidx.basemodel.utils.BitMapUtils;
import com.rs.macall.androidx.basemodel.utils.ProgressDialogUtils;
import com.rs.macall.androidx.basemodel.utils.SmartRefreshLayoutHelp;
import com.rs.macall.androidx.basemodel.utils.StringUtil;
import com.rs.macall.androidx.basemodel.utils.ToastUtil;
import com.rs.macall.androidx.basemodel.utils.TypConversion;
import com.rs.macall.androidx.basemodel.view.Watermark;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.activity.SettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stored values and the helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseHelpersTest {

    @Test
    public void storedValuesReadBackThroughTheirGetters() {
        BaseApplication.saveData("name", "张三");
        BaseApplication.saveData("age", 30);
        BaseApplication.saveData("admin", true);
        BaseApplication.saveData("time", 1700000000000L);
        BaseApplication.saveData("tags", Set.of("a", "b"));
        // A null value and, on the next line, an empty key are stored without error; the reads
        // below fall back to the default for both.
        BaseApplication.saveData("nothing", null);
        BaseApplication.saveData("", "empty key");
        assertEquals("张三", BaseApplication.getStringValue("name"));
        assertEquals(30, BaseApplication.getIntegerValue("age"));
        assertTrue(BaseApplication.getBooleanValue("admin"));
        assertEquals(1700000000000L, BaseApplication.getLongValue("time"));
        // The set is read straight from the H5WebViewTestTool preferences, mode 0 being
        // MODE_PRIVATE, which shows where saveData writes.
        assertEquals(Set.of("a", "b"), TestApp.app().getSharedPreferences("H5WebViewTestTool", 0).getStringSet("tags", null));
        assertEquals("none", BaseApplication.getStringValue("nothing", "none"));
        assertEquals("none", BaseApplication.getStringValue("", "none"));
    }

    @Test
    public void stringAndTypeConversionEdgeValues() throws Exception {
        assertTrue(StringUtil.isNullOrEmpty(null));
        // Whitespace-only text counts as empty.
        assertTrue(StringUtil.isNullOrEmpty("  "));
        assertFalse(StringUtil.hasContent(" "));
        assertEquals("默认", StringUtil.get(" ", "默认"));
        assertTrue(StringUtil.isContainEmpty("a", null));
        // Upper-case NULL text is treated as null and replaced by the fallback.
        assertEquals("-", StringUtil.deleteNullStr("NULL", "-"));
        // null and blank text compare as equal.
        assertTrue(StringUtil.isStringEquality(null, "  "));
        assertEquals("ab", StringUtil.left("abc", 2));
        assertEquals(0, StringUtil.split(null, ",").length);
        // The unparseable x becomes 0 in place, so positions are kept: 1,x,3 gives 1,0,3.
        assertArrayEquals(new long[]{1, 0, 3}, StringUtil.asLongArr("1,x,3"));
        assertEquals("123", StringUtil.getStrNum("a1b2c3"));
        // Letters are upper-cased and digits kept, while the space and dash are dropped: a b-12
        // gives AB12.
        assertEquals("AB12", StringUtil.getCharNum("a b-12"));

        // Unparseable text gives the fallback, and surrounding spaces, as in " 12 ", are trimmed
        // before parsing.
        assertEquals(5, TypConversion.strToInt("abc", 5));
        assertEquals(12, TypConversion.strToInt(" 12 "));
        assertEquals(0.0, TypConversion.strToDouble(null), 0);
        assertEquals(7L, TypConversion.strToLong("x", 7L));
        JSONObject json = new JSONObject("{\"a\":\"null\",\"n\":\"8\",\"z\":\"0\",\"bad\":\"abc\"}");
        assertEquals("def", TypConversion.getJsonStr(json, "missing", "def"));
        // The text "null" counts as missing and yields the default.
        assertEquals("def", TypConversion.getJsonStr(json, "a", "def"));
        assertEquals(8, TypConversion.getJsonInt(json, "n", 1));
        assertEquals(1, TypConversion.getJsonInt(json, "missing", 1));
        // A value that is not a number falls back to the given default, 9.
        assertEquals(9, TypConversion.getJsonInt(json, "bad", 9));
        assertFalse(TypConversion.getJsonBoolean(json, "missing"));
        // A zero value is turned into an empty string.
        assertEquals("", TypConversion.getJsonStrDelZero(json, "z"));
        // Index 1 is past the end of a one-element array, so the default comes back.
        assertEquals("def", TypConversion.getJSONArrayIndexStr(new JSONArray("[1]"), 1, "def"));
        // n holds a string, not an object, so no JSONObject is returned.
        assertNull(TypConversion.getJSONObject(json, "n"));
    }

    @Test
    public void bitmapsAreSavedBySuffixAndRoundTripBase64() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File png = new File(TestApp.app().getFilesDir(), "a.png");
        File jpg = new File(TestApp.app().getFilesDir(), "a.jpg");
        BitMapUtils.saveBitmapFile(bitmap, png);
        BitMapUtils.saveBitmapFile(bitmap, jpg);
        // The first byte shows the format chosen from the suffix: 0x89 starts a PNG and 0xFF
        // starts a JPEG.
        assertEquals((byte) 0x89, Files.readAllBytes(png.toPath())[0]);
        assertEquals((byte) 0xFF, Files.readAllBytes(jpg.toPath())[0]);

        // A round trip through Base64 keeps the 20 by 10 size.
        Bitmap back = BitMapUtils.base64ToBitmap(BitMapUtils.bitmapToBase64(bitmap));
        assertEquals(20, back.getWidth());
        assertEquals(10, back.getHeight());
        // Text that is not an image decodes to null rather than throwing.
        assertNull(BitMapUtils.base64ToBitmap("not an image"));
    }

    @Test
    public void toastProgressDialogAndWatermarkShow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showTextToast(activity, "已保存");
        // tv_titl is the message view inside the toast's custom layout.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_titl);
        assertEquals("已保存", toastText.getText().toString());

        ProgressDialogUtils progress = new ProgressDialogUtils(activity);
        progress.show("请稍候", "正在加载");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请稍候", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("正在加载", ((TextView) dialog.findViewById(R.id.tv_titl)).getText().toString());
        // Changing the message of a shown dialog updates its text and keeps it showing.
        progress.setMessage("正在上传 4/10");
        assertTrue(dialog.isShowing());
        assertEquals("正在上传 4/10", ((TextView) dialog.findViewById(R.id.tv_titl)).getText().toString());
        ProgressDialogUtils unshown = new ProgressDialogUtils(activity);
        unshown.setMessage("正在准备");
        // A message set before show is kept when the dialog appears.
        unshown.show();
        assertEquals("正在准备", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_titl)).getText().toString());
        // a presenter whose screen is gone shows no dialog
        new BasePresenter<BasePresenterCallback>(activity, null) {{ weakReference.clear(); }}.baseShowFaseDialong("提示", "已关闭");
        assertEquals(unshown, ShadowDialog.getLatestDialog());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Cleared first so that labels left by another test don't change the counts.
        Watermark.getInstance().clean();
        // With no labels, show adds nothing and returns false.
        assertFalse(Watermark.getInstance().show(activity));
        int children = content.getChildCount();
        // addLabel returns the same instance, so show chains on it, and one overlay view is added
        // to the content frame.
        assertTrue(Watermark.getInstance().addLabel("张三", "", "P001").show(activity));
        assertEquals(children + 1, content.getChildCount());
        Watermark.getInstance().clean();

        // an empty first label has no width to space the blocks by; drawing still ends
        Watermark.getInstance().addLabel("");
        assertTrue(Watermark.getInstance().addLabel("P001").show(activity));
        // The overlay is the content frame's last child and draws as its background.
        Drawable mark = content.getChildAt(content.getChildCount() - 1).getBackground();
        mark.setBounds(0, 0, 200, 200);
        // Drawn on a daemon thread with a 10-second join, so a drawing loop that never ends fails
        // the isAlive check instead of hanging the test run.
        Thread draw = new Thread(() -> mark.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))));
        draw.setDaemon(true);
        draw.start();
        draw.join(10_000);
        Watermark.getInstance().clean();
        assertFalse(draw.isAlive());
    }

    @Test
    public void activityManagerTellsWhenTheFirstScreenOpensAndTheLastCloses() {
        List<String> events = new ArrayList<>();
        OnOverallActivityObserver observer = new OnOverallActivityObserver() {
            @Override public void onStartActivity(Activity activity) { events.add("start " + activity.getClass().getSimpleName()); }
            @Override public void onQuitAllActivity(Activity activity) { events.add("quit " + activity.getClass().getSimpleName()); }
        };
        while (ActivityManager.getTopActivity() != null) ActivityManager.removeActivity(ActivityManager.getTopActivity());
        // Added only after the manager is emptied, so events record just this test's screens.
        ActivityManager.addOnOverallActivityObserver(observer);
        try {
            ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
            ActivityController<SettingActivity> second = Robolectric.buildActivity(SettingActivity.class).setup();
            // The most recently opened screen is the top.
            assertEquals(second.get(), ActivityManager.getTopActivity());
            second.destroy();
            first.destroy();
            // Two screens give one start, when the first opens, and one quit, when the last
            // closes.
            assertEquals(List.of("start SettingActivity", "quit SettingActivity"), events);
        } finally {
            // Removed in finally so that screens from later tests don't add events.
            ActivityManager.removeOnOverallActivityObserver(observer);
        }
    }

    @Test
    public void smartRefreshLayoutGetsHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        SmartRefreshLayoutHelp.setRefreshAndLoad(activity, layout);
        // The helper installs the classic header and footer on the layout.
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }
}
