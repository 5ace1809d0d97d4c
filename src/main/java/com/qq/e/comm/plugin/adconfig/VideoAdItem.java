/*
 * Video ad that holds a video URL, image URLs, a duration, a display size and a VideoOption. The
 * constructor lets VideoAdParser fill the parsed fields, then stores the size and option and sets
 * render priority 3. The two apply methods copy the first image URL into jsonData when there are
 * exactly three images and a related field is empty, then clear jsonCache.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAdItem extends AdData2 implements VideoAware {
    String videoUrl4;
    /**
     * This empty list is replaced by whatever VideoAdParser's list parsing returns.
     */
    List<String> imageUrls = new ArrayList<>();
    int duration2;
    private int height2;
    private VideoOption videoOption;
    private int width2;

    public VideoAdItem(String str, String queryId, String sessionToken, String sessionExtra, AdType adType,
                       AdPosition position, JSONObject json, int width, int height, VideoOption videoOption) {
        super(str, queryId, sessionToken, sessionExtra, adType, json, position);
        VideoAdParser.parseFields(this, json);
        this.width2 = width;
        this.height2 = height;
        this.videoOption = videoOption;
        setRenderPriority(3);
    }

    /**
     * Exactly three: with two or four images both apply methods do nothing.
     */
    private boolean hasThreeImages() {
        return imageUrls.size() == 3;
    }

    public void setSize(int width, int height) {
        this.width2 = width;
        this.height2 = height;
    }

    @Override // com.qq.e.comm.plugin.adconfig.VideoAware
    public String getVideoUrl4() {
        return videoUrl4;
    }

    public final int getHeight2() {
        return this.height2;
    }

    public final VideoOption getVideoOption() {
        return this.videoOption;
    }

    public final int getWidth2() {
        return this.width2;
    }

    /**
     * Runs applyImageToPrimary first, so with images [a, b, c] and both md5 and iconUrl empty,
     * both keys in jsonData receive a.
     */
    public void applyImageToFallback() {
        applyImageToPrimary();
        if (hasThreeImages() && TextUtils.isEmpty(this.iconUrl)) {
            try {
                JSONObject json = this.jsonData;
                String key = decrypt_string.decrypt(new int[]{13399, 62, 58, 48, 101});
                // The put changes only jsonData; the iconUrl field itself stays empty.
                json.put(key, this.imageUrls.get(0));
            } catch (Exception e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{28181, 80, 109, 101, 103, 112, 102, 102, 84, 113, 81, 116, 97, 116, 88, 122, 113, 112, 121}),
                        decrypt_string.decrypt(new int[]{57431, 36, 50, 35, 30, 58, 54, 48, 50, 101, 2, 37, 59, 0, 62, 35, 63, 100, 30, 58, 54, 48, 50, 119, 50, 37, 37, 56, 37}), e);
            }
            // Cleared even when the put failed and was only logged.
            this.jsonCache = null;
        }
    }

    public void applyImageToPrimary() {
        // Checks the md5 field, while applyImageToFallback checks iconUrl.
        if (hasThreeImages() && TextUtils.isEmpty(this.md5)) {
            try {
                JSONObject json = this.jsonData;
                String key = decrypt_string.decrypt(new int[]{28015, 6, 2, 8});
                json.put(key, this.imageUrls.get(0));
            } catch (Exception e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{16461, 8, 53, 61, 63, 40, 62, 62, 12, 41, 9, 44, 57, 44, 0, 34, 41, 40, 33}),
                        decrypt_string.decrypt(new int[]{41165, 190, 168, 185, 132, 160, 172, 170, 168, 152, 191, 161, 154, 164, 185, 165, 254, 132, 160, 172, 170, 168, 237, 168, 191, 191, 162, 191}), e);
            }
            this.jsonCache = null;
        }
    }
}
