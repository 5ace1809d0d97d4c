package com.qq.e.comm.plugin.edgeanalytics;

/**
 * What an edge-analytics script may ask of the SDK: query and delete local events, read config
 * and experiment values, and log or report.
 */
public interface IEAB {
    String del(String action, String condition);

    String ge();

    String gexp(String key, String id, String raw);

    String gr(String key, String defaultValue, String unused);

    String gsm(String key, String defaultValue);

    String it(String type, String key);

    void log(String message);

    String oc(String key, String className, String json);

    String q(String key);

    String sql(String query);

    void te(String payload);

    void tp(String page);
}
