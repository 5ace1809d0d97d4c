/*
 * Holds one native ad's fields on top of AdData2 and rewrites its links once a sequence value is
 * known. The constructor hands the response JSON to the parent and to ConfigParser2, then parses a
 * hot-area list from it into actions. updateFromJson can later overwrite the share and deeplink
 * URLs, the sequence index and the tracker lists from a payload. replacePlaceholders takes the
 * first non-empty value that the actions give for the current sequence and puts it in place of a
 * fixed token in the share URL, the deeplink, the track titles and the tracker URLs. Run it after
 * any updateFromJson call that sets the sequence.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdData extends AdData2 {
    /**
     * These package-private fields have no setters in this class; ConfigParser2 gets this object
     * in the constructor.
     */
    String imageUrl;
    String iconUrl2;
    String landingPage2;
    String videoUrl2;
    int position;
    int interval;
    /**
     * Index passed to HotArea.valueForIndex in replacePlaceholders; updateFromJson sets it to -1
     * when the payload lacks the key.
     */
    int sequence;
    boolean autoPlay;
    private List<HotArea> actions;
    /**
     * Changed only through setParent; nothing in this class reads it except getParent.
     */
    private AdData parent;
    boolean hasVideo;
    /**
     * False until setVisible is called.
     */
    private boolean visible;

    public AdData(String productId, String controllerId, String ad, String sid, JSONObject json, AdPosition position) {
        super(productId, controllerId, ad, sid, AdType.NATIVE, json, position);
        ConfigParser2.parseConfig(this, json);
        // optJSONArray returns null when the key is missing or not an array, and HotArea.parseList
        // receives that null; replacePlaceholders accepts a null or empty actions list.
        setActions(HotArea.parseList(json.optJSONArray(decrypt_string.decrypt(new int[]{46490, 233, 246, 245, 238}))));
        JSONObject videoJson = json.optJSONObject(decrypt_string.decrypt(new int[]{3582, 145, 142, 155, 144, 161, 147, 151, 144, 151, 161, 142, 140, 145, 153, 140, 159, 147}));
        if (videoJson != null) {
            videoJson.optInt(decrypt_string.decrypt(new int[]{51054, 11, 0, 15, 12, 2, 11}));
        }
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final boolean hasVideo() {
        return this.hasVideo;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public final int getPosition() {
        return this.position;
    }


    public final String getIconUrl2() {
        return this.iconUrl2;
    }

    public final AdData getParent() {
        return parent;
    }

    public final String getLandingPage() {
        return landingPage2;
    }

    /**
     * If actions is null or empty, or no action gives a non-empty value, nothing changes. Example:
     * with sequence 2 and actions A and B, where A gives "" and B gives "x", every occurrence of
     * the token becomes "x".
     */
    public void replacePlaceholders() {
        String sequenceStr = null;
        boolean hasShareUrl = true;
        List<HotArea> actions = getActions();

        if (actions != null && actions.size() > 0) {
            for (HotArea hotArea : actions) {
                // Stops at the first non-empty value, so the order of actions decides which value
                // wins.
                sequenceStr = hotArea.valueForIndex(this.sequence);
                if (!TextUtils.isEmpty(sequenceStr)) {
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(sequenceStr)) {
            // A null or empty shareUrl is left alone, because calling replace on null would throw.
            if (TextUtils.isEmpty(this.shareUrl)) {
                hasShareUrl = false;
            }
            // The same token is searched for in every field below.
            String nonceStr = decrypt_string.decrypt(new int[]{31162, 229, 229, 233, 255, 232, 236, 255, 232, 229, 254, 251, 238, 251, 229, 229});
            if (hasShareUrl) {
                this.shareUrl = this.shareUrl.replace(nonceStr, sequenceStr);
            }
            List<TrackItem> trackList = getTracks();
            if (trackList != null && trackList.size() > 0) {
                // Track titles are changed in place through setTitle; null items and empty titles
                // are skipped.
                for (TrackItem trackItem : trackList) {
                    if (trackItem != null) {
                        String title = trackItem.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            trackItem.setTitle(title.replace(nonceStr, sequenceStr));
                        }
                    }
                }
            }
            List<TrackItem> eventTracks = getEventTracks();
            if (eventTracks != null && eventTracks.size() > 0) {
                for (TrackItem trackItem : eventTracks) {
                    if (trackItem != null) {
                        String title = trackItem.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            trackItem.setTitle(title.replace(nonceStr, sequenceStr));
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(this.deeplinkUrl)) {
                this.deeplinkUrl = this.deeplinkUrl.replace(nonceStr, sequenceStr);
            }
            // Each tracker list is rebuilt and then swapped into the field, so a list a caller
            // took earlier keeps its unreplaced URLs.
            List<String> tracks = clickTrackers;
            if (tracks != null && tracks.size() > 0) {
                List<String> clickTrackers = new ArrayList<>();
                for (String record : this.clickTrackers) {
                    clickTrackers.add(record.replace(nonceStr, sequenceStr));
                }
                this.clickTrackers = clickTrackers;
            }
            List<String> exposureTrackers = this.exposureTrackers;
            if (exposureTrackers != null && exposureTrackers.size() > 0) {
                // Reuses the local tracks variable to hold the new exposure list.
                tracks = new ArrayList<>();
                for (String record : this.exposureTrackers) {
                    tracks.add(record.replace(nonceStr, sequenceStr));
                }
                this.exposureTrackers = tracks;
            }
        }
    }


    public final int getInterval() {
        return interval;
    }

    public final void setParent(AdData adData) {
        this.parent = adData;
    }

    public final List<HotArea> getActions() {
        return this.actions;
    }

    public final String getVideoUrl2() {
        return this.videoUrl2;
    }

    public final void setActions(List<HotArea> actions) {
        this.actions = actions;
    }

    /**
     * The share URL, deeplink and tracker lists are overwritten only when the payload holds a
     * non-empty value. The sequence is always reset, to -1 when its key is absent. The share URL
     * and deeplink are also written into jsonData under the same keys. A null payload changes
     * nothing, and an exception prints its stack trace and skips the remaining updates.
     */
    public void updateFromJson(JSONObject payload) {
        String valueShareUrl = decrypt_string.decrypt(new int[]{21945, 216, 201, 204, 203, 213});
        String valueDeeplink = decrypt_string.decrypt(new int[]{49568, 210, 204});
        if (null != payload)
            try {
                String shareUrl = payload.optString(valueShareUrl);
                if (!TextUtils.isEmpty(shareUrl)) {
                    this.shareUrl = shareUrl;
                    this.jsonData.put(valueShareUrl, shareUrl);
                }
                String deeplinkUrl = payload.optString(valueDeeplink);
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    this.deeplinkUrl = deeplinkUrl;
                    this.jsonData.put(valueDeeplink, deeplinkUrl);
                }
                String sequenceKey = decrypt_string.decrypt(new int[]{63426, 176, 173, 182, 157, 171, 172, 166, 167, 186});
                this.sequence = payload.optInt(sequenceKey, -1);
                String clickTrackersKey = decrypt_string.decrypt(new int[]{60307, 240, 255, 250, 240, 248, 204, 254, 252, 204, 230, 225, 255});
                // parseStringList gives an empty list for a missing array, so an absent key keeps
                // the current click trackers.
                List<String> clickTrackers = JsonListParser.parseStringList(payload.optJSONArray(clickTrackersKey));
                if (clickTrackers != null && clickTrackers.size() > 0) {
                    this.clickTrackers = clickTrackers;
                }
                String exposureTrackersKey = decrypt_string.decrypt(new int[]{36877, 110, 97, 100, 110, 102, 82, 96, 98, 82, 120, 127, 97, 82, 126, 105, 102});
                List<String> exposureTrackers = JsonListParser.parseStringList(payload.optJSONArray(exposureTrackersKey));
                if (exposureTrackers != null && exposureTrackers.size() > 0) {
                    this.exposureTrackers = exposureTrackers;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Counts as cached whenever videoUrl2 is non-empty; no other field is looked at.
     */
    @Override
    public boolean isFromCache() {
        return !TextUtils.isEmpty(this.videoUrl2);
    }

    /** Taken from the cache rather than fetched for this show. */
    public boolean isPrefetched() {
        return isFromCache();
    }

    public final AdMetadata getStatInfo() {
        return getAdInfo();
    }

    /** A video file is checked against its MD5 when the response gives one. */
    public boolean needsMd5Check() {
        // Checked only when both hold: the ad has a video and getMd5 gives a non-empty value.
        return hasVideo() && !android.text.TextUtils.isEmpty(getMd5());
    }

    public boolean isVideoAd() {
        return hasVideo();
    }

    /** Share of the video to fetch ahead (1 = whole file); the response gives no other value. */
    public double getPreloadRatio() {
        return 1.0;
    }

    /**
     * Same as getPreloadRatio, so always 1.0.
     */
    public double getLimitRatio() {
        return getPreloadRatio();
    }

    /** The video's size in bytes when known, else 0. */
    public long getFileSize() {
        return 0L;
    }

    public int getVideoFileSize() {
        // Narrowing cast; while getFileSize returns 0 this gives 0.
        return (int) getFileSize();
    }
}
