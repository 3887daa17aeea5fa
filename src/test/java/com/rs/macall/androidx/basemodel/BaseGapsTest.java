/*
 * Robolectric tests of the base library as the app uses it: connectivity broadcasts reaching a
 * screen's network-lost toast, HandlerUtils delivering messages to a screen, and the shared OkHttp
 * client logging through its interceptor. broadcastConnectivity drives the receiver by setting the
 * shadow's active network, sending the broadcast and idling. Each test starts after TestApp.reset.
 */
package com.rs.macall.androidx.basemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.rs.macall.androidx.basemodel.request.OkHttpUtils;
import com.rs.macall.androidx.basemodel.utils.HandlerUtils;
import com.sun.net.httpserver.HttpServer;
import com.valsalin.macall.testwebview.TestApp;
import com.valsalin.macall.testwebview.activity.SettingActivity;
import com.valsalin.macall.testwebview.activity.StartActivity;
import com.valsalin.macall.unifyservemodulesdk.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.stream.Collectors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The base library's pieces the app rests on: the network receiver, HandlerUtils and the HTTP
 * client with its logging interceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseGapsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private static void broadcastConnectivity(NetworkInfo active) {
        // A null active network makes the receiver report NETWORK_NO, so
        // broadcastConnectivity(null) simulates losing the connection.
        ConnectivityManager manager = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(active);
        TestApp.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast's onReceive and anything it posts before the caller asserts.
        TestApp.idle();
    }

    @Test
    public void aScreenShowsTheNetworkLostMessage() {
        // setup runs the screen through create, start and resume.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        broadcastConnectivity(wifi);
        // A connected broadcast on its own shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        broadcastConnectivity(null);
        // tv_msg is the text view in the network toast layout.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("网络断开！！！", message.getText().toString());

        // It repeats only while the network is lost: not after it is back, nor after the screen closes.
        broadcastConnectivity(wifi);
        int shown = ShadowToast.shownToastCount();
        // Ten seconds covers several 3000 ms repeats, so an unchanged count shows that the
        // repeating toast stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, ShadowToast.shownToastCount());
        broadcastConnectivity(null);
        // When the screen is destroyed while disconnected, it must stop the toast too.
        screen.pause().stop().destroy();
        shown = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void handlerUtilsHandsMessagesToTheScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Sends message what 1; the asserted text is what StartActivity shows for it.
        HandlerUtils.getActivity(activity).sendEmptyMessage(1);
        TestApp.idle();
        TextView message = activity.findViewById(com.valsalin.macall.testwebview.R.id.tv_msg);
        assertEquals("无效用户，请至设置用户信息...", message.getText().toString());
    }

    @Test
    public void httpClientFetchesThroughTheLoggingInterceptor() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", exchange -> {
            byte[] body = "你好".getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which is 6 for these two characters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Debug logging is on for this test only and is switched off again in finally.
        LogUtils.isDebug = true;
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello";
            try (Response response = OkHttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("你好", response.body().string());
            }
            // Collects the messages logged under the interceptor's tag.
            String logs = ShadowLog.getLogsForTag("OkHttp").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
            assertTrue(logs, logs.contains("--> GET " + url));
            // Matches the start of the response line; the elapsed milliseconds follow it.
            assertTrue(logs, logs.contains("<-- 200 GET " + url));
            // 600 seconds is 600_000 ms, while the default client's write timeout is 60_000 ms.
            assertEquals(600_000, OkHttpUtils.getUploadPhotoClient(10, 600, 600).writeTimeoutMillis());
            assertEquals(60_000, OkHttpUtils.getClient().writeTimeoutMillis());
        } finally {
            LogUtils.isDebug = false;
            server.stop(0);
        }
    }
}
