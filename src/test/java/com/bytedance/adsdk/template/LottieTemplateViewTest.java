package com.bytedance.adsdk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.uy;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.interaction.UGenoEngine;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Lottie template widget resolves the renderer's text layers as expressions against its
 * data, and turns layer clicks and marker events into ActionData for the dispatcher. The test plays
 * the renderer: it takes the delegates the widget handed to the (stand-in) view and calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class LottieTemplateViewTest {

    private static Object handedTo(LottieAnimationView view, String field) throws Exception {
        Field f = LottieAnimationView.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(view);
    }

    @Test
    public void textLayersComeFromExpressionsAndClicksBecomeActions() throws Exception {
        LottieTemplateView widget = new LottieTemplateView(RuntimeEnvironment.getApplication());
        widget.bind(new JSONObject().put("title", "Sale"));
        List<ActionData> sent = new ArrayList<>();
        widget.setActionDispatcher(new ActionDispatcher() {
            @Override
            public void dispatchAction(ActionData actionData, Frame frame, Callback2 callback) {
                sent.add(actionData);
            }
        });
        LottieAnimationView view = (LottieAnimationView) widget.getView();

        // Text layer: an expression (markers as ExpressionResolver reads them) is resolved against the data.
        String open = decrypt_string.decrypt(new int[]{18014, 122, 37});
        String close = decrypt_string.decrypt(new int[]{40187, 134});
        uy text = (uy) handedTo(view, "textDelegate");
        assertEquals("Sale!", text.u(open + "title + '!'" + close));
        assertEquals("plain", text.u("plain"));

        // A click on a layer becomes a type-1 action from this widget, flagged as coming from Lottie.
        ((LottieAnimationView.f) handedTo(view, "clickListener")).u("someLayer");
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getType());
        assertSame(widget, sent.get(0).getWidget());
        String flag = decrypt_string.decrypt(new int[]{64618, 6, 5, 30, 30, 3, 15, 47, 28, 15, 4, 30});
        assertTrue(sent.get(0).getData().getBoolean(flag));

        // A marker event becomes a type-19 action carrying only the model's value; without the model nothing is sent.
        String mapKey = decrypt_string.decrypt(new int[]{44543, 147, 144, 139, 139, 150, 154, 160, 157, 158, 156, 148});
        String valueKey = decrypt_string.decrypt(new int[]{10103, 31, 19});
        Map<String, Object> model = new HashMap<>();
        model.put(valueKey, "m1");
        model.put("other", "dropped");
        Map<String, Object> info = new HashMap<>();
        info.put(mapKey, model);
        LottieAnimationView.u anim = (LottieAnimationView.u) handedTo(view, "animListener");
        anim.u(info);
        anim.u(Collections.<String, Object>emptyMap());
        assertEquals(2, sent.size());
        ActionData marker = sent.get(1);
        assertEquals(19, marker.getType());
        String eventKey = decrypt_string.decrypt(new int[]{54514, 147, 156, 155, 159, 183, 132, 151, 156, 134});
        JSONObject event = marker.getData().getJSONObject(eventKey).getJSONObject(mapKey);
        assertEquals("m1", event.getString(valueKey));
        assertEquals(1, event.length());
    
        // From a template the type the SDK registers reaches this widget (no such type fails with -1); its
        // setup then stops at the animation source, an attribute matched by its hidden name's hash code.
        JSONObject node = new JSONObject().put(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}), "Lottie")
                .put(decrypt_string.decrypt(new int[]{60047, 252, 253, 236}), "https://cdn.example/a.json");
        final List<Integer> failures = new ArrayList<>();
        new UGenoEngine(RuntimeEnvironment.getApplication(), null, "slot", 1).render(
                new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node), new JSONObject(),
                new RenderCallback() {
                    @Override
                    public void onSuccess(BaseWidget<View> result) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        failures.add(errorCode);
                    }
                });
        assertEquals(Collections.singletonList(-2), failures);
    }
}
