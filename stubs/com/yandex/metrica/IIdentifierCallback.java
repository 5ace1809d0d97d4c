// Stand-in for the legacy AppMetrica identifier callback (com.yandex.metrica is not served as a jar).
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {
    void onReceive(Map<String, String> params);

    void onRequestError(Reason reason);

    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }
}
