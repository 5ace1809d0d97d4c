package com.bytedance.adsdk.ugeno.ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.ugeno.interaction.UGenoEngine;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list widget, built from a template by the SDK's ugeno engine, draws each item with its item template bound to the item's data. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerWidgetTest {

    private static TemplateItem item(String title) throws Exception {
        TemplateItem item = new TemplateItem();
        item.setType("row".hashCode());
        item.setData(new JSONObject().put("title", title));
        return item;
    }

    private static String text(RecyclerView list, int position) {
        ViewGroup content = (ViewGroup) list.getChildAt(0);
        return ((TextView) ((ViewGroup) content.getChildAt(position)).getChildAt(0)).getText().toString();
    }

    @Test
    public void itemsAreBuiltFromTheTemplateAndAppended() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A list node (the type the SDK registers for it) holding its item template: a Text node whose text
        // is an expression over the item's data (keys as the tree reads them).
        String open = decrypt_string.decrypt(new int[]{18014, 122, 37});
        String close = decrypt_string.decrypt(new int[]{40187, 134});
        String typeKey = decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41});
        String idKey = decrypt_string.decrypt(new int[]{18575, 230, 235});
        JSONObject row = new JSONObject().put(typeKey, "Text").put(idKey, "row").put("text", open + "title + '!'" + close);
        JSONObject listNode = new JSONObject().put(typeKey, "Recycler").put(idKey, "list")
                .put(decrypt_string.decrypt(new int[]{62703, 131, 142, 150, 128, 154, 155, 187, 150, 159, 138}), "vertical")
                .put(decrypt_string.decrypt(new int[]{5616, 147, 152, 153, 156, 148, 130, 149, 158}), new JSONArray().put(row));
        final List<BaseWidget<View>> built = new ArrayList<>();
        new UGenoEngine(context, null, "slot", 1).render(new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), listNode),
                new JSONObject(), new RenderCallback() {
                    @Override
                    public void onSuccess(BaseWidget<View> result) {
                        built.add(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }
                });
        RecyclerWidget widget = (RecyclerWidget) (Object) built.get(0);
        List<TemplateItem> items = new ArrayList<>();
        items.add(item("a"));
        items.add(item("b"));
        widget.setItems(items);
        widget.setup();

        RecyclerView list = (RecyclerView) widget.getView();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a!", text(list, 0));
        assertEquals("b!", text(list, 1));

        widget.appendItems(Collections.singletonList(item("c")));
        assertEquals(3, ((ViewGroup) list.getChildAt(0)).getChildCount());
        assertEquals("c!", text(list, 2));
        // The spacing decoration gives every item side spacing and only the first one top spacing.
        View first = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        View second = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertTrue(((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin > 0);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).topMargin);
    }
}
