package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * M3: a small-card load requests an ad through the SDK's loader and reports its outcome. The ad
 * request cannot succeed here (its body is encoded with a hidden charset name), so the media's
 * callback hears the failure and the request is reported to the ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallCardManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        for (int i = 0; i < 10; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }
        server.start();
        RequestMethod.setServer(server.url("").toString());
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    @Test
    public void failedAdRequestReachesTheCallbackAndIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CountDownLatch failed = new CountDownLatch(1);
        VivoNativeSmallCardListener listener = (VivoNativeSmallCardListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{VivoNativeSmallCardListener.class},
                (proxy, method, args) -> null);
        SmallCardManager manager = new SmallCardManager(activity, new AdParams.Builder("pos-1").build(), listener,
                new SmallCardLoadCallback() {
                    @Override
                    public void onLoadSuccess(SmallCardView cardView, AdInfo adInfo) {
                    }

                    @Override
                    public void onLoadFailed() {
                        failed.countDown();
                    }
                });
        manager.load();
        long end = System.currentTimeMillis() + 10000;
        while (failed.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the load must fail", failed.await(1, TimeUnit.SECONDS));

        boolean requestReported = false;
        RecordedRequest request;
        while ((request = server.takeRequest(2, TimeUnit.SECONDS)) != null) {
            String path = request.getPath();
            assertNotNull(path);
            if (path.contains("event=adRequest") && path.contains("positionId=pos-1")) {
                requestReported = true;
            }
        }
        assertTrue(requestReported);
    }

    /** M3 rule: a manager loads once; a second load only reports a load failure for its position. */
    @Test
    public void secondLoadOnlyReportsAFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallCardManager manager = new SmallCardManager(activity, new AdParams.Builder("pos-2").build(), null, null);
        manager.load();
        manager.load();
        int requests = 0;
        int failures = 0;
        RecordedRequest request;
        while ((request = server.takeRequest(2, TimeUnit.SECONDS)) != null) {
            String path = request.getPath();
            if (path.contains("event=adRequest&") && path.contains("positionId=pos-2")) {
                requests++;
            }
            if (path.contains("event=loadFailure") && path.contains("positionId=pos-2")) {
                failures++;
            }
        }
        assertEquals(1, requests);
        assertEquals(1, failures);
    }
}
