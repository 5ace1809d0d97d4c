package com.qq.e.comm.plugin.e.provider;

import com.qq.e.comm.plugin.codec.AdInfo;

import java.util.List;

/** Merges click contexts and turns one into JSON text and back. */
public interface Converter {
    AdInfo merge(AdInfo lowLevel, AdInfo highLevel, String viewId);

    String toJson(AdInfo info, int keyType);

    void fromJson(String json, AdInfo out, List<String> mayChangeKeys);

    default void convert(String json, AdInfo out, List<String> mayChangeKeys) {
        fromJson(json, out, mayChangeKeys);
    }
}
