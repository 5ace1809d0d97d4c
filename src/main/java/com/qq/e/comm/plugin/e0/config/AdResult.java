package com.qq.e.comm.plugin.e0.config;

/**
 * The outcome of loading one mediated ad: the ad, its load status, bid price, id, time taken and
 * error. Chains read some values under other names (getLoadState for the status, getMaxPrice for
 * the price, getTag and getSource for the id, getCount and getMinPrice for the time, which the
 * chains keep in the item's price field, where the waterfall also puts its bid request's time,
 * getDescription for the message).
 */
public class AdResult<T> {
    private T ad;
    private int status;
    private int price;
    private String adId;
    private Integer costTime;
    private Integer errorCode;
    private String message;

    public T getAd() {
        return ad;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLoadState() {
        return status;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMaxPrice() {
        return price;
    }

    public Integer getMinPrice() {
        return costTime;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTag() {
        return adId;
    }

    public String getSource() {
        return adId;
    }

    public Integer getCostTime() {
        return costTime;
    }

    public void setCostTime(Integer costTime) {
        this.costTime = costTime;
    }

    public Integer getCount() {
        return costTime;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getDescription() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
