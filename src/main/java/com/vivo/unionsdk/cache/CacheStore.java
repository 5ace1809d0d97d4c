/*
 * Keeps config key/value pairs in an in-memory map and writes each changed pair through to
 * ConfigManager, so reads try memory first and fall back to the persisted store. putAll wraps its
 * per-key putValue calls in beginBatch and endBatch, so every saveValue they trigger lands inside
 * one batch.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 配置项缓存，写入时同步保存到ConfigManager
 */
public class CacheStore {

    /**
     * In-memory copy of the values written through this instance; it starts empty, so a key not
     * written since construction is always looked up in ConfigManager.
     */
    private Map<String, String> entries;
    private Context context;

    public CacheStore(Context context) {
        entries = new HashMap<>();
        this.context = context;
    }

    public void putAll(Map<String, String> values) {
        if (values != null) {
            ConfigManager configManager = ConfigManager.getInstance(context);
            configManager.beginBatch();
            Set<Map.Entry<String, String>> nodes = values.entrySet();
            Iterator<Map.Entry<String, String>> iterator = nodes.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> node = iterator.next();
                String key = node.getKey();
                String value = node.getValue();
                putValue(key, value);
            }
            configManager.endBatch();
        }
    }

    public void putValue(String key, String value) {
        // Empty keys are ignored, and a value equal to the cached one (TextUtils.equals, so null
        // matches null) is neither stored nor saved again.
        if (!TextUtils.isEmpty(key) && !TextUtils.equals(value, entries.get(key))) {
            entries.put(key, value);
            ConfigManager configManager = ConfigManager.getInstance(context);
            configManager.saveValue(key, value);
        }
    }

    /**
     * 根据key获取value
     *
     * @return 返回value
     */
    public String getValue(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{40324});
        }
        String value = entries.get(key);
        // An empty cached value counts as a miss, so a key stored as an empty string still falls
        // back to ConfigManager with defValue.
        if (TextUtils.isEmpty(value)) {
            ConfigManager configManager = ConfigManager.getInstance(context);
            value = configManager.getString(key, defValue);
        }
        return value;
    }
}
