/*
 * Builds an Intent from a JSON description given at construction, filling in the file path held by
 * the parent class. createIntent reads an action, category, flags, an extra name, a data format
 * and two objects holding extra values and their type names. It returns null when the action is
 * empty. Otherwise the typed extras are copied by putExtrasFromJson, which hands each key to
 * putTypedExtra.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends ResolvableIntent {

    /**
     * Read again on every createIntent call and never null-checked, so a null object here makes
     * createIntent throw a NullPointerException.
     */
    private final JSONObject params;

    public JsonIntentBuilder(Context context, DownloadSettings setting, String filePath, JSONObject params) {
        super(context, setting, filePath);
        this.params = params;
    }

    @Override
    public Intent createIntent() {
        String action = params.optString(decrypt_string.decrypt(new int[]{15091, 146, 144, 135, 154, 156, 157}));
        String category = params.optString(decrypt_string.decrypt(new int[]{16428, 79, 77, 88, 73, 75, 67, 94, 85}));
        // The default flag value is used when the key is missing or its value is not a number.
        int flags = params.optInt(decrypt_string.decrypt(new int[]{55777, 135, 141, 128, 134, 146}), 1342210048);
        String extraName = params.optString(decrypt_string.decrypt(new int[]{12894, 46, 63, 42, 54, 1, 59, 38, 42, 44, 63, 1, 53, 59, 39}));
        String dataFormat = params.optString(decrypt_string.decrypt(new int[]{45566, 142, 159, 138, 150, 161, 154, 159, 138, 159, 161, 149, 155, 135}));
        JSONObject extras = params.optJSONObject(decrypt_string.decrypt(new int[]{15006, 251, 230, 234, 236, 255}));
        JSONObject extrasTypes = params.optJSONObject(decrypt_string.decrypt(new int[]{8361, 204, 209, 221, 219, 200, 246, 221, 208, 217, 204}));

        // A missing key gives "" from optString, so an absent action returns null before anything
        // else is built, and callers must handle null.
        if (TextUtils.isEmpty(action)) return null;
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(dataFormat)) {
            try {
                String dataString = String.format(dataFormat, filePath);
                Uri data = Uri.parse(dataString);
                intent.setData(data);
            } catch (Throwable ignored) {}
        }
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(extraName)) {
            // The file path is also passed as a String extra under the configured name.
            intent.putExtra(extraName, filePath);
        }
        putExtrasFromJson(intent, extras, extrasTypes);
        return intent;
    }

    private static void putExtrasFromJson(Intent intent, JSONObject extras, JSONObject extrasTypes) {
        // Both objects must be present and hold the same number of keys, or no typed extras are
        // added at all. Only the counts are compared, not the key names.
        if (extras == null || extrasTypes == null || extras.length() != extrasTypes.length() || intent == null) return;
        Iterator<String> keysIterator = extras.keys();
        if (keysIterator != null) {
            while (keysIterator.hasNext()) {
                String extraName = keysIterator.next();
                // optString returns "" for a key missing from the types object, never null, so
                // putTypedExtra still runs, matches no type name and adds nothing.
                String type = extrasTypes.optString(extraName);
                if (type != null) {
                    putTypedExtra(extras, extraName, type, intent);
                }
            }
        }
    }

    // Puts the extra with the value type named by the types object
    private static void putTypedExtra(JSONObject extras, String extraName, String type, Intent intent) {
        // Each branch picks a different putExtra overload, so the receiver reads a double, String,
        // int, long or boolean. The opt* defaults apply when the value is missing or not
        // convertible: NaN, "", 0, 0 and false. A type name matching no branch adds nothing.
        if (type.equals(decrypt_string.decrypt(new int[]{12200, 204, 199, 221, 202, 196, 205}))) {
            intent.putExtra(extraName, extras.optDouble(extraName));
        } else if (type.equals(decrypt_string.decrypt(new int[]{14360, 107, 108, 106, 113, 118, 127}))) {
            intent.putExtra(extraName, extras.optString(extraName));
        } else if (type.equals(decrypt_string.decrypt(new int[]{25577, 128, 135, 157}))) {
            intent.putExtra(extraName, extras.optInt(extraName));
        } else if (type.equals(decrypt_string.decrypt(new int[]{23622, 42, 41, 40, 33}))) {
            intent.putExtra(extraName, extras.optLong(extraName));
        } else if (type.equals(decrypt_string.decrypt(new int[]{31701, 183, 186, 186, 185, 176, 180, 187}))) {
            intent.putExtra(extraName, extras.optBoolean(extraName));
        }
    }
}
