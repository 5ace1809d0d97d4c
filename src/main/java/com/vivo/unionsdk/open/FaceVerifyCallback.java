package com.vivo.unionsdk.open;

public interface FaceVerifyCallback {
    void onGetFaceVerifyResult(int ret, long errorCode);
}
