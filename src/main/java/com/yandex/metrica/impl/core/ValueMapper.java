package com.yandex.metrica.impl.core;

/** Adds a prefix to a value or takes it off; an empty result falls back to a default. */
public final class ValueMapper {
    private final String result;

    private ValueMapper(String result) {
        this.result = result;
    }

    public static ValueMapper wrap(String value, String prefix) {
        return new ValueMapper(value == null ? null : prefix + value);
    }

    public static ValueMapper unwrap(String value, String prefix) {
        return new ValueMapper(value != null && value.startsWith(prefix) ? value.substring(prefix.length()) : value);
    }

    public String withValue(String defaultValue) {
        return result == null || result.isEmpty() ? defaultValue : result;
    }
}
