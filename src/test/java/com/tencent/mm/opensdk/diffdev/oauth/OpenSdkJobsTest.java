package com.tencent.mm.opensdk.diffdev.oauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job T27: the open SDK's message channel and the QR-code sign-in client (its server runs here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenSdkJobsTest {

    @Test
    public void channelBroadcastsMessageWithCheckBytes() {
        Application app = RuntimeEnvironment.getApplication();
        a.a_2 request = new a.a_2();
        request.action = "com.example.wx.MESSAGE";
        request.content = "hello-channel";
        request.bundle = new Bundle();
        request.bundle.putString("k", "v");
        assertTrue(a.a(app, request));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.example.wx.MESSAGE", intent.getAction());
        assertEquals("v", intent.getStringExtra("k"));
        byte[] expected = b.a("hello-channel", 621086720, app.getPackageName());
        boolean found = false;
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof byte[]) {
                assertArrayEquals(expected, (byte[]) value);
                found = true;
            }
        }
        assertTrue(found);
        assertEquals(32, expected.length);

        request.action = "";
        assertFalse(a.a(app, request));
        assertFalse(a.a(null, request));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void fetchesFromServerAndEndsPollingWithoutTicket() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":408}"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            assertEquals("{\"status\":408}", new String(UrlFetcher.download(server.url("/poll").toString()), "UTF-8"));
            assertNull(UrlFetcher.download(server.url("/poll").toString()));
            assertNull(UrlFetcher.download(""));
        } finally {
            server.shutdown();
        }

        final OAuthErrCode[] finished = new OAuthErrCode[1];
        QrcodePoller poller = new QrcodePoller("", new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String path, byte[] img) {
            }

            @Override
            public void onQrcodeScanned() {
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                finished[0] = errCode;
            }
        });
        poller.onPostExecute(poller.doInBackground(new Object[0]));
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, finished[0]);
        // A poll answer that can't be read is a network error.
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, QrcodePoller.AuthResult.parse(null).errCode);
    }

    @Test
    public void authNeedsAppIdAndScope() {
        com.tencent.mm.opensdk.diffdev.a.a oauth = new com.tencent.mm.opensdk.diffdev.a.a();
        assertFalse(oauth.auth("", "snsapi_login", "n", "1", "sig", null));
        assertFalse(oauth.auth("wx123", null, "n", "1", "sig", null));
        assertTrue(oauth.stopAuth());
    }
}
