package com.tencent.mm.opensdk.diffdev;

/**
 * Hears the steps of a QR-code sign-in: the code image, the scan, and the result.
 */
public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
