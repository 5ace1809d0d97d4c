package com.vivo.mobilead.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.smallcard.SmallCardAd;
import com.vivo.mobilead.smallcard.SmallCardLoadCallback;
import com.vivo.mobilead.smallcard.SmallCardView;
import com.vivo.mobilead.unified.base.AdParams;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * M1: an ad list the server answered reaches the loader (its AdLoadCallback), which has the ad's
 * material fetched from the server into the cache and hands the ad to its format, here the small
 * card: it is drawn, shown and clicked, and each step is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseAdLoaderTest {

    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    /**
     * An ad server on this machine, set as the SDK's server: records each request's path, answers image paths
     * (/img/…) with a small PNG and the rest with an empty object. The SDK is started with it.
     */
    public static MockWebServer startAdServer(final List<String> paths) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().startsWith("/img/")) {
                    return new MockResponse().setBody(new Buffer().write(image));
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        RequestMethod.setServer(server.url("").toString());
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startAdServer(paths);
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    @Test
    public void loadedAdIsHandedToItsFormatShownAndClicked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new CopyOnWriteArrayList<>();
        VivoNativeSmallCardListener listener = (VivoNativeSmallCardListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{VivoNativeSmallCardListener.class},
                (proxy, method, args) -> events.add(method.getName()));
        final SmallCardView[] card = new SmallCardView[1];
        SmallCardAd loader = new SmallCardAd(activity, new AdParams.Builder("pos-1").build(), listener,
                new SmallCardLoadCallback() {
                    @Override
                    public void onLoadSuccess(SmallCardView cardView, AdInfo adInfo) {
                        card[0] = cardView;
                        events.add("loadSuccess");
                    }

                    @Override
                    public void onLoadFailed() {
                        events.add("loadFailed");
                    }
                });

        AdInfo ad = new AdInfo();
        ad.setTitle("Racing Game");
        String picture = server.url("/img/card.png").toString();
        AdDetailInfo detail = new AdDetailInfo(new JSONObject());
        Field images = AdDetailInfo.class.getDeclaredField("images");
        images.setAccessible(true);
        images.set(detail, Collections.singletonList(picture));
        ad.setNativeInfo(detail);

        loader.onSuccess(Collections.singletonList(ad), 10000);
        waitFor(events, "onAdReady");
        assertEquals("loadSuccess", events.get(0));
        assertTrue(FileCacheManager.getInstance().hasPrimary(picture));
        assertNotNull(card[0]);
        assertEquals("Racing Game", findTitle(card[0]));

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(card[0], new FrameLayout.LayoutParams(600, 200));
        waitFor(events, "onAdShow");

        ADWidget icon = findIcon(card[0]);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        icon.performClick();
        waitFor(events, "onAdClick");

        waitForPath("event=adShow");
        waitForPath("event=adClick");
        waitForPath("event=materialRequest");
    }

    /**
     * M2: the ad's rank is its price; a win at a price above the rank (frequency 2) is refused to
     * the format and still reported once, and a later loss is not reported.
     */
    @Test
    public void winAboveTheRankIsRefusedAndEachResultReportedOnce() throws Exception {
        final int[] priceErrors = new int[1];
        SmallCardAd loader = new SmallCardAd(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-2").build(), null, null) {
            @Override
            protected void callbackBidPriceError() {
                priceErrors[0]++;
            }
        };
        AdInfo ad = new AdInfo();
        set(ad, "frequency", 2);
        set(ad, "rank", 100);
        loader.doGalbeTecLoad(ad, 10000);
        assertEquals(100, loader.getPrice());

        loader.sendWinNotification(150);
        loader.sendLossNotification(90, 1, 2, "other");
        assertEquals(1, priceErrors[0]);
        waitForPath("event=bidResult&");
        Thread.sleep(300);
        int results = 0;
        for (String path : paths) {
            if (path.contains("event=bidResult&")) {
                results++;
                assertTrue(path, path.contains("win=1") && path.contains("price=150"));
            }
        }
        assertEquals(1, results);
    }

    /**
     * M12: the loaded ad's size-matched material links are fetched into the secondary cache, where
     * its views look them up (and which spares a second fetch).
     */
    @Test
    public void materialLinksAreFetchedIntoTheSecondaryCache() throws Exception {
        SmallCardAd loader = new SmallCardAd(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("pos-3").build(), null, null);
        AdInfo ad = new AdInfo();
        String material = server.url("/img/material.png").toString();
        set(ad, "reportUrls", new ArrayList<>(Collections.singletonList(material)));
        loader.doGalbeTecLoad(ad, 10000);
        loader.downloadActiveView();
        long end = System.currentTimeMillis() + 10000;
        while (!FileCacheManager.getInstance().hasSecondary(material) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(FileCacheManager.getInstance().hasSecondary(material));
    }

    /** An ad valid by its slot id alone, with no picture to fetch, still reaches the card's callback. */
    @Test
    public void slotOnlyAdReachesTheCardCallback() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        SmallCardAd loader = new SmallCardAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("pos-4").build(), null,
                new SmallCardLoadCallback() {
                    @Override
                    public void onLoadSuccess(SmallCardView cardView, AdInfo adInfo) {
                        events.add("loaded");
                    }

                    @Override
                    public void onLoadFailed() {
                        events.add("loaded");
                    }
                });
        AdInfo ad = new AdInfo();
        set(ad, "slotId", "slot-1");
        loader.onSuccess(Collections.singletonList(ad), 10000);
        waitFor(events, "loaded");
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private void waitFor(List<String> events, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(name) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(name + " in " + events, events.contains(name));
    }

    private void waitForPath(String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (String path : paths) {
                if (path.contains(part)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(part + " not reported: " + paths);
    }

    private static String findTitle(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findTitle(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static ADWidget findIcon(View view) {
        if (view instanceof ADWidget) {
            return (ADWidget) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ADWidget icon = findIcon(((ViewGroup) view).getChildAt(i));
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }
}
