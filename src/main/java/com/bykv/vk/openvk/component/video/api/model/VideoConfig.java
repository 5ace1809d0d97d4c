/*
 * Holds the settings for playing one video: a primary and an optional fallback VideoInfo2, player
 * and source mode, cache and preload numbers, network timeouts and free-form extras. Most media
 * getters pick one info the way getActive does: the fallback when isFallbackUsable allows it, else
 * the primary, else a fixed default. Whether the fallback is used depends on the source mode given
 * at construction, the fallback's URL, the mode from AppContext and the player type, so a later
 * setPlayerType can switch which info these getters read. Extras live in two places: a JSON object
 * read by key and a map guarded by this object's lock.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoConfig implements Serializable {

    private String source;

    private VideoInfo2 primary;

    private VideoInfo2 fallback;

    private int chunkSize = 200 * 1024;

    private String cacheKey;

    /**
     * Count of preloads; isPreloaded turns true once markPreloaded has run at least once.
     */
    private int preloadCount = 0;

    private boolean muted;

    private boolean looping;

    private int preloadSize;

    private int cacheMode = 0;

    /**
     * sourceMode takes policyType, and only the value 1 lets isFallbackUsable pick fallbackInfo.
     * The initializers of playerType and sourceMode run before this body even though they are
     * written below, so the passed values are not reset to 0.
     */
    public VideoConfig(String source, VideoInfo2 videoInfo, VideoInfo2 fallbackInfo, int playerType, int policyType) {
        this.source = source;
        this.primary = videoInfo;
        this.fallback = fallbackInfo;
        this.playerType = playerType;
        this.sourceMode = policyType;
    }


    private int bufferSize;

    /**
     * Starts empty and is never replaced here, so the readers below never meet null; callers fill
     * it through getExtraJson.
     */
    private JSONObject extraJson = new JSONObject();

    private int playerType = 0;

    private int sourceMode = 0;

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * optInt gives 0 when the key is absent or its value can't be read as a number.
     */
    public int getFirstExtraInt() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public int getSecondExtraInt() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }

    public String getExtraString() {
        return extraJson.optString(decrypt_string.decrypt(new int[]{}));
    }

    private List<String> urls;

    private String coverUrl;

    private long startPosition;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int videoType;

    public String url;
    /**
     * Map for ad-hoc values; putExtra and getExtra lock on this config around each access.
     */
    public final HashMap<String, Object> extras = new HashMap<>();

    /**
     * Connect, read and write timeouts all start at 10000, and their setters accept any int
     * without checks.
     */
    private int connectTimeout = 10000;

    private int readTimeout = 10000;

    private int writeTimeout = 10000;

    private int retryTimes = 0;

    private int retryCount;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Returns getBufferSize of the info that getActive would pick, or 0 when there is neither
     * fallback nor primary.
     */
    public int getDuration() {
        if (isFallbackUsable()) {

            return fallback.getBufferSize();
        } else if (primary != null) {

            return primary.getBufferSize();
        }
        return 0;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }



    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** The number of bytes to preload (the same as getPreloadSize). */
    public int getWidth() {
        return getPreloadSize();
    }

    public int getPreloadSize() {
        return preloadSize;
    }

    public void setPreloadSize(int preloadSize) {
        this.preloadSize = preloadSize;
    }



    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public long getSizeBytes() {
        if (isFallbackUsable()) {

            return fallback.getTotalSize();
        } else if (primary != null) {

            return primary.getTotalSize();
        }
        return 0;
    }

    /**
     * Returns the chosen info's isNotCached; with no info at all it answers true.
     */
    public boolean isEnabled() {
        if (isFallbackUsable()) {

            return fallback.isNotCached();
        } else if (primary != null) {

            return primary.isNotCached();
        }
        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * True only when all three checks pass: source mode is 1, the fallback exists with a non-empty
     * URL, and the runtime check below allows it. Example: sourceMode 1, a fallback URL,
     * AppContext mode 0 and playerType 1 give true; the same with playerType 0 gives false, and
     * the getters then read the primary.
     */
    public boolean isFallbackUsable() {

        if (sourceMode != 1) {
            return false;
        }

        if (fallback == null || TextUtils.isEmpty(fallback.getUrl())) {
            return false;
        }

        // mode 2 depends only on the SDK level, otherwise on the player type
        boolean ret;
        if (AppContext.getMode() == 2) {
            // VERSION_CODES.O is API level 26, so on API 25 or lower mode 2 never uses the
            // fallback.
            ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        } else {
            ret = (playerType == 1);
        }

        return ret;
    }

    /**
     * Returns the chosen info's getSpeed; -1 marks that neither info is present.
     */
    public float getAspectRatio() {
        if (isFallbackUsable()) {

            return fallback.getSpeed();
        } else if (primary != null) {

            return primary.getSpeed();
        }
        return -1f;
    }

    /**
     * A primary with an empty URL is still returned, unlike the fallback, whose URL must be
     * non-empty to be chosen.
     */
    public String getVideoUrl() {
        if (isFallbackUsable()) {

            return fallback.getUrl();
        } else if (primary != null) {

            return primary.getUrl();
        }
        return null;
    }

    public String getCoverPath() {
        if (isFallbackUsable()) {

            return fallback.getMd5();
        } else if (primary != null) {

            return primary.getMd5();
        }
        return null;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Changing the player type can flip isFallbackUsable whenever the AppContext mode is not 2.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value, since HashMap
     * allows null values.
     */
    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public VideoInfo2 getPrimary() {
        return primary;
    }

    public VideoInfo2 getFallback() {
        return fallback;
    }

    /**
     * Returns the info that the media getters read from: the fallback if usable, else the primary,
     * else null.
     */
    public VideoInfo2 getActive() {
        if (isFallbackUsable()) {
            return fallback;
        } else if (primary != null) {
            return primary;
        }
        return null;
    }

    /** The height of the video that plays (the fallback one when it is used), 0 without one. */
    public int getHeight() {
        VideoInfo2 active = getActive();
        return active == null ? 0 : active.getHeight();
    }

    private int scene;

    private String slotType;

    /** The page kind that plays this video (1: the ad's own player). */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /** The ad slot type of the playing ad, as text. */
    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    /** True once the video has been preloaded into the cache for this config. */
    public boolean isPreloaded() {
        return preloadCount > 0;
    }

    /** Counts one preload of this video into the cache. */
    public void markPreloaded() {
        preloadCount++;
    }

    /**
     * volatile, so a markFinished on one thread is seen by isFinished on another without locking.
     */
    private volatile boolean finished;

    /** Marks this video's play as finished (an early end at the valid play duration). */
    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Unlike extraJson, stays null until setPlayerExtra is called.
     */
    private JSONObject playerExtra;

    /** Extra options the ad gives its player. */
    public void setPlayerExtra(JSONObject playerExtra) {
        this.playerExtra = playerExtra;
    }

    public JSONObject getPlayerExtra() {
        return playerExtra;
    }
}
