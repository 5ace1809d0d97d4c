package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean isEnable, int showMessage);

    void onMessageCountChanged(int count);
}
