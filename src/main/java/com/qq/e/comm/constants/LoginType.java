package com.qq.e.comm.constants;

/** How the user signed in to the host app; forwarded inside ad requests. */
public enum LoginType {
    Unknow(0), WeiXin(1), QQ(2);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
