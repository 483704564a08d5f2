/*
 * Drives the feedback form against a MockWebServer bound to the fixed loopback port the app posts
 * to. Each test fills the message and contact fields and taps submit. Host.waitFor then pumps the
 * main looper until the activity finishes, because the result reaches the screen only through that
 * looper. Success and failure each end in a toast and a closed screen; an empty message only
 * toasts and sends nothing.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elnenia.activity.FeedBackActivity;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

/**
 * The feedback server is the app's feedback_url setting, 127.0.0.1:8089.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FeedBackTest {
    private FeedBackActivity activity;

    @Before
    public void setUp() {
        Host.prepare();
        // A fresh activity per test, built after Host.prepare has set the database folder.
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private static MockWebServer feedbackServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Binding the fixed port throws if it is already held. try-with-resources in each test
        // closes the server so the next test can bind it again.
        server.start(InetAddress.getByName("127.0.0.1"), 8089);
        return server;
    }

    @Test
    public void aMessageIsPostedAsJsonThenThanksAndClose() throws Exception {
        try (MockWebServer server = feedbackServer()) {
            server.enqueue(new MockResponse());
            ((EditText) activity.findViewById(R.id.feedBackInput)).setText("希望增加更多作者");
            ((EditText) activity.findViewById(R.id.feedBackContact)).setText("reader@mail.example");
            activity.findViewById(R.id.submitBtn).performClick();
            // Pumps the main looper until the screen closes, and fails with "timed out" after 500
            // rounds.
            Host.waitFor(activity::isFinishing);
            assertEquals("反馈成功，谢谢！", ShadowToast.getTextOfLatestToast());
            // takeRequest blocks until a request has been recorded; the screen closed after the
            // reply, so one is already there.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/currency/api/v1/feedback", request.getPath());
            assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            assertEquals("希望增加更多作者", body.getString("content"));
            assertEquals("reader@mail.example", body.getString("contact"));
            // Besides the two form fields the body carries an app key and userInfo, a JSON object
            // sent as a string, here holding versionName 1.0.
            assertEquals("songpoem", body.getString("app"));
            assertEquals("1.0", new JSONObject(body.getString("userInfo")).getString("versionName"));
        }
    }

    @Test
    public void anEmptyMessageToastsAndSendsNothing() throws Exception {
        try (MockWebServer server = feedbackServer()) {
            activity.findViewById(R.id.submitBtn).performClick();
            // A short pause lets any request that might have been started reach the server before
            // the count is checked.
            Thread.sleep(200);
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.getRequestCount());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void anErrorStatusToastsTheFailureAndCloses() throws Exception {
        try (MockWebServer server = feedbackServer()) {
            // A 500 status gives the same failure toast as a network error, and the screen still
            // closes.
            server.enqueue(new MockResponse().setResponseCode(500));
            ((EditText) activity.findViewById(R.id.feedBackInput)).setText("服务器出错");
            activity.findViewById(R.id.submitBtn).performClick();
            Host.waitFor(activity::isFinishing);
            assertEquals("反馈失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnreachableServerToastsTheFailureAndCloses() throws Exception {
        ((EditText) activity.findViewById(R.id.feedBackInput)).setText("无法提交");
        activity.findViewById(R.id.submitBtn).performClick();
        Host.waitFor(activity::isFinishing);
        assertEquals("反馈失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
