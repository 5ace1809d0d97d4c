package com.qq.e.mediation.interfaces;

import java.util.Map;

/** A mediated network's ad as the mediation layer sees it. */
public interface IBaseAd {
    Map<String, Object> getExtraInfo();
}
