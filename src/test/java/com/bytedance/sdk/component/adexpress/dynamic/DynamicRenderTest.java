package com.bytedance.sdk.component.adexpress.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.controller.DynamicAdController;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateMerger;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model.WidgetInfo;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A template (a root box holding a text and a button bound to the ad's data) goes through
 * DynamicAdController with the DynamicRenderListener loader (LayoutBuilder, LayoutEngine) into
 * native views. The template's JSON keys are the code's hidden key texts, taken here through the
 * same decrypt_string calls the parser makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicRenderTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    /** A widget type text that WidgetInfo maps to the given type code. */
    private static String typeFor(int code) {
        for (Map.Entry<String, Integer> entry : WidgetInfo.TYPE_CODES.entrySet()) {
            if (entry.getValue() == code) {
                return entry.getKey();
            }
        }
        throw new AssertionError("no type for " + code);
    }

    private static JSONObject node(String type, String tag, String dataKey, JSONArray children) throws Exception {
        JSONObject style = new JSONObject()
                .put(key(64739, 135, 130, 151, 130), dataKey); // the bound data path of the text
        JSONObject node = new JSONObject()
                .put(key(24625, 69, 72, 65, 84), type)
                .put(key(27523, 247, 250, 243, 230), type)
                .put(key(5056, 169, 164), tag)
                .put(key(62227, 101, 114, 127, 102, 118, 96), style);
        if (children != null) {
            node.put(key(52486, 101, 110, 111, 106, 98, 116, 99, 104), children);
        }
        return node;
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void rendersTemplateIntoBoundViewsAndReportsClicks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdContextHolder.setContext(context);
        JSONArray row = new JSONArray()
                .put(node(typeFor(0), "title", "AD_TITLE", null))
                .put(node(typeFor(2), "cta", "AD_BUTTON", null));
        JSONObject template = node(typeFor(8), "root", "", new JSONArray().put(row));
        JSONObject adData = new JSONObject().put("AD_TITLE", "Puzzle Quest").put("AD_BUTTON", "Install");
        JSONObject size = new JSONObject()
                .put(key(33567, 104, 118, 123, 107, 119), 320)
                .put(key(1610, 34, 47, 35, 45, 34, 62), 0); // 0: the height follows the content
        JSONObject renderData = new JSONObject()
                .put(key(35815, 147, 130, 138, 151, 139, 134, 147, 130, 184, 183, 139, 146, 128, 142, 137), template.toString())
                .put(key(57657, 90, 75, 92, 88, 77, 80, 79, 92), adData)
                .put(key(27749, 36, 1, 54, 12, 31, 0), size)
                .put(key(55282, 150, 155, 148, 148, 173, 134, 151, 159, 130, 158, 147, 134, 151, 173, 162, 158, 135, 149, 155, 156),
                        new JSONObject() // no manual template and no sub-templates
                                .put(key(16596, 183, 161, 167, 160, 187, 185, 139, 183, 187, 185, 164, 187, 186, 177, 186, 160, 167), "[]")
                                .put(key(12389, 1, 12, 3, 3, 58, 1, 4, 17, 4), "{}").toString());
        AdRequest request = new AdRequest("slot", 3000, false)
                .setTemplateJson(template)
                .setRenderData(renderData)
                .setSize(320, 100)
                .setRenderThreadMode(1);

        DynamicAdController controller = new DynamicAdController(context, null, false, new DynamicRenderListener(),
                request, null);
        final List<Integer> clicks = new ArrayList<>();
        controller.setListener(new RenderConfig() {
            @Override
            public void onViewEvent(View view, int eventType, ClickInfo clickInfo) {
                clicks.add(eventType);
            }

            @Override
            public void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra) {
                clicks.add(eventType);
            }
        });
        final View[] rendered = new View[1];
        final String[] failure = new String[1];
        controller.render(new ImageCallback() {
            @Override
            public void onRenderSuccess(View view, RenderResult result) {
                rendered[0] = view;
            }

            @Override
            public void onRenderFail(int code, String message) {
                failure[0] = code + " " + message;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, failure[0]);
        assertTrue(rendered[0] instanceof DynamicRootView);
        List<DynamicTextView> texts = find(rendered[0], DynamicTextView.class, new ArrayList<DynamicTextView>());
        List<DynamicButton> buttons = find(rendered[0], DynamicButton.class, new ArrayList<DynamicButton>());
        assertEquals(1, texts.size());
        assertEquals(1, buttons.size());
        List<TextView> textViews = find(texts.get(0), TextView.class, new ArrayList<TextView>());
        assertEquals("Puzzle Quest", textViews.get(0).getText().toString());
        List<TextView> buttonViews = find(buttons.get(0), TextView.class, new ArrayList<TextView>());
        assertEquals("Install", buttonViews.get(0).getText().toString());

        assertTrue(buttons.get(0).performClick());
        assertEquals(1, clicks.size());
        assertNotNull(controller.getRootView().getRootWidget());
    }

    @Test
    public void failsWithoutTemplateAndIgnoresTheLateTimeout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdContextHolder.setContext(context);
        AdRequest request = new AdRequest("slot", 50, false).setRenderThreadMode(1);
        DynamicAdController controller = new DynamicAdController(context, null, false, new DynamicRenderListener(),
                request, null);
        final List<Integer> failures = new ArrayList<>();
        controller.render(new ImageCallback() {
            @Override
            public void onRenderSuccess(View view, RenderResult result) {
                failures.add(0);
            }

            @Override
            public void onRenderFail(int code, String message) {
                failures.add(code);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200); // the 50 ms render timeout has fired by now
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // 123: no valid template (the DynamicRenderListener loader's code); only the first result counts.
        assertEquals(java.util.Collections.singletonList(123), failures);
    }

    @Test
    public void mergingOneTemplateTwiceKeepsEachCallsOverrides() throws Exception {
        String baseKey = key(46027, 168, 190, 184, 191, 164, 166, 136, 164, 166, 187, 164, 165, 174, 165, 191, 143, 174, 173,
                170, 190, 167, 191, 157, 170, 167, 190, 174, 184);
        String overrideKey = key(9340, 10, 29, 16, 9, 25, 15);
        DynamicTemplate.TemplateItem item = new DynamicTemplate.TemplateItem();
        item.type = 5;
        item.data = new JSONObject()
                .put(baseKey, new JSONObject().put("a", 1))
                .put(overrideKey, new JSONObject().put("b", 2));
        List<DynamicTemplate.TemplateItem> items = new ArrayList<>();
        items.add(item);
        TemplateMerger merger = new TemplateMerger();

        merger.findTemplate(items, 5, new JSONObject().put(overrideKey, new JSONObject().put("c", 3)));
        JSONObject second = merger.findTemplate(items, 5, new JSONObject().put(overrideKey, new JSONObject().put("d", 4)))
                .getJSONObject(overrideKey);

        assertEquals(1, second.getInt("a"));
        assertEquals(2, second.getInt("b"));
        assertEquals(4, second.getInt("d"));
        assertFalse(second.has("c")); // the first call's value stays with the first result
    }
}
