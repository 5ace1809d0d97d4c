// Stand-in for the legacy AppMetrica entry (com.yandex.metrica is not served as a jar): not
// activated here, so events are dropped.
package com.yandex.metrica;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }
}
