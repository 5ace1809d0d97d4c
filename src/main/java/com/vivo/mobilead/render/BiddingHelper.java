package com.vivo.mobilead.render;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The bidding state of one loader's ad: its price (the ad's rank), the media's win or loss answer
 * (reported once), and the fill result report.
 */
public class BiddingHelper {

    /** No ad is attached yet. */
    public static final int PRICE_NO_AD = -2001;
    /** The ad takes part in no bidding (frequency 0). */
    public static final int PRICE_NO_BIDDING = -2002;
    /** The ad's rank is negative. */
    public static final int PRICE_INVALID = -2003;

    /** checkWinPrice: nothing to do (no ad, no bidding or already reported). */
    public static final int WIN_IGNORED = 1;
    /** checkWinPrice: the price is accepted and the win reported. */
    public static final int WIN_ACCEPTED = 2;
    /** checkWinPrice: the price is out of range (not in 0 < price <= rank). */
    public static final int WIN_PRICE_ERROR = 3;

    private volatile AdInfo adInfo;
    private String sourceAppend;
    private volatile boolean reported;

    public void attach(AdInfo adInfo, String sourceAppend) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        this.reported = false;
    }

    public int getPrice() {
        AdInfo ad = adInfo;
        if (ad == null) {
            return PRICE_NO_AD;
        }
        if (ad.getFrequency() == 0) {
            return PRICE_NO_BIDDING;
        }
        return ad.getRank() < 0 ? PRICE_INVALID : ad.getRank();
    }

    public String getPriceLevel() {
        AdInfo ad = adInfo;
        return ad == null || ad.getToken() == null ? "" : ad.getToken();
    }

    /** A bid price is acceptable when the ad bids and the price lies in 0 < value <= rank. */
    public boolean checkPrice(AdInfo info, int value) {
        return info != null && info.getFrequency() != 0 && value > 0 && value <= info.getRank();
    }

    /**
     * Frequency 2 takes the media's price when it is in range (else WIN_PRICE_ERROR, and the win is
     * still reported with it); frequency 1 always takes the rank.
     */
    public int checkWinPrice(int price) {
        AdInfo ad = adInfo;
        if (ad == null || ad.getFrequency() == 0 || reported) {
            return WIN_IGNORED;
        }
        int result = WIN_ACCEPTED;
        if (ad.getFrequency() == 2) {
            if (checkPrice(ad, price)) {
                ad.setDisplayMode(price);
            } else {
                result = WIN_PRICE_ERROR;
            }
        } else if (ad.getFrequency() == 1) {
            price = ad.getRank();
            ad.setDisplayMode(price);
        }
        reportBid(ad, true, price, 0, 0, null);
        return result;
    }

    public void sendLossNotification(int price, int reason, int code, String token) {
        AdInfo ad = adInfo;
        if (ad == null || ad.getFrequency() == 0 || reported) {
            return;
        }
        reportBid(ad, false, price, code, reason, token);
    }

    /** Reports whether the ad filled, with the reason, upload flag and source. */
    public void report(AdInfo adData, boolean isFill, int reason, int upload, int source, String message) {
        java.util.Map<String, String> extra = new java.util.LinkedHashMap<>();
        extra.put("upload", String.valueOf(upload));
        extra.put("source", String.valueOf(source));
        if (sourceAppend != null) {
            extra.put("sourceAppend", sourceAppend);
        }
        if (message != null) {
            extra.put("message", message);
        }
        ReportUtil.reportBidResult(adData, isFill, getPrice(), isFill ? 0 : 1, reason, null, extra);
    }

    private void reportBid(AdInfo ad, boolean win, int price, int code, int reason, String token) {
        reported = true;
        ReportUtil.reportBidResultForServer(ad, win, price, code, null);
        ReportUtil.reportBidResult(ad, win, price, code, reason, token, null);
    }
}
