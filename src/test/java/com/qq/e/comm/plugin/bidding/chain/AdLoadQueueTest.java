package com.qq.e.comm.plugin.bidding.chain;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The load queue loads its items batch by batch and ends once a batch has a loaded ad. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdLoadQueueTest {
    private final Map<AdItem, String> adsByItem = new HashMap<>();
    private AdLoadQueue<String> queue;
    private boolean answerAtOnce;
    private String chosenAd;
    private int completions;

    private final AdLoaderListener<String> listener = new AdLoaderListener<String>() {
        @Override
        public String resolve(AdItem item) {
            return adsByItem.get(item);
        }

        @Override
        public void onLoaded(String ad, int adType) {
            // Some ad sources answer from a cache inside the load call itself.
            if (answerAtOnce) {
                queue.handleResult(result(ad, 3));
            }
        }

        @Override
        public void onError(String ad, int errorCode, String message) {
        }

        @Override
        public void complete(boolean succeeded) {
        }

        @Override
        public void onLoadFinished(BaseAdLoader<String> loader, String ad, AdItem item) {
            chosenAd = ad;
            completions++;
        }
    };

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    private AdItem source(String ad, int index) {
        AdItem item = new AdItem(new JSONObject(), "adn" + index, false, index, 2);
        adsByItem.put(item, ad);
        return item;
    }

    private static AdResult<String> result(String ad, int status) {
        AdResult<String> r = new AdResult<>();
        r.setAd(ad);
        r.setStatus(status);
        return r;
    }

    private void startQueue(int delayMs, int batchSize, AdItem... items) {
        queue = new AdLoadQueue<>(Arrays.asList(items), delayMs, batchSize, listener);
        // No item is a stop item.
        queue.configure(Integer.MIN_VALUE, false);
        queue.start();
    }

    @Test
    public void adLoadedDuringItsLoadCallEndsTheQueueAtOnce() {
        answerAtOnce = true;
        startQueue(3000, 2, source("cached", 0));

        assertEquals(1, completions);
        assertEquals("cached", chosenAd);
    }

    @Test
    public void lateResultOfATimedOutBatchLeavesTheNextBatchCounting() {
        startQueue(1000, 1, source("slow", 0), source("next", 1));
        // The first batch times out and the second one starts loading.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, completions);

        queue.handleResult(result("slow", 2));
        queue.handleResult(result("next", 3));

        assertEquals(1, completions);
        assertEquals("next", chosenAd);
    }
}
