/*
 * Mutable holder for an ad report: request and slot ids, URL, title, size and duration, plus an
 * app's download identity. toJson serializes six of these values, one put at a time, and logs and
 * returns the partial object at the first failing put. The download identity fields are not
 * written. getAppName and getDownloadUrl read the name, title and URL fields.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportInfo {
    private String requestId;
    private String slotId;
    private String url;
    private String title;
    private int width;
    private int height;

    private int duration;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Writes the URL, duration, height, slot id, title and width, in that order, each under a key
     * decoded just before its put. A null string value leaves its key out, as org.json's put
     * removes the name for a null value. The first exception is logged and ends serialization, so
     * later values are missing.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        String urlKey = decrypt_string.decrypt(new int[]{6779,26,11,11,36,21,26,22,30});
        try {
            jsonObject.put(urlKey, getUrl());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String titleKey = decrypt_string.decrypt(new int[]{4475,26,11,11,36,8,18,1,30});
        try {
            jsonObject.put(titleKey, getDuration());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String widthKey = decrypt_string.decrypt(new int[]{6666,105,101,103,103,111,100,126,85,100,127,103});
        try {
            jsonObject.put(widthKey, getHeight());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String slotKey = decrypt_string.decrypt(new int[]{53459,183,188,164,189,191,188,178,183,140,166,161,191});
        try {
            jsonObject.put(slotKey, getSlotId());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String requestKey = decrypt_string.decrypt(new int[]{33110,38,55,53,61,55,49,51,9,56,55,59,51});
        try {
            jsonObject.put(requestKey, getTitle());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String heightKey = decrypt_string.decrypt(new int[]{59327,204,220,208,205,218});
        try {
            jsonObject.put(heightKey, getWidth());
        }catch (Exception e){
            LogUtils.logError(e.toString());
        }

        return jsonObject;
    }

    // The download's own identity: its task id (the key of DownloadManager2's handlers), the app's
    // name, package, developer and category, as a host page or the ad gives them.
    private String id;
    private String name;
    private String category;
    private String packageName;
    private String developerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    /** The app's name: the one given with the download, else the title. */
    public String getAppName() {
        // Only null falls through to the title; an empty name is returned as is.
        return name != null ? name : getTitle();
    }

    /**
     * Returns the same url field that toJson writes first.
     */
    public String getDownloadUrl() {
        return getUrl();
    }
}
