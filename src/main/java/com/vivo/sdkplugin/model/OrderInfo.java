package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.LoadResult;

/**
 * The anti-addiction server's answer: status (1 = limited), the play minutes left, the minutes
 * between status polls and the record's ids.
 */
public class OrderInfo extends LoadResult {
    private int status;
    private String detail;
    private int intervalMinutes;
    private String orderId;
    private String orderNumber;
    private int timerMinutes;
    private int payType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public void setAmount(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setTransNo(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getTimerMinutes() {
        return timerMinutes;
    }

    public void setCount(int timerMinutes) {
        this.timerMinutes = timerMinutes;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
