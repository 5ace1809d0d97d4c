package com.bytedance.adsdk.ugeno.ui.recycler;

import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;

/**
 * An item appended to a template list (the same item as TemplateItem).
 */
public class RecyclerItem extends TemplateItem {
    public RecyclerItem() {
    }

    public RecyclerItem(org.json.JSONObject data, int type) {
        setData(data);
        setType(type);
    }
}
