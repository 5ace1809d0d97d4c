package com.bykv.bridge.value.set.util;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds immutable value sets.
 */
public final class ValueSets {
    public static final ValueSet DEFAULT = new MapValueSet(Collections.<Integer, Object>emptyMap());

    private ValueSets() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder that starts with a copy of the given set's values. */
    public static Builder from(ValueSet source) {
        Builder builder = new Builder();
        if (source != null) {
            for (Integer key : source.keys()) {
                builder.put(key, source.objectValue(key, Object.class));
            }
        }
        return builder;
    }

    public static final class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder put(int key, Object value) {
            values.put(key, value);
            return this;
        }

        public ValueSet build() {
            return new MapValueSet(new HashMap<>(values));
        }
    }

    private static final class MapValueSet implements ValueSet {
        private final Map<Integer, Object> values;

        MapValueSet(Map<Integer, Object> values) {
            this.values = values;
        }

        @Override
        public <T> T objectValue(int key, Class<T> cls) {
            Object v = values.get(key);
            return cls != null && cls.isInstance(v) ? cls.cast(v) : null;
        }

        @Override
        public <T> T arrayValue(int key, Class<T> cls) {
            return objectValue(key, cls);
        }

        @Override
        public String stringValue(int key) {
            Object v = values.get(key);
            return v instanceof String ? (String) v : null;
        }

        @Override
        public int intValue(int key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        @Override
        public long longValue(int key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        }

        @Override
        public boolean booleanValue(int key) {
            Object v = values.get(key);
            return v instanceof Boolean && (Boolean) v;
        }

        @Override
        public boolean containsKey(int key) {
            return values.containsKey(key);
        }

        @Override
        public boolean isEmpty() {
            return values.isEmpty();
        }

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public Set<Integer> keys() {
            return Collections.unmodifiableSet(values.keySet());
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
