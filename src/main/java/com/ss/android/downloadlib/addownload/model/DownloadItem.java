package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** The app information that the compliance server gives for an ad (shown by the compliance pages). */
public class DownloadItem {
    public long adId;
    public long downloadId;
    public String iconUrl;
    public String appName;
    public String versionName;
    public String developerName;
    public String privacyPolicyUrl;
    public String note;
    /** Permission name and description pairs. */
    public List<Pair<String, String>> permissions = new ArrayList<>();

    /** The key of an item: the ad id when known, else the download id. */
    public static long buildId(long adId, long downloadId) {
        return adId > 0 ? adId : downloadId;
    }

    public long getId() {
        return buildId(adId, downloadId);
    }
}
