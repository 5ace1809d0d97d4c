package com.bytedance.sdk.component.adexpress.template.cache;

import org.json.JSONObject;

/** Checks an ad's template data before it is rendered. */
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
}
