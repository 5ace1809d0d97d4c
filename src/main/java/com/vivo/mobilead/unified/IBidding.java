package com.vivo.mobilead.unified;

/** An ad loader that takes part in the media's price bidding. */
public interface IBidding {
    /** The ad's price (in the media's unit), 0 without a loaded ad. */
    int getPrice();

    String getPriceLevel();

    /** The media says this ad won, at price. */
    void sendWinNotification(int price);

    /** The media says this ad lost to price for reason (code and message). */
    void sendLossNotification(int price, int reason, int code, String message);
}
