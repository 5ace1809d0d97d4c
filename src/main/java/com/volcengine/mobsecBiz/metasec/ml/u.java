package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.Map;

import ms.bz.bd.c.Pgl.a;

/**
 * The settings the security library starts with: app key and id, licence, token level, the
 * token observer, extra values, the last known token and the mode.
 */
public final class u {
    private final Map<String, Object> settings;

    private u(Map<String, Object> settings) {
        this.settings = settings;
    }

    /** The settings in the form the library takes. */
    public a u() {
        return new a(new HashMap<>(settings));
    }

    /** Builds the settings. */
    public static final class u_2 {
        private final Map<String, Object> settings = new HashMap<>();
        private final Map<String, String> extras = new HashMap<>();

        public u_2(String appKey, String appId, String license, int tokenLevel) {
            settings.put("appKey", appKey);
            settings.put("appId", appId);
            settings.put("license", license);
            settings.put("tokenLevel", tokenLevel);
        }

        public u_2 u(PglITokenObserver observer) {
            settings.put("tokenObserver", observer);
            return this;
        }

        /** One extra key/value pair. */
        public u_2 u(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /** The token the app got last time. */
        public u_2 u(String lastToken) {
            settings.put("lastToken", lastToken);
            return this;
        }

        public u_2 u(int mode) {
            settings.put("mode", mode);
            return this;
        }

        public u u() {
            Map<String, Object> all = new HashMap<>(settings);
            all.put("extras", new HashMap<>(extras));
            return new u(all);
        }
    }
}
