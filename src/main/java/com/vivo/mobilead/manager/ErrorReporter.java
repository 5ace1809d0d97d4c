package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.GetRequest;
import com.vivo.mobilead.net.HttpTask;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's error reports to the report address. A report that can't be sent is kept and
 * sent again by {@link #retryPending()} (when the network is back); {@link #flush()} saves the
 * ones still waiting so they outlive the process.
 */
public final class ErrorReporter {

    static final String PREFS = "vivo_ad_error_reports";
    static final String KEY_PENDING = "pending";

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private final List<String> pending = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean loaded;

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** url with key=value appended (value url-encoded); an empty key leaves it as it is. */
    public static String appendParam(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty()) {
            return url;
        }
        String pair = Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
        return url + (url.contains("?") ? "&" : "?") + pair;
    }

    /** Reports an error with up to three context values; sent now when immediate, else kept for the next retry. */
    public void report(Throwable error, boolean immediate, String first, String second, String third) {
        String url = RequestMethod.ERROR_REPORT_URL;
        url = appendParam(url, "error", error == null ? "" : error.getClass().getName() + ": " + error.getMessage());
        url = appendParam(url, "p1", first);
        url = appendParam(url, "p2", second);
        url = appendParam(url, "p3", third);
        final String target = url;
        if (!immediate) {
            addPending(target);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!send(target)) {
                    addPending(target);
                }
            }
        });
    }

    /** Sends every waiting report; the ones that fail again stay waiting. */
    public void retryPending() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> batch;
                synchronized (ErrorReporter.this) {
                    load();
                    batch = new ArrayList<>(pending);
                    pending.clear();
                }
                for (String url : batch) {
                    if (!send(url)) {
                        addPending(url);
                    }
                }
            }
        });
    }

    /** Saves the waiting reports once the queued sends are done. */
    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                save();
            }
        });
    }

    /** The reports still waiting to be sent. */
    public synchronized List<String> getPending() {
        load();
        return new ArrayList<>(pending);
    }

    private synchronized void addPending(String url) {
        load();
        pending.add(url);
    }

    private boolean send(String url) {
        try {
            new HttpTask<>(GetRequest.ping(url)).doRequest();
            return true;
        } catch (AdException e) {
            return false;
        }
    }

    private SharedPreferences prefs() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        loaded = true;
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_PENDING, "[]"));
            for (int i = 0; i < array.length(); i++) {
                pending.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
    }

    private synchronized void save() {
        load();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_PENDING, new JSONArray(pending).toString()).apply();
        }
    }
}
