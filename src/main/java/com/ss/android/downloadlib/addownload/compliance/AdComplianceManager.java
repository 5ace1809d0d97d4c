/*
 * Runs a compliance lookup for a download and passes the result to a ParseCallback. startRequest
 * checks that a network client is configured, then posts a JSON body on a background executor.
 * Success responses go to handleResponse, which parses them and calls onSuccess with a URL or
 * onFailure. Failed posts go to sendWithRetry, which reposts until the shared attemptCount reaches
 * its limit. Most failure outcomes also send an event with a status code through reportStatus.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AdComplianceManager {

    /**
     * One counter shared by every request made through the singleton. buildUrl reads it to pick a
     * host and sendWithRetry raises it. It goes back to zero on a non-empty response or when
     * retries give up.
     */
    private final AtomicInteger attemptCount = new AtomicInteger(0);

    /**
     * Holder is initialized by the JVM only on first use, so the single instance is created lazily
     * without explicit locking.
     */
    public static AdComplianceManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static AdComplianceManager instance = new AdComplianceManager();
    }

    private AdComplianceManager() {

    }

    /**
     * The host is chosen each time the URL is built. Retries rebuild the URL, so once the counter
     * reaches three the resends go to the second host.
     */
    private String buildUrl() {
        // After three attempts the second host is used
        boolean useBackupHost = attemptCount.get() >= 3;
        // Either host string is joined with the same path string, so only the host changes between
        // attempts.
        return (useBackupHost ? decrypt_string.decrypt(new int[]{60504, 48, 44, 44, 40, 43, 98, 119, 119, 57, 40, 40, 43, 118, 58, 33, 44, 61, 43, 62, 49, 61, 52, 60, 117, 58, 118, 59, 55, 53}) : decrypt_string.decrypt(new int[]{20291, 43, 55, 55, 51, 48, 121, 108, 108, 34, 51, 51, 48, 109, 33, 58, 55, 38, 48, 37, 42, 38, 47, 39, 109, 32, 44, 46}))
            + decrypt_string.decrypt(new int[]{65418, 165, 233, 255, 249, 254, 229, 231, 239, 248, 165, 235, 250, 227, 165, 235, 250, 250, 165, 238, 239, 239, 250, 213, 230, 227, 228, 225});
    }

    /**
     * With no client configured this reports 401 and returns without calling the callback.
     */
    public void startRequest(final DownloadInfo info, final ParseCallback callback) {
        NetworkClient client = DownloadGlobals.getButtonClickConfig();
        if (client == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{14100, 115, 113, 96, 80, 123, 99, 122, 120, 123, 117, 112, 90, 113, 96, 99, 123, 102, 127, 82, 117, 119, 96, 123, 102, 109, 52, 41, 41, 52, 90, 65, 88, 88}));
            reportStatus(HttpURLConnection.HTTP_UNAUTHORIZED, info);
            return;
        }
        // The post runs on the cached executor, so network work never blocks the caller's thread.
        DownloadExecutors.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                // The body is built once here, with checkPlugin true and count 4, and the same
                // bytes are reused by every retry of this request.
                postRequest(info, buildUrl(), buildRequestBody(info, true, 4), callback);
            }
        });
    }

    /**
     * Gives up once attemptCount reaches 6. With a fresh counter that is one initial attempt plus
     * six resends, each with the same body and a URL rebuilt for the current attempt. On giving up,
     * the message, the 402 report and the callback's onFailure signal the failure.
     */
    private void sendWithRetry(DownloadInfo info, String url, byte[] data, ParseCallback callback) {
        if (attemptCount.get() < 6) {
            attemptCount.incrementAndGet();
            postRequest(info, buildUrl(), data, callback);
        } else {
            showMessage(decrypt_string.decrypt(new int[]{14826, 91833, 93095, 83643, 83766, 96231, 95897, 116454, 111133, 82919, 93668, 92263, 111167}));
            // The counter is reset before reporting, so the next request starts again at the first
            // host.
            attemptCount.set(0);
            reportStatus(402, info);
            callback.onFailure();
        }
    }

    /**
     * The client is fetched again on each attempt. Retries chain from the failure callback rather
     * than from a loop: onFailure calls sendWithRetry, which calls back into this method.
     */
    private void postRequest(final DownloadInfo info, final String url, final byte[] data, final ParseCallback callback) {
        NetworkClient client = DownloadGlobals.getButtonClickConfig();
        client.post(url, data,
            decrypt_string.decrypt(new int[]{30834, 19, 2, 2, 30, 27, 17, 19, 6, 27, 29, 28, 93, 24, 1, 29, 28, 73, 82, 17, 26, 19, 0, 1, 23, 6, 79, 7, 6, 20, 95, 74}),
            0,
            new DownloadCallback() {
                @Override
                public void onSuccess(String response) {
                    handleResponse(info, response, callback);
                }

                @Override
                public void onFailure(Throwable e) {
                    // The url argument is passed along, but sendWithRetry builds a fresh URL from
                    // the current counter.
                    sendWithRetry(info, url, data, callback);
                }
            });
    }

    /**
     * The message is posted to the main handler so that the settings UI call runs on the main
     * thread.
     */
    private void showMessage(final String hint) {
        DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadGlobals.getDownloadSettings().show(6, DownloadGlobals.getContext(), null, hint, null, 0);
            }
        });
    }

    /**
     * Builds the JSON body as bytes. With checkPlugin it adds the package name, the app id and
     * count, but only if count is above 0; otherwise it adds the extra value as a string and the
     * deep link's web URL. If anything throws, the error is reported and the partly filled object
     * is still serialized, so the result is never null.
     */
    private byte[] buildRequestBody(DownloadInfo info, boolean checkPlugin, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{47185, 53, 62, 38, 63, 61, 62, 48, 53, 14, 36, 35, 61}), info.getId());
            object.put(decrypt_string.decrypt(new int[]{20945, 161, 176, 178, 186, 176, 182, 180, 142, 191, 176, 188, 180}), info.getLogExtra());
            object.put(decrypt_string.decrypt(new int[]{3444, 23, 21, 24, 24, 43, 7, 23, 17, 26, 17}), 50);
            if (checkPlugin) {
                object.put(decrypt_string.decrypt(new int[]{57273, 202, 220, 215, 221, 220, 203, 230, 201, 216, 218, 210, 216, 222, 220, 230, 215, 216, 212, 220}), DownloadGlobals.getContext().getPackageName());
                object.put(decrypt_string.decrypt(new int[]{12107, 56, 46, 37, 47, 46, 57, 20, 61, 46, 57, 56, 34, 36, 37}), DownloadGlobals.getAppInfo().appId);
                // A count of 0 or less leaves the key out entirely rather than sending zero.
                if (count > 0) {
                    object.put(decrypt_string.decrypt(new int[]{46375, 84, 83, 72, 85, 66}), count);
                }
            } else {
                object.put(decrypt_string.decrypt(new int[]{43571, 90, 87}), String.valueOf(info.getExtraValue()));
                if (info.getModel().getDeepLink() != null) {
                    // An empty web URL is only reported; the put on the following line still runs
                    // with that empty value.
                    if (TextUtils.isEmpty(info.getModel().getDeepLink().getWebUrl())) {
                        ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{29714, 101, 119, 112, 77, 103, 96, 126, 50, 123, 97, 50, 124, 103, 126, 126}));
                    }
                    object.put(decrypt_string.decrypt(new int[]{22579, 68, 86, 81, 108, 70, 65, 95}), info.getModel().getDeepLink().getWebUrl());
                } else {
                    // Without a deep link the web URL key is left out and only a message is
                    // reported.
                    ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{40878, 202, 203, 203, 222, 194, 199, 192, 197, 142, 199, 221, 142, 192, 219, 194, 194}));
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{24397, 61, 44, 63, 44, 32, 109, 47, 56, 36, 33, 41, 109, 40, 63, 63, 34, 63}));
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        return object.toString().getBytes();
    }

    private void handleResponse(DownloadInfo info, String response, ParseCallback callback) {
        try {
            if (!TextUtils.isEmpty(response)) {
                // The counter resets as soon as any non-empty response arrives, even if parsing
                // below then fails.
                attemptCount.set(0);
                ComplianceInfo complianceInfo = ComplianceInfo.fromJson(response);
                // A non-zero status gives 403. Status 0 with an empty URL gives 405. Only status 0
                // with a URL reaches onSuccess.
                if (complianceInfo.getStatus() != 0) {
                    reportStatus(403, info);
                    callback.onFailure();
                } else {
                    if (TextUtils.isEmpty(complianceInfo.getUrl())) {
                        reportStatus(405, info);
                        callback.onFailure();
                    } else {
                        callback.onSuccess(complianceInfo.getUrl());
                    }
                }
            } else {
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{11379, 1, 22, 0, 3, 28, 29, 0, 22, 83, 16, 28, 29, 7, 22, 29, 7, 83, 26, 0, 83, 29, 6, 31, 31}));
                // An empty or null response is treated as not found: 404 plus onFailure.
                reportStatus(HttpURLConnection.HTTP_NOT_FOUND, info);
                callback.onFailure();
            }
        } catch (Exception e) {
            // When anything in the block throws, the exception only goes to monitorException and
            // the callback receives neither result.
            ErrorReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{38748, 24, 51, 43, 50, 48, 51, 61, 56, 17, 53, 41, 53, 17, 61, 46, 55, 57, 40, 20, 57, 48, 44, 57, 46, 124, 44, 61, 46, 47, 57, 14, 57, 47, 44, 51, 50, 47, 57}));
        }
    }

    /**
     * Wraps the status code in a one-key JSON object and sends it as a fixed event for this
     * download.
     */
    public void reportStatus(int httpStatus, DownloadInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(decrypt_string.decrypt(new int[]{37041, 213, 222, 198, 223, 221, 222, 208, 213, 238, 220, 216, 196, 216, 238, 220, 208, 195, 218, 212, 197, 238, 215, 208, 216, 221, 238, 210, 222, 213, 212}), httpStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(
            decrypt_string.decrypt(new int[]{54772, 147, 145, 128, 171, 153, 157, 129, 157, 171, 153, 149, 134, 159, 145, 128, 171, 151, 155, 153, 132, 152, 157, 149, 154, 151, 145, 171, 145, 134, 134, 155, 134}),
            object, info
        );
    }

    /**
     * Writes the status into the caller's own object, which is changed in place, and sends it
     * under a different fixed event name.
     */
    public void reportStatusWithExtra(int httpStatus, DownloadInfo info, JSONObject object) {
        try {
            object.putOpt(decrypt_string.decrypt(new int[]{55944, 236, 231, 255, 230, 228, 231, 233, 236, 215, 229, 225, 253, 225, 215, 229, 233, 250, 227, 237, 252, 215, 251, 253, 235, 235, 237, 251, 251, 215, 250, 237, 251, 253, 228, 252}), httpStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(
            decrypt_string.decrypt(new int[]{36282, 221, 223, 206, 229, 215, 211, 207, 211, 229, 215, 219, 200, 209, 223, 206, 229, 217, 213, 215, 202, 214, 211, 219, 212, 217, 223, 229, 201, 207, 217, 217, 223, 201, 201}),
            object, info
        );
    }
}
