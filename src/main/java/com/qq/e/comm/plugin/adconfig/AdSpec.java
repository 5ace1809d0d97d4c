package com.qq.e.comm.plugin.adconfig;

import org.json.JSONObject;

/**
 * The cache spec an ad response carries: its name, its data object, and the keys its cached
 * resources are tracked under. Missing strings are empty; missing data is null.
 */
public class AdSpec {
    public final String name;
    public final JSONObject data;
    public final String primaryKey;
    public final String secondaryKey;
    public final String thirdKey;

    public AdSpec(String name, JSONObject data, String primaryKey, String secondaryKey, String thirdKey) {
        this.name = name;
        this.data = data;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.thirdKey = thirdKey;
    }
}
