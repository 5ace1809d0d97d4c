package com.bytedance.adsdk.ugeno.ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.NodeTree;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 25, list part: a list widget draws each item with its item template bound to the item's data. */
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
        // The item template: a Text node whose text is an expression over the item's data (keys as the tree reads them).
        String open = decrypt_string.decrypt(new int[]{18014, 122, 37});
        String close = decrypt_string.decrypt(new int[]{40187, 134});
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}), "Text")
                .put(decrypt_string.decrypt(new int[]{18575, 230, 235}), "row")
                .put("text", open + "title + '!'" + close);
        NodeTree.NodeData template = new NodeTree(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node), null).buildRoot();

        TextWidget row = new TextWidget(context);
        row.setViewId("row");
        row.setActionData(template);

        RecyclerWidget widget = new RecyclerWidget(context);
        widget.addChild(row);
        widget.applyAttribute(decrypt_string.decrypt(new int[]{62703, 131, 142, 150, 128, 154, 155, 187, 150, 159, 138}), "vertical");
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
