/*
 * Robolectric tests of the application's start-up, the activity stack held in the application's
 * data map, and HTTP requests sent through OkGo. The first two read state the boot leaves behind:
 * the application singleton, the common headers and the stack that screens join when created and
 * leave when destroyed. The request test runs its own local HttpServer, records each request's
 * nonce header, signature header and body, then switches the reply status to 500 to show OkGo
 * falling back to the reply it cached under the same key. The last test checks that
 * BaseRequest.sort gives the same string whatever order its map was filled in.
 */
package com.melmevio.go;

import android.app.Activity;
import android.view.KeyEvent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.melmevio.go.activity.shop.FeedbackActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.MyApplication;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.Utils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.Bugly;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The boot, the activity stack, and requests through OkGo. */
@RunWith(RobolectricTestRunner.class)
public class BootTest extends AppTest {

    @Test
    public void appBootsAsAndroidStartsIt() {
        // Robolectric creates the application from the manifest before the test runs, as Android
        // would, so the boot has already happened here.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Tinker's loader made SampleApplicationLike, whose onCreate initialised Bugly
        assertNotNull(Bugly.applicationContext);
        assertTrue(app.getDataMap().get(MyApplication.ACTIVITY_STACK) instanceof Stack);
        assertNotNull(MyApplication.mWxApi);
        Map<String, String> headers = OkGo.getInstance().getCommonHeaders().toMap();
        // The nonce is a 32-character string, and the common headers send that very string as
        // nonce.
        assertEquals(32, Utils.nonce.length());
        assertEquals(Utils.nonce, headers.get("nonce"));
        assertNotNull(headers.get("device"));
        assertTrue(headers.get("system").startsWith("Android "));
        // Only presence is checked for device and DeviceID, since their values depend on the
        // emulated device.
        assertFalse(headers.get("DeviceID").isEmpty());
    }

    @Test
    public void screenJoinsTheStackAndBackFinishesIt() {
        // setup() runs create, start and resume, and by then the screen has put itself on the
        // stack.
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup();
        Activity activity = c.get();
        Stack<?> stack = (Stack<?>) MyApplication.getInstance().getDataMap().get(MyApplication.ACTIVITY_STACK);
        assertTrue(stack.contains(activity));
        assertEquals(FeedbackActivity.class.getName(), AppManager.getInstance().getTopActivity(activity));
        // Back goes straight to onKeyDown; the screen finishes but stays on the stack until it is
        // destroyed, which is why the lifecycle is driven to destroy before the last check.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        c.pause().stop().destroy();
        assertFalse(stack.contains(activity));
    }

    @Test
    public void requestCarriesHeadersAndBodyAndFallsBackToCache() throws Exception {
        final List<String> seen = new java.util.ArrayList<>();
        // A one-element array lets the handler lambda read a status that the test changes later.
        final int[] status = {200};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Runs on the server's thread; it reads the body to its end before replying and records
        // what arrived for the checks below.
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                // read returns -1 at the end of the body, which stops the loop; a read of 0 would
                // stop it too.
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            // Stored as nonce|signature|body; the split below allows at most 3 parts, so any '|'
            // inside the JSON body stays in the body.
            seen.add(ex.getRequestHeaders().getFirst("nonce") + "|" + ex.getRequestHeaders().getFirst("signature")
                    + "|" + body.toString("UTF-8"));
            byte[] reply = "{\"code\":200,\"tips\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status[0], reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            Map<String, String> map = new HashMap<>();
            // The same timestamp goes into the signed map and into the timestamp header, so the
            // server side could rebuild the signature.
            String time = BaseRequest.getTime();
            map.put("phone", "13800138000");
            map.put("timestamp", time);
            // The signature is MD5 of a fixed prefix followed by the sorted parameter string,
            // upper-cased.
            String sign = MD5Util.md5("KEY" + BaseRequest.sort(map)).toUpperCase();
            final String[] got = new String[2];
            // Captured so the callback can tell whether OkGo ran it on the thread that issued the
            // request.
            final Thread main = Thread.currentThread();
            OkGo.<String>post(url).cacheKey("k").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .headers("signature", sign).headers("timestamp", time)
                    .upJson(new JSONObject(map)).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A callback on the wrong thread records a marker instead of failing
                            // where JUnit would not see it; the assertEquals below then shows the
                            // marker.
                            got[0] = Thread.currentThread() == main ? response.body() : "off main thread";
                        }
                    });
            // OkGo posts its answer to the main looper, which waitFor keeps idling until the
            // callback has run.
            waitFor(() -> got[0] != null);
            assertEquals("{\"code\":200,\"tips\":\"ok\"}", got[0]);
            String[] parts = seen.get(0).split("\\|", 3);
            assertEquals(Utils.nonce, parts[0]);
            assertEquals(sign, parts[1]);
            assertEquals("13800138000", new JSONObject(parts[2]).getString("phone"));

            // From here the server answers 500, so this request fails and
            // REQUEST_FAILED_READ_CACHE hands back the reply stored under key k by the first
            // request.
            status[0] = 500;
            OkGo.<String>post(url).cacheKey("k").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .params("phone", "1").execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Reached only if the failed request counted as fresh; the equality
                            // check below then fails against "fresh".
                            got[1] = "fresh";
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            got[1] = response.body();
                        }
                    });
            waitFor(() -> got[1] != null);
            // The cached reply equals the first request's body, which shows that the first answer
            // was what got cached.
            assertEquals(got[0], got[1]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signingIgnoresInsertionOrder() {
        // LinkedHashMap keeps insertion order, so the two maps iterate in opposite orders and only
        // sorting can make their strings match.
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("b", "2");
        a.put("a", 1);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("a", 1);
        b.put("b", "2");
        assertEquals(BaseRequest.sort(a), BaseRequest.sort(b));
        // Pairs come out as key=value, here with the String value "2".
        assertTrue(BaseRequest.sort(a).contains("b=2"));
        // Only the length of the random string is fixed, so that is all the test can check.
        assertEquals(32, BaseRequest.getStringRandom(32).length());
    }
}
