package com.valtevio.rhsdk.bean;

/**
 * A user's ID card number and name, sent for real-name registration.
 */
public class IdentityInfo {
    private final String userId;
    private final String idName;
    private final String idCard;

    public IdentityInfo(String userId, String idName, String idCard) {
        this.userId = userId;
        this.idName = idName;
        this.idCard = idCard;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdCard() {
        return idCard;
    }
}
