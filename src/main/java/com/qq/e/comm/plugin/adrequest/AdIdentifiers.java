package com.qq.e.comm.plugin.adrequest;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

/**
 * The extra device identifiers an ad request may carry in its sampled id block. Each slot is
 * null until the SDK learns that id; empty slots are left out of requests.
 */
public class AdIdentifiers {
    public static volatile String firstId;
    public static volatile String secondId;
    public static volatile String thirdId;
    public static volatile String fourthId;
    public static volatile String fifthId;

    /** The known ids as a list, in slot order, without empty slots. */
    public static JSONArray getIdentifiers(Context context) {
        JSONArray ids = new JSONArray();
        for (String id : new String[]{firstId, secondId, thirdId, fourthId, fifthId}) {
            if (!TextUtils.isEmpty(id)) {
                ids.put(id);
            }
        }
        return ids;
    }
}
