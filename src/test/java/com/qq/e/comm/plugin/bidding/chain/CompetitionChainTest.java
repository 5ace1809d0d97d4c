package com.qq.e.comm.plugin.bidding.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

/** T7: a bidding round among the loaded sources picks the highest successful bid. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompetitionChainTest {
    private final Map<AdItem, String> adsByItem = new HashMap<>();
    private String chosenAd;
    private AdItem chosenItem;
    private int completions;

    private final AdLoaderListener<String> listener = new AdLoaderListener<String>() {
        @Override
        public String resolve(AdItem item) {
            return adsByItem.get(item);
        }

        @Override
        public void onLoaded(String ad, int adType) {
        }

        @Override
        public void onError(String ad, int errorCode, String message) {
        }

        @Override
        public void complete(boolean succeeded) {
        }

        @Override
        public void onComplete(BaseAdLoader<String> chain, String ad, AdItem item) {
            chosenAd = ad;
            chosenItem = item;
            completions++;
        }
    };

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    private AdItem source(String ad, int index) {
        AdItem item = new AdItem(new JSONObject(), "adn" + index, false, index, 3);
        adsByItem.put(item, ad);
        return item;
    }

    private static AdResult<String> result(String ad, int status, int price) {
        AdResult<String> r = new AdResult<>();
        r.setAd(ad);
        r.setStatus(status);
        r.setPrice(price);
        return r;
    }

    @Test
    public void highestLoadedBidWinsOnceAllSourcesAnswered() {
        AdItem low = source("low", 0);
        AdItem high = source("high", 1);
        AdItem failed = source("failed", 2);
        CompetitionChain<String> chain = new CompetitionChain<>(Arrays.asList(low, high, failed), 5000, listener);
        chain.start();

        chain.onResult(result("low", 3, 10));
        chain.onResult(result("high", 3, 30));
        assertEquals(0, completions);
        // A source that failed to load does not win, whatever it bid.
        chain.onResult(result("failed", 2, 99));

        assertEquals(1, completions);
        assertEquals("high", chosenAd);
        assertSame(high, chosenItem);
        assertEquals(30, high.getMaxPrice());
    }

    @Test
    public void noSourceLoadedEndsWithoutAWinner() {
        AdItem only = source("only", 0);
        CompetitionChain<String> chain = new CompetitionChain<>(Arrays.asList(only), 5000, listener);
        chain.start();
        chain.onResult(result("only", 2, 50));
        assertEquals(1, completions);
        assertNull(chosenAd);
        assertNull(chosenItem);
    }

    @Test
    public void timeoutEndsTheRoundWithTheBidsSoFar() {
        AdItem answered = source("answered", 0);
        AdItem silent = source("silent", 1);
        CompetitionChain<String> chain = new CompetitionChain<>(Arrays.asList(answered, silent), 2000, listener);
        chain.start();
        chain.onResult(result("answered", 3, 5));
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(0, completions);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, completions);
        assertEquals("answered", chosenAd);
    }
}
