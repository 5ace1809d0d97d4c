package com.bytedance.sdk.component.bridge;

import org.json.JSONException;

import java.lang.reflect.Type;

/** Converts bridge values from and to JSON text. */
public interface Source2 {
    <T> T fromJson(String json, Type type) throws JSONException;

    <T> String toJson(T value);
}
