/*
 * Holds a request's video playback options and writes them into a JSONObject under five fixed
 * keys.
 */
package com.qq.e.comm.plugin.adrequest;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {
    private int autoPlayPolicy;
    private int autoPlayMuted;
    private int detailPageMuted;
    private int enableDetailPage;
    private String enableUserControl;

    /**
     * Stores the values as given, with no range checks.
     */
    public JsonParams(boolean param1, int policy, int muted, int detailMuted,
                      int enableDetail, String userControl) {
        this.autoPlayPolicy = policy;
        this.autoPlayMuted = muted;
        this.detailPageMuted = detailMuted;
        this.enableDetailPage = enableDetail;
        this.enableUserControl = userControl;
    }

    /**
     * Always returns a JSONObject. putOpt skips a null value, so a null enableUserControl leaves
     * its key out, while the four int values are boxed and always written.
     */
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt(decrypt_string.decrypt(new int[]{31073, 22, 8, 5, 21, 9}), autoPlayPolicy);
        json.putOpt(decrypt_string.decrypt(new int[]{55949, 229, 232, 228, 234, 229, 249}), autoPlayMuted);
        json.putOpt(decrypt_string.decrypt(new int[]{38098, 164, 187, 161, 187, 176, 190, 183, 133, 187, 182, 166, 186}), detailPageMuted);
        json.putOpt(decrypt_string.decrypt(new int[]{6176, 86, 73, 83, 73, 66, 76, 69, 104, 69, 73, 71, 72, 84}), enableDetailPage);
        json.putOpt(decrypt_string.decrypt(new int[]{36708, 0, 1, 23, 7, 22, 13, 20, 16, 13, 11, 10}), enableUserControl);
        return json;
    }
}
