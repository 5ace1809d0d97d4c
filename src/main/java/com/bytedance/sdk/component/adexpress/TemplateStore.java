package com.bytedance.sdk.component.adexpress;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The built-in layout templates of dynamic rendering: JSON files in the assets, read once each. */
public class TemplateStore {
    private static final Map<String, JSONObject> templates = new ConcurrentHashMap<>();

    /** The parsed template file, or null when it is missing or not JSON. */
    public static JSONObject getTemplate(String fileName) {
        if (fileName == null) return null;
        JSONObject cached = templates.get(fileName);
        if (cached != null) return cached;
        Context context = AdContextHolder.getContext();
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            JSONObject json = new JSONObject(buffer.toString("UTF-8"));
            templates.put(fileName, json);
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
