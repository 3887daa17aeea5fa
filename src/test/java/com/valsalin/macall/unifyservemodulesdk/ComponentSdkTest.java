/*
 * Drives the component SDK the way the page does. Each SDK test calls a bridge method through js
 * on an opened OpenAppActivity and reads the intent that call started. It then feeds a result back
 * with receiveResult and checks the JavaScript callback the page got last, via lastJs. The
 * remaining tests check how JsonParser converts and skips values, that CarOcrDataBean.formData
 * gives null on empty input, and which tag LogUtils writes under.
 */
package com.valsalin.macall.unifyservemodulesdk;

import static com.valsalin.macall.testwebview.TestApp.APP_URL;
import static com.valsalin.macall.testwebview.TestApp.js;
import static com.valsalin.macall.testwebview.TestApp.lastJs;
import static com.valsalin.macall.testwebview.TestApp.openApp;
import static com.valsalin.macall.testwebview.TestApp.openAppIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.activity.OpenAppActivity;
import com.valsalin.macall.unifyservemodulesdk.bean.CarOcrDataBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The phone's component app through the SDK, as the page reaches it. The component
 * app is not here: its intent is read back and its answer fed in as Android would deliver it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentSdkTest {
    /**
     * Opened fresh in setUp for every test; every bridge call and every fed-back result goes
     * through this activity.
     */
    private OpenAppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.saveUser();
        activity = openApp(openAppIntent(APP_URL)).get();
        // Drops the activities started while the page opened, so the first
        // getNextStartedActivityForResult in a test returns the intent of that test's own bridge
        // call.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * the component app's intent started by the page's call
     */
    private Intent callComponent(String bridgeMethod) throws Exception {
        js(activity, bridgeMethod);
        // Null when the call started nothing; the uninstalled-component case at the end of
        // errorsReachThePageWithTheirCodes relies on that null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    private void answer(Intent request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
        TestApp.idle();
    }

    @Test
    public void nfcAnswerReachesThePage() throws Exception {
        Intent request = callComponent("goNFCModule");
        assertEquals("com.valsalin.unifiedservicecomponent", request.getComponent().getPackageName());
        assertEquals("com.valsalin.unifiedservicecomponent.MainActivity", request.getComponent().getClassName());
        assertEquals(USMComponentSDK.NFC, request.getStringExtra(USMConfigure.PARAM1));
        // The credentials travel as Base64 of id and key joined by a colon, here the pair prepared
        // before the test.
        assertEquals("app01:secret01", new String(Base64.decode(request.getStringExtra(USMConfigure.PARAM2), Base64.DEFAULT)));
        assertEquals("", request.getStringExtra(USMConfigure.PARAM3));

        answer(request, Activity.RESULT_OK, new Intent().putExtra("personJson", "{\"name\":\"张三\",\"sex\":\"男\"}"));
        // The answer carries name and sex, but the page receives only name, so the bean passed to
        // the page keeps only the name field.
        assertEquals("callNFCResult('{\"name\":\"张三\"}')", lastJs(activity));

        request = callComponent("goOCRCarModule");
        assertEquals(USMComponentSDK.OCR_CAR, request.getStringExtra(USMConfigure.PARAM1));
        answer(request, Activity.RESULT_OK, new Intent().putExtra("carJson",
                "{\"status\":0,\"message\":\"ok\",\"data\":[{\"plateNumber\":\"京A12345\",\"plateTypeId\":2}]}"));
        String js = lastJs(activity);
        // Only the prefix and the plate are checked, so the order of the other fields in the
        // bean's JSON does not matter.
        assertTrue(js, js.startsWith("callOCRCarResult('{"));
        assertTrue(js, js.contains("\"plateNumber\":\"京A12345\""));
    }

    @Test
    public void errorsReachThePageWithTheirCodes() throws Exception {
        // Each case pairs a result with a code: -105 gives 1009, RESULT_CANCELED gives 1001, a
        // null intent gives 1002, unparsable JSON gives 1007, and a missing component gives 1004;
        // the first argument names the operation.
        answer(callComponent("goPersonFaceModule"), -105, new Intent());
        assertEquals("callErrorResult('FaceIdentify','1009','无效的鉴权！')", lastJs(activity));

        answer(callComponent("goOCRSfzModule"), Activity.RESULT_CANCELED, new Intent());
        assertEquals("callErrorResult('OCR_IdCard','1001','用户取消操作!')", lastJs(activity));

        answer(callComponent("goNFCModule"), Activity.RESULT_OK, null);
        assertEquals("callErrorResult('NFC','1002','错误的返回值!')", lastJs(activity));

        answer(callComponent("goNFCModule"), Activity.RESULT_OK, new Intent().putExtra("personJson", "{name:"));
        assertEquals("callErrorResult('NFC','1007','数据解析异常！')", lastJs(activity));

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the component looks uninstalled and no started intent is recorded.
        shadowOf(TestApp.app()).checkActivities(true);
        assertNull(callComponent("goNFCModule"));
        assertEquals("callErrorResult('NFC','1004','统一服务组件未安装!')", lastJs(activity));
    }

    @Test
    public void noCredentialsIsAnInitializationFailure() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Taken from the default configuration before any init in this test, so its call has no
        // credentials to send.
        USMComponentSDK plain = USMConfigure.getDefault().getUsmComponentSDK();
        plain.setUSMListener(new USMListener() {
            @Override
            public void onUSCSuccess(String operationType, com.valsalin.macall.unifyservemodulesdk.bean.ComponentBaseBean bean) {
            }

            @Override
            public void onUSCError(String operationType, int errorCode, String errorMsg) {
                codes.add(errorCode);
            }
        });
        plain.openOcrCarComponent(activity);
        // Exactly one error reaches the listener, and it is the initialization failure; no success
        // callback and no second error follow.
        assertEquals(List.of(ErrorMsg.ERROR_INITIALIZATION_FAILED.getIndex()), codes);

        // the plain call cleared the H5 credentials that the page's SDK uses
        assertNull(callComponent("goNFCModule"));
        assertEquals("callErrorResult('NFC','1005','初始化失败！')", lastJs(activity));

        // Once init is called, the credentials it was given are used by later calls from the same
        // SDK object.
        USMConfigure.getDefault().init("id9", "key9");
        plain.openNFCComponent(activity);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("id9:key9", new String(Base64.decode(request.getStringExtra(USMConfigure.PARAM2), Base64.DEFAULT)));
    }

    /**
     * The string fields start as "unset", so a test can tell whether the parser wrote them; the
     * other types exercise enum, UUID and list conversion.
     */
    public static class Parsed {
        private TimeUnit unit;
        private Thread.State state;
        private UUID id;
        private ArrayList<String> tags;
        private String name = "unset";
        private String note = "unset";
    }

    @Test
    public void jsonParserConvertsAndSkips() throws Exception {
        String uuid = "123e4567-e89b-12d3-a456-426614174000";
        JSONObject json = new JSONObject("{\"unit\":\"SECONDS\",\"state\":\"RUNNABLE\",\"id\":\"" + uuid + "\",\"tags\":[\"a\",\"b\"],"
                + "\"name\":\"\",\"note\":\"NULL\",\"unknown\":1}");
        // Both an empty string and the text NULL are skipped and leave the field's default; the
        // unknown key is ignored without an error.
        Parsed parsed = JsonParser.JsonToObj(json, Parsed.class);
        assertEquals(TimeUnit.SECONDS, parsed.unit);
        assertEquals(Thread.State.RUNNABLE, parsed.state);
        assertEquals(UUID.fromString(uuid), parsed.id);
        assertEquals(List.of("a", "b"), parsed.tags);
        assertEquals("unset", parsed.name);
        assertEquals("unset", parsed.note);

        // An empty data array and a null object both give null rather than an empty bean.
        assertNull(CarOcrDataBean.formData(new JSONObject("{\"status\":0,\"data\":[]}")));
        assertNull(CarOcrDataBean.formData(null));
    }

    @Test
    public void logTagIsTheCallingClass() {
        // Debug logging is switched on only around the call and switched back off in the finally
        // block, so other tests run with it off.
        LogUtils.isDebug = true;
        try {
            LogUtils.w("x");
        } finally {
            LogUtils.isDebug = false;
        }
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        // The tag is the simple name of the class that called LogUtils.w, not the name of
        // LogUtils.
        assertEquals("ComponentSdkTest", item.tag);
    }
}
