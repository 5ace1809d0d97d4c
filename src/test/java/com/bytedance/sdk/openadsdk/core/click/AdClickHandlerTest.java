package com.bytedance.sdk.openadsdk.core.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.common.decrypt_string;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A click on an ad whose link comes from the ad server asks the server for it and opens the deep link it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdClickHandlerTest {

    @Test
    public void clickFetchesTheLinkAndOpensIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            // The answer's link and AdResponseParser's plain-text marker are under hidden names (not decoded).
            server.enqueue(new MockResponse().setBody(new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{2277, 150, 134, 141, 128, 136, 128}), "gamehub://room/9")
                    .put("m", decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81})).toString()));
            AdModel ad = new AdModel();
            ad.setAdId("1008");
            ItemInfo item = new ItemInfo();
            item.setType(2);
            item.setTitle("room 9");
            ad.setItemInfo(item);
            final List<String> results = new ArrayList<>();
            boolean consumed = new AdClickHandler(ad, host).handleClick(new AdClickHandler.ActionCallback() {
                @Override public void onSuccess() { results.add("opened"); }
                @Override public void onFail() { results.add("failed"); }
            });
            assertTrue(consumed);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/click", request.getPath());
            assertEquals("1008", new JSONObject(request.getBody().readUtf8()).getString("ad_id"));
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("[opened]", results.toString());
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals("gamehub://room/9", opened.getDataString());
        } finally {
            AdConfigManager.getInstance().update(new JSONObject());
            server.shutdown();
        }
    }
}
