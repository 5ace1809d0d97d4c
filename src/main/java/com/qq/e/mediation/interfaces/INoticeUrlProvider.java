package com.qq.e.mediation.interfaces;

/** Builds a mediated network's win and loss notice URLs for a bid. */
public interface INoticeUrlProvider {
    String getAssembledWinNoticeUrl(String key, String adType, boolean second);

    String getAssembledLossNoticeUrl(String value, String adType, boolean second);

    String getOtherAssembledLossNoticeUrl(String label, String adType);
}
