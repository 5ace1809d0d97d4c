package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web-render templates fetched so far in this process, by template name and version: saved as
 * the text the server sent, read back as JSON (null when absent or not valid JSON).
 */
public class TemplateCache {
    private static final TemplateCache INSTANCE = new TemplateCache();

    private final Map<String, String> templates = new ConcurrentHashMap<>();

    public static TemplateCache getInstance() {
        return INSTANCE;
    }

    private static String key(String name, String version) {
        return name + "@" + version;
    }

    public void save(String name, String version, String body) {
        if (TextUtils.isEmpty(name) || body == null) {
            return;
        }
        templates.put(key(name, version), body);
    }

    public JSONObject getTemplate(String name, String version) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String body = templates.get(key(name, version));
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }
}
