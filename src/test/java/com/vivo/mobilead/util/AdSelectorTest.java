package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.model.AdSelectResult;
import com.vivo.mobilead.response.combine.SourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** M16: among the sources of a combined request, the primary's order of preference picks the winner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSelectorTest {

    private static ReportData source(int id, int priority, float weight) {
        ReportData data = new ReportData();
        data.id = id;
        data.priority = priority;
        data.weight = weight;
        return data;
    }

    private static final class Listener implements AdSelector.SelectionListener {
        AdSelectResult result;
        Integer selected;
        Integer errorCode;

        @Override
        public void onResult(AdSelectResult r) {
            result = r;
        }

        @Override
        public void onSelected(Integer id) {
            selected = id;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
        }
    }

    private static AdSelector<String> selector(Listener listener) {
        return selector(listener, source(1, 1, 1f), source(2, 2, 1f));
    }

    private static AdSelector<String> selector(Listener listener, ReportData first, ReportData second) {
        HashMap<Integer, ReportData> infos = new HashMap<>();
        infos.put(1, first);
        infos.put(2, second);
        HashMap<Integer, String> sources = new HashMap<>();
        sources.put(1, "vivo");
        sources.put(2, "other");
        AdSelector<String> selector = new AdSelector<>(infos, sources, "native", "combine");
        selector.setListener(listener);
        return selector;
    }

    @Test
    public void primaryOrderPicksWinnerOnceAllAnswered() {
        Listener listener = new Listener();
        AdSelector<String> selector = selector(listener);
        selector.onCombineResult(CombineResult.success(2, "ad-2"));
        assertNull(listener.selected);
        selector.onCombineResult(CombineResult.success(SourceIds.PRIMARY, "ad-1")
                .setPrimaryInfo(new int[]{2, 1}, "tok", null, null));
        assertEquals(Integer.valueOf(2), listener.selected);
        assertEquals("ad-2", listener.result.adData);
        assertEquals("tok", listener.result.token);
        assertEquals(1, listener.result.bidderId);
    }

    @Test
    public void allSourcesFailedReportsLastFailure() {
        Listener listener = new Listener();
        AdSelector<String> selector = selector(listener);
        selector.onCombineResult(CombineResult.failure(SourceIds.PRIMARY, 40218, "no fill"));
        selector.onCombineResult(CombineResult.failure(2, 40219, "timeout"));
        assertNull(listener.selected);
        assertEquals(Integer.valueOf(40219), listener.errorCode);
    }

    @Test
    public void tinyWeightsAmongTopSourcesStillSelectAWinner() {
        Listener listener = new Listener();
        AdSelector<String> selector = selector(listener, source(1, 1, 0.001f), source(2, 1, 0.001f));
        selector.onCombineResult(CombineResult.success(2, "ad-2"));
        selector.onCombineResult(CombineResult.success(SourceIds.PRIMARY, "ad-1"));
        assertNotNull(listener.selected);
    }
}
