package com.vivo.ad.nativead;

/**
 * One native ad handed to the media, with its bidding calls.
 */
public interface NativeResponse {
    /** The ad's price, or a negative code when it has none. */
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int code, int price, int reason, String token);
}
