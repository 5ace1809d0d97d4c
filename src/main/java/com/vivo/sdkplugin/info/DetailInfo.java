/*
 * Extends the base record with an enabled flag and an alias, and converts the whole record to and
 * from a string map. fromMap reads the two extra keys, then hands the same map to parseInto for
 * the shared fields. toMap writes the two extra keys, then calls fillMap for the rest. toString
 * prints every field only when LOG.DEBUG is set.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class DetailInfo extends BaseInfo {

    protected boolean enabled = false;
    private String alias;

    /**
     * Logs an error and returns null for a null or empty map, so callers must check the result
     * before use.
     */
    public static DetailInfo fromMap(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            LOG.e(decrypt_string.decrypt(new int[]{16882,167,129,151,128,187,156,148,157}), decrypt_string.decrypt(new int[]{8412,178,185,171,137,175,185,174,149,178,186,179,154,174,179,177,150,175,179,178,252,185,174,174,179,174,240,252,177,189,172,252,181,175,252,178,169,176,176,253}));
            return null;
        }
        DetailInfo info = new DetailInfo();
        String value = map.get(decrypt_string.decrypt(new int[]{3075,117,106,112,106,119,108,113}));
        if (!TextUtils.isEmpty(value)) {
            // enabled becomes true only for exactly the text 1. Any other non-empty value sets it
            // false, and a missing key leaves the default false.
            info.setEnabled(String.valueOf(1).equals(value));
        }

        value = map.get(decrypt_string.decrypt(new int[]{15763,255,252,244,250,253,199,250,254,246}));
        if (!TextUtils.isEmpty(value)) {
            info.setAlias(value);
        }

        BaseInfo.parseInto(map, info);
        return info;
    }

    /**
     * Prefers refId and falls back to appName, which may itself be null.
     */
    public String getEffectiveId() {
        if (!TextUtils.isEmpty(refId)) {
            return refId;
        }
        return appName;
    }

    /**
     * The account's openId: the same id getEffectiveId gives.
     */
    public String getOpenId() {
        return getEffectiveId();
    }

    /**
     * The session token, kept in the content field.
     */
    public String getToken() {
        return content;
    }

    public String getNickname() {
        return displayName;
    }

    /**
     * The game's own user id for this account.
     */
    public String getExtUid() {
        return userId;
    }

    /**
     * A log line naming the account without its token.
     */
    public String describe() {
        // Only appName, refId and enabled appear here, whatever LOG.DEBUG says, unlike toString.
        return "DetailInfo{appName=" + appName + ", refId=" + refId + ", enabled=" + enabled + "}";
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean hasRefId() {
        return !TextUtils.isEmpty(refId);
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // enabled is always written, as 1 or 0, while alias is written only when non-empty.
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(decrypt_string.decrypt(new int[]{4144,70,89,67,89,68,95,66}), value);
        if (!TextUtils.isEmpty(alias)) {
            map.put(decrypt_string.decrypt(new int[]{28492,32,35,43,37,34,24,37,33,41}), alias);
        }
        // Base fields are added by fillMap after the two extra keys.
        fillMap(map);
        return map;
    }

    @Override
    public String toString() {
        // When LOG.DEBUG is false this returns Object.toString, so no field values such as content
        // reach the result.
        if (LOG.DEBUG) {
            return decrypt_string.decrypt(new int[]{48672,117,83,69,82,105,78,70,79,91,77,118,73,83,73,84,79,82,29}) + enabled + decrypt_string.decrypt(new int[]{14024,228,232,165,132,167,175,161,166,156,161,165,173,245,239}) + alias + '\''
                    + decrypt_string.decrypt(new int[]{61095,139,135,202,232,215,194,201,238,195,154,128}) + appName + '\'' + decrypt_string.decrypt(new int[]{60784,92,80,29,32,17,2,21,30,4,63,0,21,30,57,20,77,87}) + refId + '\''
                    + decrypt_string.decrypt(new int[]{22784,44,32,109,85,117,105,100,61,39}) + userId + '\'' + decrypt_string.decrypt(new int[]{32722,254,242,191,135,161,183,160,155,150,239,245}) + displayName + '\'' + decrypt_string.decrypt(new int[]{59350,250,246,187,151,163,162,190,130,185,189,179,184,235,241}) + desc + '\''
                    + decrypt_string.decrypt(new int[]{24478,178,190,243,205,213,163,185}) + title + '\'' + decrypt_string.decrypt(new int[]{34041,213,217,148,172,138,156,139,183,152,148,156,196,222}) + content + '\''
                    + decrypt_string.decrypt(new int[]{53892,168,164,233,212,243,224,185,163}) + type + '\'' + decrypt_string.decrypt(new int[]{64183,155,151,218,249,222,212,220,249,214,218,210,138,144}) + icon + '\''
                    + decrypt_string.decrypt(new int[]{34387,127,115,62,3,59,60,61,54,29,38,62,110,116}) + source + '\'' + decrypt_string.decrypt(new int[]{4454,74,70,11,35,11,7,15,10,91,65}) + category + '\'' + decrypt_string.decrypt(new int[]{50628,232,228,169,149,177,161,183,176,173,171,170,183,249}) + tags
                    + decrypt_string.decrypt(new int[]{30040,116,120,53,23,40,61,54,12,55,51,61,54,101,127}) + extra + '\'' + '}';
        }
        return super.toString();
    }

}
