package com.ss.android.downloadlib.addownload.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the ad records (AdDownloadInfo JSON) in SharedPreferences, one entry per ad id. */
public class DownloadModelStore {
    static final String PREFS = "sp_ad_download_event";
    private static final DownloadModelStore INSTANCE = new DownloadModelStore();

    public static DownloadModelStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = DownloadGlobals.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(AdDownloadInfo info) {
        SharedPreferences prefs = prefs();
        if (info == null || prefs == null) {
            return;
        }
        prefs.edit().putString(String.valueOf(info.getId()), info.toJson().toString()).apply();
    }

    public void saveAll(Collection<AdDownloadInfo> infos) {
        SharedPreferences prefs = prefs();
        if (infos == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (AdDownloadInfo info : infos) {
            if (info != null) {
                editor.putString(String.valueOf(info.getId()), info.toJson().toString());
            }
        }
        editor.apply();
    }

    /** Every stored record by the ad id it was saved under; unreadable entries are skipped. */
    public ConcurrentHashMap<Long, AdDownloadInfo> loadAll() {
        ConcurrentHashMap<Long, AdDownloadInfo> result = new ConcurrentHashMap<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                AdDownloadInfo info = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (info != null) {
                    result.put(Long.parseLong(entry.getKey()), info);
                }
            } catch (Exception ignored) {
                // A broken entry is dropped.
            }
        }
        return result;
    }

    public void remove(Collection<Long> adIds) {
        SharedPreferences prefs = prefs();
        if (adIds == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Long id : adIds) {
            editor.remove(String.valueOf(id));
        }
        editor.apply();
    }
}
