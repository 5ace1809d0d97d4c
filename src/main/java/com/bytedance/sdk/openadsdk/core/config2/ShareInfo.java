/*
 * Holds share text: a title, a summary and an icon URL. toJson writes them in that order under
 * decoded keys, logging the first failing put and returning the object built so far.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ShareInfo {

    private String title;
    private String summary;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * A null field leaves its key out, since org.json's put removes the name for a null value;
     * only the icon URL put's failure still reaches the final return.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        String titleKey = decrypt_string.decrypt(new int[]{56622,73,92,65,91,94,113,71,74});
        try {
            jsonObject.put(titleKey, getTitle());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String summaryKey = decrypt_string.decrypt(new int[]{39145,142,155,134,156,153,182,157,136,142});
        try {
            jsonObject.put(summaryKey, getSummary());
        }catch (Exception e){
            LogUtils.logError(e.toString());
            return jsonObject;
        }
        String iconUrlKey = decrypt_string.decrypt(new int[]{53217,130,128,147,133,190,149,128,134});
        try {
            jsonObject.put(iconUrlKey, getIconUrl());
        }catch (Exception e){
            LogUtils.logError(e.toString());
        }
        return jsonObject;
    }
}
