/*
 * Parses up to three nested objects from an ad's ext JSON: two VideoInfo2 video descriptions,
 * primary and secondary, and one VideoInfo image description. fillJson writes them back. The
 * static helpers reach the parsed data through the AdModel via getWrapper and return a default
 * when the ad or its wrapper is null. Most helpers then choose a source in a fixed order:
 * PlayableConfig when LiveMetricsReporter.canReport(ad) is true, imageInfo for image ads, and
 * primaryVideo otherwise. buildVideoInfo merges these sources into a new VideoInfo2, and
 * buildVideoRequest packs that with a cache directory into a VideoConfig. getOrCreatePrimaryVideo
 * can store a primary video built from imageInfo, and several helpers call it.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.util.Md5Utils;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoWrapper {
    /**
     * Null unless ext held the nested object, setPrimaryVideo supplied one, or
     * getOrCreatePrimaryVideo built one from imageInfo.
     */
    private VideoInfo2 primaryVideo;
    private VideoInfo2 secondaryVideo;
    private VideoInfo imageInfo;

    public VideoInfoWrapper() {
    }

    /**
     * ext must be non-null because it is dereferenced at once. The key strings are decoded once
     * per construction and shared by the primary and secondary blocks, so both video objects are
     * parsed with identical keys.
     */
    public VideoInfoWrapper(JSONObject ext) {
        JSONObject primary = ext.optJSONObject(decrypt_string.decrypt(new int[]{0xd1c4, 0xb2, 0xad, 0xa0, 0xa1, 0xab}));
        String KEY_PLAY_STATE = decrypt_string.decrypt(new int[]{0x67a9, 0xcc, 0xd1, 0xcc, 0xca, 0xdc, 0xdd, 0xcc, 0xf6, 0xca, 0xc8, 0xca, 0xc1, 0xcc, 0xcd, 0xf6, 0xdd, 0xd0, 0xd9, 0xcc});
        String KEY_CACHE_STATE = decrypt_string.decrypt(new int[]{0x9dc6, 0xb4, 0xa3, 0xb1, 0xa7, 0xb4, 0xa2, 0x99, 0xb0, 0xaf, 0xa2, 0xa3, 0xa9, 0x99, 0xa5, 0xa7, 0xa5, 0xae, 0xa3, 0xa2, 0x99, 0xb2, 0xbf, 0xb6, 0xa3});
        String KEY_BUFFER_SIZE = decrypt_string.decrypt(new int[]{0x5e1b, 0x6d, 0x72, 0x7f, 0x7e, 0x74, 0x44, 0x6b, 0x69, 0x7e, 0x77, 0x74, 0x7a, 0x7f, 0x44, 0x68, 0x72, 0x61, 0x7e});
        String KEY_WIDTH = decrypt_string.decrypt(new int[]{0x7851, 0x37, 0x30, 0x3d, 0x3d, 0x33, 0x30, 0x32, 0x3a, 0xe, 0x34, 0x3f, 0x35, 0x32, 0x30, 0x23, 0x35, 0xe, 0x3b, 0x24, 0x35, 0x36, 0x34});
        String KEY_SPEED = decrypt_string.decrypt(new int[]{0xbea5, 0xd5, 0xc9, 0xc4, 0xdc, 0xfa, 0xd6, 0xd5, 0xc0, 0xc0, 0xc1, 0xfa, 0xd7, 0xc4, 0xd1, 0xcc, 0xca});
        String KEY_VIDEO_FORMAT = decrypt_string.decrypt(new int[]{0x31b3, 0xd6, 0xdd, 0xd7, 0xd0, 0xd2, 0xc1, 0xd7});
        String KEY_URL = decrypt_string.decrypt(new int[]{0x1aba, 0xcc, 0xd3, 0xde, 0xdf, 0xd5, 0xe5, 0xcf, 0xc8, 0xd6});
        String KEY_VIDEO_ID = decrypt_string.decrypt(new int[]{0x7268, 0xb, 0x7, 0x1e, 0xd, 0x1a, 0x37, 0x1d, 0x1a, 0x4});
        String KEY_DURATION = decrypt_string.decrypt(new int[]{0xaca6, 0xd0, 0xcf, 0xc2, 0xc3, 0xc9, 0xf9, 0xc2, 0xd3, 0xd4, 0xc7, 0xd2, 0xcf, 0xc9, 0xc8});
        String KEY_RESOLUTION = decrypt_string.decrypt(new int[]{0xbd54, 0x26, 0x31, 0x27, 0x3b, 0x38, 0x21, 0x20, 0x3d, 0x3b, 0x3a});
        String KEY_HEIGHT = decrypt_string.decrypt(new int[]{0xe1bd, 0xde, 0xd2, 0xcb, 0xd8, 0xcf, 0xe2, 0xca, 0xd4, 0xd9, 0xc9, 0xd5});
        String KEY_PRIORITY = decrypt_string.decrypt(new int[]{0x3f0e, 0x6d, 0x61, 0x78, 0x6b, 0x7c, 0x51, 0x66, 0x6b, 0x67, 0x69, 0x66, 0x7a});
        String KEY_BITRATE = decrypt_string.decrypt(new int[]{0x140c, 0x7f, 0x78, 0x6d, 0x7e, 0x78});
        String KEY_VIDEO_MD5 = decrypt_string.decrypt(new int[]{0x3563, 0x5, 0xa, 0xf, 0x6, 0x3c, 0xb, 0x2, 0x10, 0xb});
        String KEY_VIDEO_SIZE = decrypt_string.decrypt(new int[]{0x62b4, 0xc7, 0xdd, 0xce, 0xd1});

        if (primary != null) {
            primaryVideo = new VideoInfo2();
            primaryVideo.setPriority(primary.optInt(KEY_PRIORITY));
            primaryVideo.setHeight(primary.optInt(KEY_HEIGHT));
            primaryVideo.setResolution(primary.optString(KEY_RESOLUTION));
            primaryVideo.setTotalSize(primary.optLong(KEY_VIDEO_SIZE));
            primaryVideo.setDuration(primary.optDouble(KEY_DURATION));
            primaryVideo.setVideoId(primary.optString(KEY_VIDEO_ID));
            primaryVideo.setUrl(primary.optString(KEY_URL));
            primaryVideo.setFormat(primary.optString(KEY_VIDEO_FORMAT));
            primaryVideo.setMd5(primary.optString(KEY_VIDEO_MD5));
            // Defaults when a key is missing: speed and bitrate are -1, width, cache state and
            // play state are 0, and buffer size is 300 * 1024 = 307200. Keys read without a
            // default get optInt's 0, optString's empty string or optDouble's NaN.
            primaryVideo.setSpeed((float) primary.optDouble(KEY_SPEED, -1));
            primaryVideo.setWidth(primary.optInt(KEY_WIDTH, 0));
            primaryVideo.setBufferSize(primary.optInt(KEY_BUFFER_SIZE, 300 * 1024));
            primaryVideo.setCacheState(primary.optInt(KEY_CACHE_STATE, 0));
            primaryVideo.setPlayState(primary.optInt(KEY_PLAY_STATE, 0));
            primaryVideo.setBitrate(primary.optDouble(KEY_BITRATE, -1));
        }
        // Reads the same fields as the primary block, so any change to one block should be made in
        // the other too.
        JSONObject secondary = ext.optJSONObject(decrypt_string.decrypt(new int[]{0xcda2, 0xca, 0x90, 0x94, 0x97, 0xfd, 0xd4, 0xcb, 0xc6, 0xc7, 0xcd}));
        if (secondary != null) {
            secondaryVideo = new VideoInfo2();
            secondaryVideo.setPriority(secondary.optInt(KEY_PRIORITY));
            secondaryVideo.setHeight(secondary.optInt(KEY_HEIGHT));
            secondaryVideo.setResolution(secondary.optString(KEY_RESOLUTION));
            secondaryVideo.setTotalSize(secondary.optLong(KEY_VIDEO_SIZE));
            secondaryVideo.setDuration(secondary.optDouble(KEY_DURATION));
            secondaryVideo.setVideoId(secondary.optString(KEY_VIDEO_ID));
            secondaryVideo.setUrl(secondary.optString(KEY_URL));
            secondaryVideo.setFormat(secondary.optString(KEY_VIDEO_FORMAT));
            secondaryVideo.setMd5(secondary.optString(KEY_VIDEO_MD5));
            secondaryVideo.setSpeed((float) secondary.optDouble(KEY_SPEED, -1));
            secondaryVideo.setWidth(secondary.optInt(KEY_WIDTH, 0));
            secondaryVideo.setBufferSize(secondary.optInt(KEY_BUFFER_SIZE, 300 * 1024));
            secondaryVideo.setCacheState(secondary.optInt(KEY_CACHE_STATE, 0));
            secondaryVideo.setPlayState(secondary.optInt(KEY_PLAY_STATE, 0));
            secondaryVideo.setBitrate(secondary.optDouble(KEY_BITRATE, -1));
        }
        JSONObject image = ext.optJSONObject(decrypt_string.decrypt(new int[]{0x9a8c, 0xed, 0xf9, 0xe8, 0xe5, 0xe3}));
        if (image != null) {
            imageInfo = new VideoInfo();
            imageInfo.setTitle(image.optString(decrypt_string.decrypt(new int[]{0xca30, 0x51, 0x45, 0x54, 0x59, 0x5f, 0x6f, 0x45, 0x42, 0x5c})));
            // The missing-key defaults for count, offset, total size and the ratio field all equal
            // Integer.MIN_VALUE in their own types (int, long, double). Code that reads these
            // values can therefore test them against the same sentinel.
            imageInfo.setCount(image.optInt(decrypt_string.decrypt(new int[]{0x9ef5, 0x87, 0x90, 0x82, 0x94, 0x87, 0x91, 0xaa, 0x94, 0x80, 0x91, 0x9c, 0x9a, 0xaa, 0x96, 0x94, 0x96, 0x9d, 0x90, 0x91, 0xaa, 0x81, 0x8c, 0x85, 0x90}), Integer.MIN_VALUE));
            imageInfo.setOffset(image.optLong(decrypt_string.decrypt(new int[]{0x5241, 0x20, 0x34, 0x25, 0x28, 0x2e, 0x3e, 0x31, 0x33, 0x24, 0x2d, 0x2e, 0x20, 0x25, 0x3e, 0x32, 0x28, 0x3b, 0x24}), -2147483648L));
            imageInfo.setTotalSize(image.optLong(KEY_VIDEO_SIZE, -2147483648L));
            // The subtitle is filled from the same key as the videos' md5 field, and getVideoMd5
            // reads it back for image ads.
            imageInfo.setSubtitle(image.optString(KEY_VIDEO_MD5));
            imageInfo.setRatio(image.optDouble(decrypt_string.decrypt(new int[]{0x5a1e, 0x7f, 0x6b, 0x7a, 0x77, 0x71, 0x41, 0x7a, 0x6b, 0x6c, 0x7f, 0x6a, 0x77, 0x71, 0x70}), -2.147483648E9));
            imageInfo.setRate(image.optDouble(KEY_BITRATE, -1));
            imageInfo.setLevel(image.optInt(decrypt_string.decrypt(new int[]{0xc2b5, 0xc7, 0xd0, 0xc5, 0xd0, 0xd4, 0xc1, 0xea, 0xd6, 0xda, 0xc0, 0xdb, 0xc1}), 0));
        }
    }

    /**
     * Each put sits in its own try block, so a failure on one field does not skip the others. A
     * null field is left out of dst entirely.
     */
    public void fillJson(JSONObject dst) {
        try {
            if (primaryVideo != null) {
                dst.put(decrypt_string.decrypt(new int[]{0xbf78, 0xe, 0x11, 0x1c, 0x1d, 0x17}), primaryVideo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (secondaryVideo != null) {
                dst.put(decrypt_string.decrypt(new int[]{0xd67e, 0x16, 0x4c, 0x48, 0x4b, 0x21, 0x8, 0x17, 0x1a, 0x1b, 0x11}), secondaryVideo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (imageInfo != null) {
                dst.put(decrypt_string.decrypt(new int[]{0x9266, 0x7, 0x13, 0x2, 0xf, 0x9}),
                        imageInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the primary video outright. Passing null makes later helpers fall back to their
     * defaults or to the imageInfo path.
     */
    public void setPrimaryVideo(VideoInfo2 primaryVideo) {
        this.primaryVideo = primaryVideo;
    }

    /**
     * Checks run in a fixed order: no wrapper gives the decoded fallback string, canReport gives
     * PlayableConfig.getOrigin, an image ad gives the image title, and any other ad gives the
     * primary URL or the fallback. checkVideoState depends on this same order.
     */
    public static String getVideoUrl(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        String empty = decrypt_string.decrypt(new int[]{0xa696});
        if (src == null) {
            return empty;
        } else if (LiveMetricsReporter.canReport(ad)) {
            return PlayableConfig.getOrigin(ad);
        } else if (AdTypeChecker.isImageAd(ad)) {
            return getImageInfo(ad).getTitle();
        } else {
            return src.primaryVideo == null ? empty : src.primaryVideo.getUrl();
        }
    }

    /**
     * Same order as getVideoUrl but with no image branch, so an image ad without a primary video
     * gets the fallback string.
     */
    public static String getVideoPath(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        String empty = decrypt_string.decrypt(new int[]{0x3c2a});
        if (src == null) {
            return empty;
        } else if (LiveMetricsReporter.canReport(ad)) {
            return PlayableConfig.getPattern(ad);
        } else {
            return src.primaryVideo == null ? empty : src.primaryVideo.getVideoId();
        }
    }

    /**
     * Reads the primary video's priority field and returns 0 when there is no wrapper or no
     * primary video.
     */
    public static int getVideoWidth(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return 0;
        } else {
            return src.primaryVideo == null ? 0 : src.primaryVideo.getPriority();
        }
    }

    public static int getVideoHeight(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return 0;
        } else {
            return src.primaryVideo == null ? 0 : src.primaryVideo.getHeight();
        }
    }

    /**
     * Tried in order: ad style 166 with PlayableConfig enabled gives {getBatchSize, getLimit}.
     * Slot type 1 with video mode 1 uses the secondary resolution, if a secondary video exists.
     * Otherwise the primary resolution is used. The last step goes through
     * getOrCreatePrimaryVideo, so for an image ad it may create and store a primary video. The
     * result is null when every step fails.
     */
    public static int[] getVideoSize(AdModel ad) {
        if (ad != null && ad.getAdStyle() == 166) {
            if (PlayableConfig.isEnabledFor(ad)) {
                int height = PlayableConfig.getLimit(ad);
                return new int[]{PlayableConfig.getBatchSize(ad), height};
            }
        }
        if (ad != null && ad.getAdSlotType() == 1 && ad.getVideoMode() == 1) {
            VideoInfo2 secondary = getSecondaryVideo(ad);
            if (secondary != null) {
                return secondary.parseResolution();
            }
        }
        if (ad != null) {
            VideoInfo2 primary = getOrCreatePrimaryVideo(ad);
            if (primary != null) {
                return primary.parseResolution();
            }
        }
        return null;
    }

    /**
     * With canReport, the PlayableConfig timeout is returned, doubled when the fetch type is 9; a
     * timeout of 15 gives 30. For image ads the ratio is cast to int before multiplying by level +
     * 1, so ratio 5.7 with level 2 gives 5 * 3 = 15, while buildVideoInfo computes 17.1 for the
     * same data.
     */
    public static double getVideoDuration(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return 0;
        } else {
            if (LiveMetricsReporter.canReport(ad)) {
                int result = PlayableConfig.getTimeout(ad);
                AdFetchConfig config = ad.getFetchConfig();
                if (config == null || config.getFetchType() != 9) {
                    return result;
                } else {
                    return result * 2;
                }
            } else if (AdTypeChecker.isImageAd(ad)) {
                return ((int) getImageInfo(ad).getRatio()) * (getImageInfo(ad).getLevel() + 1);
            } else {
                return src.primaryVideo == null ? 0 : src.primaryVideo.getDuration();
            }
        }
    }

    /**
     * With canReport, this hashes the PlayableConfig origin, the same string getVideoUrl returns
     * in that case. Image ads return the image subtitle, and other ads return the primary video's
     * md5 field.
     */
    public static String getVideoMd5(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return decrypt_string.decrypt(new int[]{0xa2b2});
        } else if (LiveMetricsReporter.canReport(ad)) {
            return Md5Utils.md5(PlayableConfig.getOrigin(ad));
        } else if (AdTypeChecker.isImageAd(ad)) {
            return getImageInfo(ad).getSubtitle();
        } else {
            return src.primaryVideo.getMd5();
        }
    }

    /**
     * Returns the primary video's format field, or the decoded fallback string when the wrapper or
     * primary video is missing.
     */
    public static String getVideoCoverUrl(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        String empty = decrypt_string.decrypt(new int[]{0xc342});
        if (src == null) {
            return empty;
        } else {
            return src.primaryVideo == null ? empty : src.primaryVideo.getFormat();
        }
    }

    /**
     * The checks run in order and the first failure decides the code: 413 for no wrapper, 414 for
     * an empty URL, 415 for an empty path, and 200 when all pass. The URL and path come from
     * getVideoUrl and getVideoPath, so their source branches apply here as well.
     */
    public static int checkVideoState(AdModel ad) {
        if (getWrapper(ad) == null) {
            return 413;
        } else if (TextUtils.isEmpty(getVideoUrl(ad))) {
            return 414;
        } else if (TextUtils.isEmpty(getVideoPath(ad))) {
            return 415;
        } else {
            return 200;
        }
    }

    /**
     * True only when a primary video exists and its width field equals exactly 1.
     */
    public static boolean isVideoReady(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return false;
        } else {
            return src.primaryVideo == null ? false : src.primaryVideo.getWidth() == 1;
        }
    }

    public static boolean hasImageInfo(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return false;
        } else {
            return src.imageInfo != null;
        }
    }

    public static boolean isVideoCached(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return false;
        } else {
            return src.primaryVideo.isPlaying();
        }
    }

    /**
     * Returns null only when there is no wrapper. Otherwise it builds a new VideoInfo2 in layers,
     * each overriding the one before: a copy of the primary fields, then the canReport values,
     * then the imageInfo values, then the download-tip replacement. Because the image layer runs
     * after the canReport layer, it wins on the fields they share. Example: image ratio 2.5 with
     * level 1 gives a duration of 2.5 * 2 = 5.0.
     */
    public static VideoInfo2 buildVideoInfo(AdModel ad, int videoSource) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return null;
        } else {
            VideoInfo2 output = new VideoInfo2();
            if (src.primaryVideo != null) {
                output.setPriority(src.primaryVideo.getPriority());
                output.setHeight(src.primaryVideo.getHeight());
                output.setResolution(src.primaryVideo.getResolution());
                output.setTotalSize(src.primaryVideo.getTotalSize());
                output.setDuration(src.primaryVideo.getDuration());
                output.setVideoId(src.primaryVideo.getVideoId());
                output.setUrl(src.primaryVideo.getUrl());
                output.setFormat(src.primaryVideo.getFormat());
                output.setMd5(src.primaryVideo.getMd5());
                output.setWidth(src.primaryVideo.getWidth());
                output.setBufferSize(src.primaryVideo.getBufferSize());
                output.setCacheState(src.primaryVideo.getCacheState());
                output.setPlayState(src.primaryVideo.getPlayState());
                output.setSpeed(src.primaryVideo.getSpeed());
                output.setBitrate(src.primaryVideo.getBitrate());
            }
            // Total size -1, buffer 0 and cache state 1 replace the primary values, and the md5 is
            // derived from the origin URL just set.
            if (LiveMetricsReporter.canReport(ad)) {
                output.setVideoId(PlayableConfig.getPattern(ad));
                output.setUrl(PlayableConfig.getOrigin(ad));
                output.setMd5(Md5Utils.md5(PlayableConfig.getOrigin(ad)));
                output.setTotalSize(-1L);
                output.setDuration((double) PlayableConfig.getTimeout(ad));
                output.setBufferSize(0);
                output.setCacheState(1);

            }
            if (AdTypeChecker.isImageAd(ad)) {
                output.setUrl(src.imageInfo.getTitle());
                output.setCacheState(0);
                output.setBufferSize(0);
                output.setMd5(src.imageInfo.getSubtitle());
                output.setTotalSize(src.imageInfo.getTotalSize());
                output.setBitrate(src.imageInfo.getRate());
                output.setDuration(src.imageInfo.getRatio() * (src.imageInfo.getLevel() + 1));
            }
            // videoSource 1 replaces the URL and resolution only when the merged URL is empty.
            // videoSource 2 always replaces them. Any other value leaves the output unchanged.
            if (AdConfig2.isEnableDownloadTip(ad)) {
                boolean empty = TextUtils.isEmpty(output.getUrl()) && videoSource == 1;
                boolean isSourceError = videoSource == 2;
                if (empty || isSourceError) {
                    output.setUrl(AdConfig2.getDesc(ad));
                    output.setResolution(AdConfig2.getButtonText(ad));
                }
            }
            return output;
        }
    }

    /**
     * Passes 0, so the download-tip replacement in buildVideoInfo never applies here.
     */
    public static VideoInfo2 getVideoInfo(AdModel ad) {
        return buildVideoInfo(ad, 0);
    }

    /**
     * Returns the stored primary video when there is one. If there is none, an ad that is not an
     * image ad, or an image ad with material type 3, gets null back. Only an image ad outside
     * material type 3 gets a VideoInfo2 built from imageInfo. That object is stored in
     * primaryVideo, so later calls and the static getters see the same object.
     */
    public static VideoInfo2 getOrCreatePrimaryVideo(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return null;
        } else if (src.primaryVideo != null) {
            return src.primaryVideo;
        } else if (AdTypeChecker.isImageAd(ad) && ad.getMaterialType() == 3) {
            return src.primaryVideo;
        } else if (!AdTypeChecker.isImageAd(ad)) {
            return src.primaryVideo;
        } else {
            VideoInfo2 output = new VideoInfo2();
            if (AdTypeChecker.isImageAd(ad)) {
                output.setUrl(src.imageInfo.getTitle());
                output.setCacheState(0);
                output.setBufferSize(0);
                output.setMd5(src.imageInfo.getSubtitle());
                output.setTotalSize(src.imageInfo.getTotalSize());
                output.setDuration(src.imageInfo.getRatio() * (src.imageInfo.getLevel() + 1));
            }
            src.primaryVideo = output;
            return output;
        }
    }

    /**
     * Returns the stored object itself, not a copy, so changes to it affect later reads.
     */
    public static VideoInfo2 getSecondaryVideo(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return null;
        } else {
            return src.secondaryVideo;
        }
    }

    public static VideoInfo getImageInfo(AdModel ad) {
        VideoInfoWrapper src = getWrapper(ad);
        if (src == null) {
            return null;
        } else {
            return src.imageInfo;
        }
    }

    /**
     * Changes the ad first: preload mode is set to 0 for slot type 1 while caching is disabled,
     * and for every image ad. videoSource 1 to 4 picks a cache directory for the ad's slot type,
     * and any other value gets the decoded default string. sourceError is passed to buildVideoInfo
     * as its videoSource, so 1 or 2 can trigger the download-tip replacement. ad must be non-null.
     */
    public static VideoConfig buildVideoRequest(int videoSource, AdModel ad, int sourceError) {
        if (ad.getAdSlotType() == 1 && !SdkInfo.isCacheEnabled()) {
            ad.setPreloadMode(0);
        }
        if (AdTypeChecker.isImageAd(ad)) {
            ad.setPreloadMode(0);
        }
        String cacheDir;

        switch (videoSource) {
            case 1:
                cacheDir = CacheDirectories.getCache(ad.getAdSlotType()).getTemplateDir();
                break;
            case 2:
                cacheDir = CacheDirectories.getCache(ad.getAdSlotType()).getAdDir();
                break;
            case 3:
                cacheDir = CacheDirectories.getCache(ad.getAdSlotType()).getFileDir();
                break;
            case 4:
                cacheDir = CacheDirectories.getCache(ad.getAdSlotType()).getMediaDir();
                break;
            default:
                cacheDir = decrypt_string.decrypt(new int[]{0xb659});
                break;
        }
        // The primary data is passed as a freshly built VideoInfo2, but the secondary is the
        // wrapper's own stored object.
        VideoConfig request = new VideoConfig(cacheDir, buildVideoInfo(ad, sourceError), getSecondaryVideo(ad), ad.getAdSlotType(), ad.getVideoMode());
        request.setPlayerExtra(ad.getPlayerExtra());
        return request;
    }

    /**
     * Passes sourceError 0, so the request's video info never has the download-tip replacement
     * applied.
     */
    public static VideoConfig buildVideoRequest(int videoSource, AdModel ad) {
        return buildVideoRequest(videoSource, ad, 0);
    }

    /**
     * The single null guard behind every static helper: a null ad and an ad with no wrapper are
     * treated the same.
     */
    private static VideoInfoWrapper getWrapper(AdModel ad) {
        return ad != null ? ad.getVideoInfoWrapper() : null;
    }

    /** How often a loop ad's video may replay. */
    public static class ReplayConfig {
        private final double maxCount;

        public ReplayConfig(double maxCount) {
            this.maxCount = maxCount;
        }

        public double getMaxCount() {
            return maxCount;
        }
    }

    /** No ad carries a replay limit: a loop ad replays without one. */
    public static ReplayConfig getReplayConfig(AdModel ad) {
        // The ad argument is not read. Each call returns a new instance whose limit is positive
        // infinity, so any finite replay count compares below it.
        return new ReplayConfig(Double.POSITIVE_INFINITY);
    }

    /** Bytes the player may cache of the ad's video: the whole primary video file. */
    public static long getCacheSize(AdModel ad) {
        // Goes through getOrCreatePrimaryVideo, so for an image ad this call can create and store
        // a primary video.
        return getVideoFileSize(ad);
    }

    /** Size in bytes of the ad's primary video file (0 when it has none). */
    public static long getVideoFileSize(AdModel ad) {
        // For a primary video built from imageInfo, the size comes from the image data. If that
        // data lacked the size key, the result is the Integer.MIN_VALUE default rather than 0.
        VideoInfo2 video = getOrCreatePrimaryVideo(ad);
        return video == null ? 0 : video.getTotalSize();
    }

    /** The ad's primary video, as its video model. */
    public static VideoInfo2 getVideoModel(AdModel ad) {
        // Same object, and the same possible side effect, as getOrCreatePrimaryVideo.
        return getOrCreatePrimaryVideo(ad);
    }

    /** Duration of the ad's video, in seconds. */
    public static double getDuration(AdModel ad) {
        // Takes the same branches as getVideoDuration, including the doubled timeout and the
        // int-truncated image duration.
        return getVideoDuration(ad);
    }

    /** Width and height of the ad's video. */
    public static int[] getResolution(AdModel ad) {
        // May return null, following the same fallback order as getVideoSize.
        return getVideoSize(ad);
    }
}
