/*
 * Wraps each URL in a CacheRecord that starts with five attempts, and runs an EventSendTask for it
 * on the settings' executor. The task persists new records, expands placeholders, sends the
 * request and then either deletes the record on success or lowers its remaining count and updates
 * or deletes it. flushEvents reloads every persisted record from the Store on a background task
 * and resubmits each one, which gives failed records more attempts until the count reaches zero.
 * The settings are read again at each stage, so the enabled and context checks apply both at
 * submission and at run time.
 */
package com.bytedance.sdk.component.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.log.api.net.HttpResponse;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class RetryEventManager implements EventManager {

    /**
     * Captured once at construction; getContext falls back to the request context when this was
     * null.
     */
    private final Context context;
    private final Store store;
    private RequestContext requestContext;

    public RetryEventManager(Store store, RequestContext requestContext) {
        this.context = requestContext.getContext();
        this.store = store;
        this.requestContext = requestContext;
    }

    public Context getContext() {
        return (context == null) ? requestContext.getContext() : context;
    }

    @Override
    public void sendEvents(String sessionId, List<String> url, boolean replaceRandom, Map<String, String> extras) {


        ConfigSettings configSettings = requestContext.getSettings();

        if (configSettings == null || requestContext.getContext() == null) return;
        if (configSettings.getExecutor() == null) return;
        if (!configSettings.isEnabled()) return;
        if (url == null || url.size() == 0) return;
        for (String uri : url) {
            // A random UUID, a separator and the current millis form a name that is unique per
            // record, so repeated URLs are stored as separate records.
            String name = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{29129, 150}) + System.currentTimeMillis();
            CacheRecord event = new CacheRecord(name, uri, replaceRandom, 5);
            EventSendTask task = new EventSendTask(event, sessionId, extras);
            configSettings.getExecutor().execute(task);
        }

    }


    @Override
    public void flushEvents(String sessionId) {

        ConfigSettings configSettings = requestContext.getSettings();
        if (configSettings == null || requestContext.getContext() == null) return;
        if (!configSettings.isEnabled()) return;
        NamedTask task = new NamedTask(decrypt_string.decrypt(new int[]{57641, 93, 91, 72, 74, 66, 111, 72, 64, 69, 76, 77, 124, 91, 69, 90})) {
            @Override
            public void run() {
                List<CacheRecord> events = store.loadAll();
                dispatchEvents(events, sessionId);
            }
        };
        task.setPriority(1);
        if (configSettings.getExecutor() != null) {
            configSettings.getExecutor().execute(task);
        }
    }

    /**
     * Reloaded records are sent with null extras, so retries never carry the extras header that
     * the first send may have had.
     */
    private void dispatchEvents(List<CacheRecord> events, String sessionId) {
        if (events == null || events.size() == 0) return;
        ConfigSettings configSettings = requestContext.getSettings();
        for (CacheRecord event : events) {
            // The settings are read once before the loop, but the executor check runs per record,
            // so a missing executor skips every record.
            if (configSettings != null && configSettings.getExecutor() != null) {
                EventSendTask task = new EventSendTask(event, sessionId, null);
                configSettings.getExecutor().execute(task);
            }
        }
    }

    /**
     * Sends one record and keeps the Store in step with the outcome. It runs on the executor and
     * reads the outer manager's settings and store.
     */
    private class EventSendTask extends NamedTask {
        private final CacheRecord event;
        private final String sessionId;
        private final Map<String, String> extras;

        private EventSendTask(CacheRecord event, String sessionId, Map<String, String> extras) {
            super(decrypt_string.decrypt(new int[]{37873, 176, 149, 130, 162, 133, 144, 133, 130}));
            this.event = event;
            this.sessionId = sessionId;
            this.extras = extras;
        }


        /**
         * Both timestamp placeholder spellings get the same millis value. Both session placeholder
         * spellings are replaced only when sessionId is non-empty; otherwise they stay in the URL
         * as written.
         */
        private String replacePlaceholders(String urlTemplate) {
            if (TextUtils.isEmpty(urlTemplate)) return urlTemplate;
            String result = urlTemplate;
            if (result.contains(decrypt_string.decrypt(new int[]{63422, 197, 234, 237, 195})) || result.contains(decrypt_string.decrypt(new int[]{56876, 115, 115, 120, 127, 115, 115}))) {
                long currentTimestamp = System.currentTimeMillis();
                result = result.replace(decrypt_string.decrypt(new int[]{63422, 197, 234, 237, 195}), String.valueOf(currentTimestamp)).replace(decrypt_string.decrypt(new int[]{56876, 115, 115, 120, 127, 115, 115}), String.valueOf(currentTimestamp));
            }
            if ((result.contains(decrypt_string.decrypt(new int[]{1908, 15, 33, 61, 48, 9})) || result.contains(decrypt_string.decrypt(new int[]{28114, 141, 141, 135, 155, 150, 141, 141}))) && !TextUtils.isEmpty(sessionId)) {
                result = result.replace(decrypt_string.decrypt(new int[]{1908, 15, 33, 61, 48, 9}), sessionId).replace(decrypt_string.decrypt(new int[]{28114, 141, 141, 135, 155, 150, 141, 141}), sessionId);
            }
            return result;
        }

        /**
         * Accepts only URLs starting with one of two scheme prefixes; null or empty gives false.
         */
        boolean isHttpUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.startsWith(decrypt_string.decrypt(new int[]{36162, 42, 54, 54, 50, 120, 109, 109})) || url.startsWith(decrypt_string.decrypt(new int[]{4443, 51, 47, 47, 43, 40, 97, 116, 116}));
        }

        /**
         * The random value can be negative. For example, nextLong returning -42 replaces the token
         * with "-42". The time token gets the current millis.
         */
        String replaceRandomAndTime(String url) {
            if (!TextUtils.isEmpty(url)) {
                // a failure stops all further replacements
                try {
                    Random secureRandom = createSecureRandom();
                    long randomValue = secureRandom.nextLong();
                    url = url.replace(decrypt_string.decrypt(new int[]{57230, 213, 253, 253, 209, 252, 239, 224, 234, 225, 227, 211}), String.valueOf(randomValue));
                    long currentTime = System.currentTimeMillis();
                    url = url.replace(decrypt_string.decrypt(new int[]{41223, 92, 116, 116, 88, 115, 110, 106, 98, 116, 115, 102, 106, 119, 90}), String.valueOf(currentTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return url;
        }

        @Override
        public void run() {
            ConfigSettings configSettings = requestContext.getSettings();
            if (configSettings == null || requestContext.getContext() == null) return;
            if (!configSettings.isEnabled()) return;
            String eventUrl = event.getValue();
            if (!isHttpUrl(eventUrl)) {
                return;
            }
            // A record with no attempts left is removed instead of sent.
            if (event.getCount() == 0) {
                store.delete(event);
                return;
            }
            try {
                // onSendStart is called before the canSend check, so it runs even when nothing is
                // sent.
                configSettings.onSendStart();
                // a fresh record still has all 5 attempts and is persisted before its first send
                if (event.getCount() == 5) {
                    store.insert(event);
                }
                // When sending is not allowed, the record stays stored with its count unchanged,
                // so a later flush tries it again.
                if (!configSettings.canSend(RetryEventManager.this.getContext()))
                    return;
                long startTime = System.currentTimeMillis();
                String eventUrlForMonitoring = event.getValue();
                String eventUrlForTesting = eventUrlForMonitoring;
                // Placeholders are expanded only in mode 0; any other mode sends the stored URL
                // unchanged.
                if (configSettings.getUrlReplaceMode() == 0) {
                    eventUrlForTesting = replacePlaceholders(event.getValue());
                    if (event.isEnabled()) {
                        eventUrlForTesting = replaceRandomAndTime(eventUrlForTesting);
                    }
                }
                PostRequest request = configSettings.createRequest();
                if (request == null) return;
                request.addHeader(decrypt_string.decrypt(new int[]{41788, 105, 79, 89, 78, 17, 125, 91, 89, 82, 72}), configSettings.getHeaderValue());
                request.addHeader(decrypt_string.decrypt(new int[]{23080, 75, 91, 66, 119, 75, 68, 65, 77, 70, 92, 119, 91, 71, 93, 90, 75, 77, 119, 78, 90, 71, 69}), decrypt_string.decrypt(new int[]{11970, 243}));
                // Extras are serialized into a single JSON object header, and only when they were
                // given to sendEvents.
                if (extras != null) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                    request.addHeader(decrypt_string.decrypt(new int[]{19580, 31, 15, 22, 35, 25, 4, 8, 14, 29, 35, 21, 18, 26, 19}), object.toString());
                }
                request.setUrl(eventUrlForTesting);
                HttpResponse response = null;
                try {
                    // If execute returns null, the next line throws inside this try, and the send
                    // is treated like a failed request with a null response.
                    response = request.execute();
                    configSettings.recordSuccess(response.isSuccessful());
                } catch (Throwable e) {
                    // a failed request leaves the response null
                }
                String tag = decrypt_string.decrypt(new int[]{34504, 188, 186, 169, 171, 163, 189, 186, 164});
                // On success the record is deleted and the result is reported as 200, whatever the
                // actual response code was.
                if (response != null && response.isSuccessful()) {
                    store.delete(event);
                    LogHelper.logDebug(tag, decrypt_string.decrypt(new int[]{27790, 250, 252, 239, 237, 229, 174, 253, 251, 237, 237, 235, 253, 253, 174, 180, 174}) + event.getValue(), requestContext);
                    configSettings.reportResult(true, 200, null, eventUrlForTesting, System.currentTimeMillis() - startTime);
                } else {
                    // One specific response code removes the record right away and its message is
                    // logged.
                    if (response != null && response.getCode() == 8848) {
                        LogUtils.log(tag, decrypt_string.decrypt(new int[]{58857, 139, 133, 134, 138, 130, 201, 156, 155, 133, 201, 211, 201}) + response.getMessage());
                        store.delete(event);
                    }
                    LogHelper.logDebug(tag, decrypt_string.decrypt(new int[]{22111, 43, 45, 62, 60, 52, 127, 57, 62, 54, 51, 127, 101, 127}) + event.getValue(), requestContext);
                    // Counts down the retries. A new record starts at 5 and is stored before its
                    // first send; each failure lowers the count and updates the record, and the
                    // failure that brings it to 0 deletes it, so at most five sends happen per
                    // record.
                    event.setCount(event.getCount() - 1);
                    if (event.getCount() == 0) {
                        store.delete(event);
                        LogHelper.logDebug(tag, decrypt_string.decrypt(new int[]{8255, 75, 77, 94, 92, 84, 31, 89, 94, 86, 83, 31, 94, 81, 91, 31, 91, 90, 83, 90, 75, 90, 31, 5, 31}) + event.getValue(), requestContext);
                    } else {
                        store.update(event);
                    }
                    // Without a response, the failure is reported with code 0 and no message.
                    if (response != null) {
                        configSettings.reportResult(false, response.getCode(), response.getMessage(), eventUrlForTesting, System.currentTimeMillis() - startTime);
                    } else {
                        configSettings.reportResult(false, 0, null, eventUrlForTesting, System.currentTimeMillis() - startTime);
                    }
                }
            } catch (Throwable th) {
                // errors while sending are ignored
            }
        }
    }

    @Override
    public void release() {
    }


    /**
     * On API 26 and above it prefers SecureRandom.getInstanceStrong and falls back to a default
     * SecureRandom if that throws; older versions always get the default.
     */
    private static Random createSecureRandom() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        }
        return new SecureRandom();
    }

}
