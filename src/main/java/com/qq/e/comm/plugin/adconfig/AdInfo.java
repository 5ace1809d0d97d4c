package com.qq.e.comm.plugin.adconfig;

/** A short notice block of an ad response (AdInfoParser2 fills it): a code, texts and a link. */
class AdInfo {
    int code;
    String title;
    String desc;
    String tip;
    String url;
}
