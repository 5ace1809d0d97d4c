package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int status);
}
