package com.vivo.ad.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.utils.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A1: native ads handed to the media, their price rules and readable compliance buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdTest {

    private static NativeResponseBase response(AdInfo ad, NativeAdListener listener) {
        return new NativeResponseBase(ad, listener) {
        };
    }

    @Test
    public void listenerFaultsNeverReachTheSdk() {
        final List<Object> seen = new ArrayList<>();
        NativeAdListener media = new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                seen.add(list);
                throw new IllegalStateException("media bug");
            }

            @Override
            public void onAdShow(NativeResponse response) {
                throw new IllegalStateException("media bug");
            }

            @Override
            public void onClick(NativeResponse response) {
                seen.add(response);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onNoAD(AdError error) {
                seen.add(error);
                throw new RuntimeException("media bug");
            }
        };
        SafeNativeAdListener safe = new SafeNativeAdListener(media);
        NativeResponse ad = response(new AdInfo(), safe);
        safe.onADLoaded(new ArrayList<NativeResponse>());
        safe.onAdShow(ad);
        safe.onClick(ad);
        AdError error = new AdError(402136, "x", null, null);
        safe.onNoAD(error);
        assertEquals(3, seen.size());
        assertSame(ad, seen.get(1));
        assertSame(error, seen.get(2));
    }

    @Test
    public void priceCodesTellWhyThereIsNoPrice() {
        assertEquals(-2001, response(null, null).getPrice());
        assertEquals(-2002, response(new AdInfo(), null).getPrice());
    }

    @Test
    public void buttonKeepsTextReadableAgainstItsBackground() {
        NativeAdButton host = new NativeAdButton(RuntimeEnvironment.getApplication());
        NativeButtonView button = new NativeButtonView(host, RuntimeEnvironment.getApplication());
        button.setBackgroundColor(Color.BLUE);
        button.setTextColorRaw(Color.WHITE);
        assertEquals(Color.WHITE, button.getTextColor());
        button.setTextColorRaw(Color.rgb(0, 0, 250));
        assertEquals(Color.WHITE, button.getTextColor());
        button.setTextColorRaw(Color.argb(10, 255, 255, 0));
        assertEquals(Color.argb(77, 255, 255, 0), button.getTextColor());
        assertTrue(ColorUtils.colorDifferenceCIEDE2000(Color.WHITE, Color.BLACK) > 90);
        assertTrue(ColorUtils.colorDifferenceCIEDE2000(Color.RED, Color.RED) < 0.001);
    }
}
