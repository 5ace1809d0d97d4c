package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.PromoteUtil;

/** Whether ads may open WeChat mini programs for the media's WeChat app id. */
public final class WxApiManager {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static volatile WxApiManager instance;
    private final Context context;

    private WxApiManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static WxApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager(context);
                }
            }
        }
        return instance;
    }

    /** The media gave an app id and WeChat is installed. */
    public boolean isSupportedApi(String appId) {
        return !TextUtils.isEmpty(appId) && PromoteUtil.isAppInstalled(context, WECHAT_PACKAGE);
    }
}
