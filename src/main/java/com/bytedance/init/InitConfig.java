package com.bytedance.init;

import java.util.List;
import java.util.Map;

/**
 * What the host app gives the crash SDK at init: header params, ids and extra report fields.
 */
public interface InitConfig {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    String getUserId();

    Map<String, Object> getCustomParams();

    Map<String, Integer> getIntParams();

    String getExtraInfo();

    List<String> getExtraList();
}
