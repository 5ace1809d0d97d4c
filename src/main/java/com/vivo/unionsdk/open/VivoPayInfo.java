package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order the game asks the platform to charge. Amounts are in fen, as the game gives them.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String token;
    private String uid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private boolean unitConverted;
    private final Map<String, String> extraMap = new HashMap<>();

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Pay results come back under the platform's transaction number, or the CP order number when
     * the game gave none.
     */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /**
     * True when the order carries a second number beside the CP order: an agreement number.
     */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    /**
     * Older platform versions take the amount in yuan; converts the fen amount once.
     */
    public void unitConvert() {
        if (unitConverted || TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
            unitConverted = true;
        } catch (NumberFormatException ignored) {
            // left as given
        }
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extuid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("transNo", transNo);
        map.put("accessOpenid", accessOpenid);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("token", token);
        map.put("uid", uid);
        map.put("withholdPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.putAll(extraMap);
        return map;
    }
}
