package com.qq.e.comm.plugin.track;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.HttpRequestUtil;

/** Calls an ad's tracking url (a GET whose answer is not read); an empty url is skipped. */
public class TrackReporter {

    public static void report(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpRequestUtil.sendGetRequest(url);
        }
    }
}
