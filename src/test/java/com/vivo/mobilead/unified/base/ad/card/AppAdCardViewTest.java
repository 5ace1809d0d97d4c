package com.vivo.mobilead.unified.base.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLimitInfo;
import com.vivo.ad.model.AdSettings;
import com.vivo.ad.model.AdTemplate;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.InterstitialTouchView;
import com.vivo.mobilead.unified.base.click.NativeAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * M5 (interstitial app card): an ad bound to the card shows its title; a tap on its button and,
 * for an interactive ad, on the card reach the media's listener marked with where they landed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppAdCardViewTest {

    @Test
    public void boundAdShowsItsTitleAndTapsReachTheListenerWithTheirArea() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's init fetches its config: from this machine, where nothing answers.
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(activity, "media-1");
        AppAdCardView card = new AppAdCardView(activity, false);
        final List<Integer> areas = new ArrayList<>();
        card.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                areas.add(clickInfo.clickArea);
            }
        });

        card.bindAd(interstitialImageAd("Racing Game"), "1");
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(card);

        assertTrue(texts(card, new ArrayList<String>()).contains("Racing Game"));
        tap(find(card, NativeAdView.class));
        tap(find(card, InterstitialTouchView.class));
        assertEquals(2, areas.size());
        assertEquals(1002, (int) areas.get(0));
        assertEquals(1001, (int) areas.get(1));
    }

    @Test
    public void downloadAdBoundAfterAnOtherAdShowsItsDeveloper() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(activity, "media-1");
        AppAdCardView card = new AppAdCardView(activity, false);
        card.bindAd(interstitialImageAd("Racing Game"), "1");

        AdInfo download = interstitialImageAd("Racing Game");
        set(download, "appInfo", new AdItem(new JSONObject(), 0));
        set(download, "adStyle", 2);
        card.bindAd(download, "1");

        Field developer = AppAdCardView.class.getDeclaredField("developerText");
        developer.setAccessible(true);
        assertEquals(View.VISIBLE, ((View) developer.get(card)).getVisibility());
    }

    /**
     * An enabled, interactive image ad of the interstitial strategy. The parser's JSON keys are
     * hidden strings, so the parsed fields are set directly.
     */
    private static AdInfo interstitialImageAd(String title) throws Exception {
        AdLimitInfo imageAd = new AdLimitInfo(new JSONObject(), 2);
        set(imageAd, "enabled", 1);
        AdTemplate template = new AdTemplate(new JSONObject());
        set(template, "type", 2);
        set(template, "imageAd", imageAd);
        AdConfig strategy = new AdConfig(new JSONObject(), 2, false);
        set(strategy, "interstitial", template);
        AdInfo ad = new AdInfo();
        ad.setTitle(title);
        ad.setConfig(new AdSettings());
        ad.setStrategy(strategy);
        return ad;
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        view.performClick();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
