// Stand-in for the legacy AppMetrica modules facade (com.yandex.metrica is not served as a jar):
// keeps the session extras it is given, in memory.
package com.yandex.metrica;

import java.util.HashMap;
import java.util.Map;

public final class ModulesFacade {
    static final Map<String, byte[]> sessionExtras = new HashMap<>();

    private ModulesFacade() {
    }

    public static synchronized void setSessionExtra(String key, byte[] value) {
        sessionExtras.put(key, value);
    }
}
