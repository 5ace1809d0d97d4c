package com.valtevio.rhsdk.bean;

/**
 * An order the order server made: its id, its content (the remark handed to the pay plugin) and
 * the server's signature.
 */
public class YDOrderBean {
    private final String order;
    private final String content;
    private final String sign;

    public YDOrderBean(String order, String content, String sign) {
        this.order = order;
        this.content = content;
        this.sign = sign;
    }

    public String getOrder() {
        return order;
    }

    public String getContent() {
        return content;
    }

}
