/*
 * Holds one account's phone, token, user id and email, which set replaces together, and toString
 * renders all four as a JSON object string.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AccountStore {
    private String userId;
    private String token;
    private String phone;
    private String email;

    /**
     * Parameters come in the order phone, token, user id, email, which is not the field order; set
     * takes the same order.
     */
    public AccountStore(String phone, String token, String userId, String email) {
        this.userId = userId;
        this.token = token;
        this.phone = phone;
        this.email = email;
    }

    public void set(String phone, String token, String userId, String email) {
        this.userId = userId;
        this.token = token;
        this.phone = phone;
        this.email = email;
    }


    public String getToken() {
        return token;
    }


    public String getUserId() {
        return userId;
    }


    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        // If any put throws, the later keys are skipped and the partly filled object is still
        // returned; org.json's put with a null value stores no mapping, so a null field leaves its
        // key out.
        try {
            o.put(decrypt_string.decrypt(new int[]{29800, 28, 3}), userId)
                    .put(decrypt_string.decrypt(new int[]{5882, 140, 158}), phone)
                    .put(decrypt_string.decrypt(new int[]{57290, 169, 184}), email)
                    .put(decrypt_string.decrypt(new int[]{13776, 181, 162, 162}), token);
        } catch (Exception ignored) {
        }
        return o.toString();
    }
}
