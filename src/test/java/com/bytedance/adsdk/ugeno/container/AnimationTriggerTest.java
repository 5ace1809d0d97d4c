package com.bytedance.adsdk.ugeno.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;

import com.bytedance.adsdk.ugeno.animation.AnimationParser;
import com.bytedance.adsdk.ugeno.animation.KeyframeAnimator;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A widget's delay trigger fires its action once, after the delay, when the widget is
 * attached; a keyframe animation parsed from template JSON drives the widget's view.
 * (Keys are the stand-in texts of the hidden names, computed as the program computes them.)
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationTriggerTest {

    @Test
    public void delayTriggerFiresOnceAfterTheDelay() throws Exception {
        List<ActionData> sent = new ArrayList<>();
        TextWidget widget = widgetSendingInto(sent);
        String delayKey = decrypt_string.decrypt(new int[]{26621, 153, 152, 145, 156, 132});
        widget.applyActionConfig("onDelay", new JSONObject().put(delayKey, "300").toString());
        widget.setup();
        widget.onAttach();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, sent.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, sent.size());
        assertEquals(10, sent.get(0).getType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, sent.size());
    }

    @Test
    public void intervalTriggerStopsOnDetachAndRunsOnceAfterReattach() throws Exception {
        List<ActionData> sent = new ArrayList<>();
        TextWidget widget = widgetSendingInto(sent);
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{32309, 92, 91, 65, 80, 71, 67, 84, 89}), "100")
                .put(decrypt_string.decrypt(new int[]{26142, 108, 123, 110, 123, 127, 106}), true);
        widget.applyActionConfig("onTimer", json.toString());
        widget.setup();
        widget.onAttach();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(2, sent.size());

        widget.onDetach();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, sent.size());

        widget.onAttach();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(4, sent.size());
    }

    /** A text widget whose dispatched actions are added to sent. */
    private static TextWidget widgetSendingInto(List<ActionData> sent) {
        TextWidget widget = new TextWidget(RuntimeEnvironment.getApplication());
        widget.setActionDispatcher(new ActionDispatcher() {
            @Override
            public void dispatchAction(ActionData actionData, Frame frame, Callback2 callback) {
                sent.add(actionData);
            }
        });
        return widget;
    }

    @Test
    public void keyframeAnimationDrivesTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TextWidget widget = new TextWidget(context);
        widget.setup();
        String offset = decrypt_string.decrypt(new int[]{33390, 1, 8, 8, 29, 11, 26});
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46903, 83, 66, 69, 86, 67, 94, 88, 89}), 400)
                .put(decrypt_string.decrypt(new int[]{65043, 99, 127, 114, 106, 80, 124, 102, 125, 103}), 1)
                .put(decrypt_string.decrypt(new int[]{3109, 78, 64, 92, 67, 87, 68, 72, 64, 86}), new JSONArray()
                        .put(new JSONObject().put(offset, 0.5).put("alpha", "0.2"))
                        .put(new JSONObject().put(offset, 1).put("alpha", "0.6")));
        KeyframeAnimator animator = new KeyframeAnimator(context, widget, AnimationParser.parseConfig(json));
        ValueAnimator va = animator.createAnimator();
        assertEquals(400, va.getDuration());
        assertEquals(0, va.getRepeatCount());
        assertSame(widget.getView(), ((android.animation.ObjectAnimator) va).getTarget());

        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0.6f, widget.getView().getAlpha(), 0.001f);
    }
}
