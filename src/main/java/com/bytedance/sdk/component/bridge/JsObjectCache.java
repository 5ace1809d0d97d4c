/*
 * Keeps one RuleStore per object name so that repeated requests share a single instance built from
 * the RuleConfig's rule source, default rules and extra rules. getObject refuses names outside
 * allowedNames, except for one fixed exempt name, and then defers to getOrCreate. getOrCreate
 * creates and caches a store on first request and, on later calls, updates the existing store only
 * when a group object is passed; getObject always passes null, so through it a cached store is
 * returned unchanged.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 对Java对象的缓存，避免同一个对象多次生成
 */
class JsObjectCache {

    /**
     * A HashMap with no locking, so all access needs to stay on one thread or be guarded by the
     * caller.
     */
    private Map<String, RuleStore> cache = new HashMap<>();
    private RuleConfig source;
    private Collection<String> allowedNames;
    /**
     * A HashSet, so adding the same listener twice keeps one entry.
     */
    private Set<ChangeListener> listeners = new HashSet<>();

    JsObjectCache(RuleConfig source, Collection<String> allowedNames) {
        this.source = source;
        this.allowedNames = allowedNames;
    }

    RuleStore getObject(String name) {
        if (!allowedNames.contains(name) && !TextUtils.equals(name,
                decrypt_string.decrypt(new int[]{
                        25139, 91, 92, 64, 71}))) {
            // The rejected name is put into the exception message.
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{
                            18906, 148, 187, 183, 191, 169, 170, 187, 185,
                            191, 224, 250}) +
                            name +
                            decrypt_string.decrypt(new int[]{
                                    31919, 143, 193, 192, 219, 143, 221, 202, 200,
                                    198, 220, 219, 202, 221, 202, 203, 129})
            );
        }
        return getOrCreate(name, null);
    }

    void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private RuleStore getOrCreate(String objectName, JSONObject objectGroup) {
        RuleStore p = cache.get(objectName);
        if (p == null) {
            // A new store takes its rules from source at creation time; later changes in source do
            // not reach stores already cached.
            p = new RuleStore(objectName, source.getRuleSource(), source.getDefaultRules(),
                    source.getExtraRules(), objectGroup);
            cache.put(objectName, p);
        } else if (objectGroup != null) {
            p.update(objectGroup);
        }
        return p;
    }

    interface ChangeListener {
    }
}
