package com.qq.e.dl.template;

import com.qq.e.dl.config.ComponentInfo;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.config.TemplateParser;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed templates by key. A failed parse caches nothing and leaves its parser status (100 bad
 * JSON, 101 empty, 102-106 rejected root) as the last error; a success sets it to 0.
 */
public class TemplateCache {
    private final ConcurrentHashMap<String, ComponentInfo> templates = new ConcurrentHashMap<>();
    private volatile int lastError;

    public ComponentInfo get(String key) {
        return key == null ? null : templates.get(key);
    }

    public ComponentInfo parse(String key, String data) {
        if (key == null) {
            return null;
        }
        TemplateParser parser = new TemplateParser();
        TemplateNode node = parser.parse(data);
        if (node == null) {
            lastError = parser.statusCode;
            return null;
        }
        lastError = 0;
        ComponentInfo template = new ComponentInfo(key, node);
        templates.put(key, template);
        return template;
    }

    public int getLastError() {
        return lastError;
    }

    public void remove(String key) {
        if (key != null) {
            templates.remove(key);
        }
    }
}
