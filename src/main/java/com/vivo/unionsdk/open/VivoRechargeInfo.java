package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A top-up of platform currency. Its transaction number keys the pay callback.
 */
public class VivoRechargeInfo {
    private String transNo;
    private final Map<String, String> params = new HashMap<>();

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>(params);
        map.put("transNo", transNo);
        return map;
    }
}
