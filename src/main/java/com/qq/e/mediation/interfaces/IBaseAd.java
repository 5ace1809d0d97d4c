package com.qq.e.mediation.interfaces;

import java.util.Map;

/** A mediated network's ad as the mediation layer sees it. */
public interface IBaseAd {
    Map<String, Object> getExtraInfo();

    // Bidding results a mediated ad is told about; adapters that take part in bidding override them.
    default void sendWinNotification(int price) {
    }

    default void sendLossNotification(int price, int reason, String winnerId) {
    }

    default void setBidECPM(int price) {
    }
}
