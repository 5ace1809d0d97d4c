package com.qq.e.comm.plugin.pagecache;

import java.util.Collections;
import java.util.List;

/** The ads (as JSON) of one cached page set, in order. */
public class AdDataSet {
    private final List<org.json.JSONObject> list;

    public AdDataSet(List<org.json.JSONObject> list) {
        this.list = list == null ? Collections.<org.json.JSONObject>emptyList() : list;
    }

    public List<org.json.JSONObject> getList() {
        return list;
    }

    public List<org.json.JSONObject> getAds() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
