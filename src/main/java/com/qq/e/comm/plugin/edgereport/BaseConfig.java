package com.qq.e.comm.plugin.edgereport;

import org.json.JSONObject;

/**
 * An edge-report strategy: the config key it is stored under, its type number and the value used
 * while nothing is stored. Listener receives the parsed strategy config.
 */
abstract class BaseConfig {

    interface Listener {
        void onResult(JSONObject result);
    }

    protected abstract String getConfigKey();

    protected abstract int getType();

    protected abstract String getDefaultValue();
}
