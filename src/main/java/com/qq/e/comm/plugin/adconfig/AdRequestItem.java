/*
 * Holds one ad request entry, with its id, type, settings and an encrypted payload, and turns that
 * payload into a usable string on first use. The JSON constructor fills fields through
 * ConfigParser3 and picks the state from whether an encrypted payload is present, while the other
 * constructors set the state directly. Getters that read config.adConfig throw
 * NullPointerException when config or adConfig is null; getHostUrlCount checks both and getExt
 * checks config. toJsonString and loadPayload cache their results in fields, so later calls reuse
 * the first outcome.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.PerfMonitor;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestItem {
    /**
     * Starts at -1; loadPayload sets it to 7, 8 or 9 when decoding fails, and volatile makes that
     * write visible to other threads.
     */
    public volatile int errorCode = -1;
    String encryptedPayload;
    int type;
    String id;
    AdSettings config;
    /**
     * Volatile so that the unlocked first check in loadPayload sees a value written inside the
     * lock.
     */
    private volatile String payload;
    private int state;
    private String jsonCache;
    private JSONObject json;
    int sourceType;

    public AdRequestItem(String id) {
        this.id = id;
        // State is 2 for an item with only an id, 4 when a source type is given, and from the JSON
        // constructor 1 or 4.
        this.state = 2;
    }

    public AdRequestItem(String id, int sourceType) {
        this.id = id;
        this.sourceType = sourceType;
        this.state = 4;
    }

    public AdRequestItem(JSONObject json) {
        this.json = json;
        ConfigParser3.parse(this, json);
        // After ConfigParser3 has run, a non-empty encryptedPayload gives state 1 and an empty or
        // null one gives 4.
        this.state = TextUtils.isEmpty(encryptedPayload) ? 4 : 1;
    }

    public AdRequestItem(JSONObject json, int i) {
        this(json);
        // The explicit state replaces whatever the JSON constructor chose.
        this.state = i;
    }

    /**
     * Clearing both strings makes hasNoData true and stops loadPayload from trying again.
     */
    private void clearCache() {
        payload = null;
        encryptedPayload = null;
    }

    public boolean hasNoData() {
        return TextUtils.isEmpty(payload) && TextUtils.isEmpty(encryptedPayload);
    }

    /**
     * May return null when the settings had no extras array.
     */
    public JSONArray getExtras() {
        return this.config.adConfig.extras;
    }

    /**
     * Narrows the double, so the default -1.0 becomes -1.0f.
     */
    public float getRatio() {
        return (float) this.config.adConfig.ratio;
    }

    public int getTemplateId() {
        return this.config.adConfig.templateId;
    }

    public int getType() {
        return this.type;
    }

    public int getMaxDuration() {
        return this.config.adConfig.maxDuration;
    }

    public int getDisplayType() {
        return this.config.adConfig.displayType;
    }

    public int getPriority() {
        return this.config.adConfig.priority;
    }

    int getLayout() {
        return this.config.adConfig.layout;
    }

    public String getDeeplink() {
        return this.config.adConfig.deeplink;
    }

    public final String getId() {
        return this.id;
    }

    public final int getState() {
        return this.state;
    }

    public int getSkipTime() {
        return this.config.adConfig.skipTime;
    }

    public String toJsonString() {
        // Built once: an item made from JSON serializes that object, while the other constructors
        // get a new object with the id and, only when present, the encrypted payload; the cached
        // string is returned afterwards even if fields change.
        if (TextUtils.isEmpty(this.jsonCache)) {
            if (this.json == null) {
                JsonBuilder builder = new JsonBuilder();
                String id = this.id;
                builder.put(decrypt_string.decrypt(new int[]{37765, 236, 225}), id);
                if (!TextUtils.isEmpty(this.encryptedPayload)) {
                    String encrypted = this.encryptedPayload;
                    builder.put(decrypt_string.decrypt(new int[]{49168, 116, 113, 100, 113}), encrypted);
                }
                this.json = builder.getJson();
            }
            this.jsonCache = this.json.toString();
        }
        return this.jsonCache;
    }

    public int getPlayMode() {
        return this.config.adConfig.playMode;
    }

    public int getLevel() {
        return this.config.adConfig.level;
    }

    public String getLandingUrl() {
        return this.config.adConfig.landingUrl;
    }

    // Decodes the payload once, records the error code on failure and reports the attempt
    public final String loadPayload() {
        // Double-checked locking: the outer test skips the lock once payload is set or nothing is
        // left to decode, and the inner test repeats it because another thread may have finished
        // while this one waited.
        if (this.payload == null && !TextUtils.isEmpty(this.encryptedPayload)) {
            synchronized (this) {
                if (this.payload == null && !TextUtils.isEmpty(this.encryptedPayload)) {
                    PerfMonitor.Task loggerUtil = PerfMonitor.begin();
                    try {
                        // The result of CryptoUtil.encryptString must parse as a JSON object;
                        // payload is then replaced by one string field of it, which is empty if
                        // that key is absent.
                        this.payload = CryptoUtil.encryptString(this.encryptedPayload);
                        if (TextUtils.isEmpty(this.payload)) {
                            // An empty result records code 7 and drops both strings.
                            this.errorCode = 7;
                            clearCache();
                        } else {
                            JSONObject jsonObject = new JSONObject(this.payload);
                            String key = decrypt_string.decrypt(new int[]{57003, 196, 217, 194, 204, 194, 197, 244, 207, 202, 223, 202});
                            this.payload = jsonObject.optString(key);
                            String tag = decrypt_string.decrypt(new int[]{60055, 227, 231, 251, 200, 254, 249, 241, 248, 200, 249, 246, 227, 254, 225, 242});
                            SdkLogger.log(tag, this.payload);
                        }
                    } catch (Exception e) {
                        // A JSON parse failure gives 9 and any other exception 8; clearing both
                        // fields means this and every later call return null without retrying.
                        this.errorCode = e instanceof JSONException ? 9 : 8;
                        clearCache();
                    }
                    // The timing is reported with the item's id whether decoding succeeded or
                    // failed, but only on the call that did the work.
                    ReportParams params = new ReportParams();
                    params.setId(getId());
                    PerfMonitor.end(2230100, loggerUtil, params);
                }
            }
        }
        // Null when there was nothing to decode or decoding failed, otherwise the cached string.
        return this.payload;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public boolean isEnabled() {
        return this.config.enabled;
    }

    boolean isAutoPlay() {
        return this.config.adConfig.autoPlay;
    }

    public boolean isLooping() {
        return this.config.adConfig.looping;
    }

    /**
     * Tests the item's own type field, unlike isFlagged, which reads the typeTwo flag from its
     * settings.
     */
    public boolean isTypeTwo() {
        return this.type == 2;
    }

    public boolean isFlagged() {
        return this.config.typeTwo;
    }

    public boolean isNotPreferred() {
        return this.config.adConfig.notPreferred;
    }

    public boolean isMuted() {
        return this.config.adConfig.muted;
    }

    /** How many host URLs (extras) the item's config lists; 0 without config. */
    public int getHostUrlCount() {
        // Each link in the chain is checked, so an item without settings, ad config or extras
        // counts 0.
        if (this.config == null || this.config.adConfig == null || this.config.adConfig.extras == null) {
            return 0;
        }
        return this.config.adConfig.extras.length();
    }

    /** The item's extended (type-two) display flag from its settings; false without settings. */
    public boolean getExt() {
        return this.config != null && this.config.typeTwo;
    }
}
