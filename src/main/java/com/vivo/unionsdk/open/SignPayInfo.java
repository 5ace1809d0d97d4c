package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A withhold (auto-debit) agreement to sign. The CP agreement number keys the result callback.
 */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String signature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signature = signature;
    }

    /**
     * True when app id, agreement number and signature are all given.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(signature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("signature", signature);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
