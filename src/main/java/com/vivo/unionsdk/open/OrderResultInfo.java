package com.vivo.unionsdk.open;

/**
 * The outcome of one order as the game gets it.
 */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }

    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }
}
