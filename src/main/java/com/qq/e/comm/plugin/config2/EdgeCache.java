package com.qq.e.comm.plugin.config2;

/** The edge config layer: values grouped per key, as the edge config file gives them. */
class EdgeCache extends JsonDataStore {

    EdgeCache() {
        super();
    }

    EdgeCache(String jsonString) {
        super(jsonString);
    }

    Object get(String key, String group) {
        return getNested(key, group);
    }
}
