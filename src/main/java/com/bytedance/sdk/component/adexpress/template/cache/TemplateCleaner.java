package com.bytedance.sdk.component.adexpress.template.cache;

import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.adexpress.model.TemplateParams;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Checks an ad's template data before it is rendered; the SDK's entry to the template store. */
public class TemplateCleaner {
    /** A web template needs the ad's template data. */
    public static boolean isTemplateValid(JSONObject data) {
        return hasData(data);
    }

    /** A dynamic (native) template needs the ad's template data. */
    public static boolean isDynamicTemplateValid(JSONObject data) {
        return hasData(data);
    }

    /** A recycled full-screen (layout 9) template needs the ad's template data. */
    public static boolean isRecycledTemplateValid(JSONObject data) {
        return hasData(data);
    }

    private static boolean hasData(JSONObject data) {
        return data != null && data.length() > 0;
    }

    /** The stored template with this id, or null. */
    public static TemplateEntry getTemplate(String id) {
        return TemplateCache3.getInstance().getTemplate(id);
    }

    /** The stored express template with this id, or null. */
    public static TemplateEntry getCachedTemplate(String id) {
        return TemplateCache3.getInstance().getTemplate(id);
    }

    /**
     * The stored templates of a group. The flag is passed as false by the one caller and does not
     * change the lookup.
     */
    public static Set<TemplateEntry> findEntries(String group, boolean flag) {
        return TemplateCache3.getInstance().getTemplateSet(group);
    }

    /** Fetches and stores the template an ad names (in the background). */
    public static void clean(TemplateParams params) {
        TemplateCache3.getInstance().prefetchTemplate(params, null);
    }

    /** Drops every stored template and the cached template bundle. */
    public static void clear() {
        List<TemplateEntry> all = TemplateCache2.getInstance().queryAllTemplates();
        if (all != null && !all.isEmpty()) {
            Set<String> ids = new HashSet<>();
            for (TemplateEntry entry : all) {
                if (entry != null && entry.getId() != null) {
                    ids.add(entry.getId());
                }
            }
            TemplateCache3.getInstance().deleteTemplates(ids);
        }
        TemplateCache.clear();
    }
}
