package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

/** What the host app tells an ad load about its signed-in user and extra developer data. */
public class LoadAdParams {
    private String uin;
    private String loginOpenid;
    private String loginAppId;
    private LoginType loginType;
    private final Map<String, String> devExtra = new HashMap<>();

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String openid) {
        this.loginOpenid = openid;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String appId) {
        this.loginAppId = appId;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType type) {
        this.loginType = type;
    }

    public Map<String, String> getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(Map<String, String> extra) {
        devExtra.clear();
        if (extra != null) {
            devExtra.putAll(extra);
        }
    }
}
