/*
 * Holds a download compliance record with a nested app description, permission list and error
 * detail, and converts it to and from JSON text. toJson writes the scalar fields into one
 * JSONObject and then nests the objects built by appInfoToJson, errorInfoToJson and
 * permissionsToJson. fromJson goes the other way: it fills the nested AppInfo and ErrorInfo
 * through parseAppInfo, parseErrorInfo and parsePermissions, then reads the scalar fields. Every
 * JSON key comes from decrypt_string.decrypt at the point of use. JSON failures are passed to
 * ErrorReporter rather than thrown, so callers get a possibly partial result instead of an
 * exception.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceInfo {

    /**
     * Stored as a boolean, but toJson writes it as the number 1 or 0, and fromJson sets it true
     * only when the stored number is exactly 1.
     */
    private boolean enabled;
    private AppInfo appInfo;
    private String packageName;
    private int type;
    private String url;
    private String title;
    private int source;
    /**
     * Defaults to 15, and fromJson also falls back to 15 when the key is absent. A record parsed
     * from "{}" therefore keeps level 15 while every other int field stays 0.
     */
    private int level = 15;
    private int scene;
    private String version;
    private long timestamp;
    private int status;
    /**
     * Filled by fromJson with an ErrorInfo object even when the input has no error object; a
     * record built with the no-argument constructor keeps null here until setErrorInfo is called.
     */
    private ErrorInfo errorInfo;
    private String extra;
    private String appName;

    public ComplianceInfo() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Delegates to toJson, so string concatenation and logging show the JSON form of the record.
     */
    @Override
    public String toString() {
        return toJson(this);
    }

    /**
     * info must not be null: reading info.enabled would throw a NullPointerException, and the
     * catch below only handles JSONException.
     */
    public static String toJson(ComplianceInfo info) {

        JSONObject jsonObject = new JSONObject();

        try {
            // The boolean is converted to 1 or 0 here because fromJson reads this key back with
            // optInt and compares it with 1.
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{628, 7, 28, 27, 3, 43, 21, 1, 0, 28}),
                    info.enabled ? 1 : 0
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{44137, 13, 6, 30, 7, 5, 6, 8, 13, 54, 25, 12, 27, 4, 0, 29}),
                    info.type
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{373, 20, 5, 5, 6, 1, 26, 7, 16, 42, 5, 16, 7, 24, 28, 1}),
                    info.source
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{33223, 170, 166, 181, 172, 162, 179, 152, 168, 169, 171, 174, 169, 162, 152, 180, 179, 166, 179, 178, 180}),
                    info.level
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{20813, 37, 36, 39, 44, 46, 38, 18, 61, 40, 63, 32, 36, 57}),
                    info.scene
            );
            // putOpt adds nothing when the value is null, so a null packageName, appName, version,
            // extra, title or url is left out of the output rather than written as JSON null.
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{50200, 104, 121, 123, 115, 121, 127, 125, 71, 118, 121, 117, 125}),
                    info.packageName
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{48590, 166, 167, 164, 175, 173, 165, 145, 187, 188, 162}),
                    info.appName
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{18469, 70, 74, 65, 64}),
                    info.status
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{6683, 118, 126, 104, 104, 122, 124, 126}),
                    info.version
            );
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{9090, 240, 231, 243, 247, 231, 241, 246, 221, 230, 247, 240, 227, 246, 235, 237, 236}),
                    info.timestamp
            );

            // appInfoToJson and errorInfoToJson return an empty JSONObject for a null argument, so
            // these two keys are present in the output even when the nested objects were never
            // set.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{65033, 104, 124, 125, 97, 86, 96, 103, 111, 102}), appInfoToJson(info.appInfo));

            jsonObject.putOpt(decrypt_string.decrypt(new int[]{3411, 32, 39, 50, 39, 38, 32}), errorInfoToJson(info.errorInfo));
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{22447, 205, 206, 204, 196, 240, 216, 202, 205, 240, 218, 221, 195}), info.extra);

            jsonObject.putOpt(decrypt_string.decrypt(new int[]{48143, 103, 120, 80, 110, 127, 127, 80, 102, 107}), info.title);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{46881, 69, 68, 68, 81, 126, 77, 72, 79, 74}), info.url);


        } catch (JSONException e) {
            // Any JSONException, including one thrown from the nested helpers, is only reported.
            // Keys added before the failure stay in jsonObject and are still returned below.
            ErrorReporter.getInstance().monitorException(e,
                    decrypt_string.decrypt(new int[]{4483, 192, 236, 238, 243, 239, 234, 226, 237, 224, 230, 209, 230, 240, 246, 239, 247, 163, 247, 236, 201, 240, 236, 237}));
        }

        return jsonObject.toString();
    }


    /**
     * Never throws for bad input: a parse failure is reported and the method returns whatever
     * fields were set before the failure, falling back to defaults (level 15, other numbers 0,
     * references null).
     */
    public static ComplianceInfo fromJson(String json) {

        ComplianceInfo info = new ComplianceInfo();
        try {
            // If the text cannot be parsed, control jumps to the catch before any setter runs, so
            // the returned object holds only constructor defaults.
            JSONObject jsonObject = new JSONObject(json);
            // The nested objects are read first, and each helper has its own catch. A malformed
            // nested object therefore yields an empty AppInfo or ErrorInfo without stopping the
            // scalar fields from being read.
            AppInfo appInfo = parseAppInfo(jsonObject);
            ErrorInfo errorInfo = parseErrorInfo(jsonObject);
            info.setAppInfo(appInfo);
            info.setErrorInfo(errorInfo);

            // optInt with default 0 followed by "== 1" means an absent key, 0 or any other number
            // such as 2 all give false.
            info.setEnabled(jsonObject.optInt(decrypt_string.decrypt(new int[]{31728, 131, 152, 159, 135, 175, 145, 133, 132, 152}), 0) == 1);
            info.setType(jsonObject.optInt(decrypt_string.decrypt(new int[]{54331, 95, 84, 76, 85, 87, 84, 90, 95, 100, 75, 94, 73, 86, 82, 79})));
            info.setSource(jsonObject.optInt(decrypt_string.decrypt(new int[]{61303, 22, 7, 7, 4, 3, 24, 5, 18, 40, 7, 18, 5, 26, 30, 3})));
            info.setLevel(jsonObject.optInt(decrypt_string.decrypt(new int[]{52869, 232, 228, 247, 238, 224, 241, 218, 234, 235, 233, 236, 235, 224, 218, 246, 241, 228, 241, 240, 246}), 15));
            info.setScene(jsonObject.optInt(decrypt_string.decrypt(new int[]{28597, 221, 220, 223, 212, 214, 222, 234, 197, 208, 199, 216, 220, 193})));
            // optString returns an empty string for an absent key, so after fromJson these string
            // fields hold "" rather than null. toJson then writes them back as empty strings
            // instead of omitting them.
            info.setPackageName(jsonObject.optString(decrypt_string.decrypt(new int[]{46490, 234, 251, 249, 241, 251, 253, 255, 197, 244, 251, 247, 255})));

            info.setAppName(jsonObject.optString(decrypt_string.decrypt(new int[]{50149, 141, 140, 143, 132, 134, 142, 186, 144, 151, 137})));

            info.setStatus(jsonObject.optInt(decrypt_string.decrypt(new int[]{13961, 234, 230, 237, 236})));

            info.setVersion(jsonObject.optString(decrypt_string.decrypt(new int[]{30180, 137, 129, 151, 151, 133, 131, 129})));

            // optLong with default 0, so a missing timestamp becomes 0.
            info.setTimestamp(jsonObject.optLong(decrypt_string.decrypt(new int[]{29450, 120, 111, 123, 127, 111, 121, 126, 85, 110, 127, 120, 107, 126, 99, 101, 100}), 0));

            info.setExtra(jsonObject.optString(decrypt_string.decrypt(new int[]{34716, 254, 253, 255, 247, 195, 235, 249, 254, 195, 233, 238, 240})));

            info.setTitle(jsonObject.optString(decrypt_string.decrypt(new int[]{4044, 164, 187, 147, 173, 188, 188, 147, 165, 168})));

            info.setUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{49032, 236, 237, 237, 248, 215, 228, 225, 230, 227})));

        } catch (Exception e) {
            ErrorReporter.getInstance().monitorException(e,
                    decrypt_string.decrypt(new int[]{25967, 44, 0, 2, 31, 3, 6, 14, 1, 12, 10, 61, 10, 28, 26, 3, 27, 79, 9, 29, 0, 2, 37, 28, 0, 1}));
        }
        return info;
    }


    /**
     * Returns a fresh AppInfo in every case: empty when the nested object is missing, partly
     * filled if an exception occurs midway.
     */
    private static AppInfo parseAppInfo(JSONObject json) {
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject appInfoJson = json.optJSONObject(decrypt_string.decrypt(new int[]{59834, 219, 207, 206, 210, 229, 211, 212, 220, 213}));
            // A missing or non-object value gives null from optJSONObject, and the AppInfo is
            // returned with all fields null or 0.
            if (appInfoJson == null) {
                return appInfo;
            }
            appInfo.setAppName(appInfoJson.optString(decrypt_string.decrypt(new int[]{5744, 17, 0, 0, 47, 30, 17, 29, 21})));
            appInfo.setVersionName(appInfoJson.optString(decrypt_string.decrypt(new int[]{39884, 186, 169, 190, 191, 165, 163, 162, 147, 162, 173, 161, 169})));
            // Both long fields are read through DownloadUtils.optLong with the nested object and
            // key, rather than through JSONObject.optLong.
            appInfo.setSize(DownloadUtils.optLong(appInfoJson, decrypt_string.decrypt(new int[]{55903, 42, 47, 59, 62, 43, 58, 0, 43, 54, 50, 58})));
            appInfo.setUpdateTime(DownloadUtils.optLong(appInfoJson, decrypt_string.decrypt(new int[]{32218, 169, 179, 160, 191})));
            appInfo.setDeveloper(appInfoJson.optString(decrypt_string.decrypt(new int[]{28953, 125, 124, 111, 124, 117, 118, 105, 124, 107, 70, 119, 120, 116, 124})));
            appInfo.setPermissionUrl(appInfoJson.optString(decrypt_string.decrypt(new int[]{39014, 22, 7, 5, 13, 7, 1, 3, 57, 8, 7, 11, 3})));

            JSONArray jsonArray = appInfoJson.optJSONArray(decrypt_string.decrypt(new int[]{15302, 182, 163, 180, 171, 175, 181, 181, 175, 169, 168, 181}));
            // permissions stays null when the array is absent. permissionsToJson treats null and
            // an empty list the same way, so both serialise to an empty array.
            if (jsonArray != null) {
                List<AppInfo.PermissionItem> items = new ArrayList<>();
                parsePermissions(jsonArray, items);
                appInfo.setPermissions(items);
            }

            appInfo.setPrivacyUrl(appInfoJson.optString(decrypt_string.decrypt(new int[]{21742, 158, 139, 156, 131, 135, 157, 157, 135, 129, 128, 177, 141, 130, 143, 157, 157, 135, 136, 151, 177, 155, 156, 130})));
            appInfo.setFunctionDescUrl(appInfoJson.optString(decrypt_string.decrypt(new int[]{44590, 94, 65, 66, 71, 77, 87, 113, 91, 92, 66})));
            appInfo.setVersionCode(appInfoJson.optString(decrypt_string.decrypt(new int[]{4650, 67, 73, 69, 68, 117, 95, 88, 70})));
            appInfo.setAppDescription(appInfoJson.optString(decrypt_string.decrypt(new int[]{8343, 243, 248, 224, 249, 251, 248, 246, 243, 200, 226, 229, 251})));
            appInfo.setDownloadUrl(appInfoJson.optString(decrypt_string.decrypt(new int[]{8418, 134, 135, 145, 129, 189, 151, 144, 142})));

        } catch (Exception e) {
            ErrorReporter.getInstance().monitorException(e,
                    decrypt_string.decrypt(new int[]{52494, 77, 97, 99, 126, 98, 103, 111, 96, 109, 107, 92, 107, 125, 123, 98, 122, 46, 105, 107, 122, 79, 123, 122, 102, 71, 96, 104, 97}));
        }
        return appInfo;
    }

    /**
     * Declares JSONException so that a failure propagates to toJson's catch instead of being
     * handled here; a null appInfo yields an empty object.
     */
    private static JSONObject appInfoToJson(AppInfo appInfo) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        if (appInfo != null) {
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{44440, 249, 232, 232, 199, 246, 249, 245, 253}),
                    appInfo.appName);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{5361, 135, 148, 131, 130, 152, 158, 159, 174, 159, 144, 156, 148}),
                    appInfo.versionName);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{5705, 60, 57, 45, 40, 61, 44, 22, 61, 32, 36, 44}),
                    appInfo.size);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{37437, 78, 84, 71, 88}),
                    appInfo.updateTime);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{5040, 212, 213, 198, 213, 220, 223, 192, 213, 194, 239, 222, 209, 221, 213}),
                    appInfo.developer);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{3284, 164, 187, 184, 189, 183, 173, 139, 161, 166, 184}),
                    appInfo.functionDescUrl);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{51133, 212, 222, 210, 211, 226, 200, 207, 209}),
                    appInfo.versionCode);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{22648, 28, 23, 15, 22, 20, 23, 25, 28, 39, 13, 10, 20}),
                    appInfo.appDescription);
            // The permission list is always written as an array, empty when there are no items,
            // because permissionsToJson never returns null.
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{32801, 81, 68, 83, 76, 72, 82, 82, 72, 78, 79, 82}),
                    permissionsToJson(appInfo));
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{11885, 29, 8, 31, 0, 4, 30, 30, 4, 2, 3, 50, 14, 1, 12, 30, 30, 4, 11, 20, 50, 24, 31, 1}),
                    appInfo.privacyUrl);
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{15267, 199, 198, 208, 192, 252, 214, 209, 207}),
                    appInfo.downloadUrl);
        }

        return jsonObject;
    }

    /**
     * Mirrors parseAppInfo: returns an ErrorInfo with code 0 and null message when the nested
     * object is missing or reading it fails.
     */
    private static ErrorInfo parseErrorInfo(JSONObject json) {
        ErrorInfo item = new ErrorInfo();
        try {
            // 外层对象与其中的代码字段使用同一个键
            String key = decrypt_string.decrypt(new int[]{6863, 188, 187, 174, 187, 186, 188});
            JSONObject jsonObject = json.optJSONObject(key);
            if (jsonObject == null) {
                return item;
            }
            // optInt returns 0 when the code key is missing inside the nested object.
            item.setCode(jsonObject.optInt(key));
            item.setMessage(jsonObject.optString(decrypt_string.decrypt(new int[]{25628, 113, 121, 111, 111, 125, 123, 121})));

        } catch (Exception e) {
            ErrorReporter.getInstance().monitorException(e,
                    decrypt_string.decrypt(new int[]{29166, 173, 129, 131, 158, 130, 135, 143, 128, 141, 139, 188, 139, 157, 155, 130, 154, 206, 137, 139, 154, 189, 154, 143, 154, 155, 157}));
        }
        return item;
    }

    /**
     * A null error yields an empty object, and a null message is omitted by putOpt while code is
     * always written.
     */
    private static JSONObject errorInfoToJson(ErrorInfo error) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        if (error != null) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{62171, 168, 175, 186, 175, 174, 168}), error.code);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{54629, 8, 0, 22, 22, 4, 2, 0}), error.message);
        }
        return jsonObject;
    }

    /**
     * 解析权限数组，将其中每个JSON对象转换为权限项并加入列表。
     *
     * @param jsonArray   包含权限对象的JSONArray（可能为null）
     * @param permissions 接收解析结果的列表
     */

    private static void parsePermissions(JSONArray jsonArray, List<AppInfo.PermissionItem> permissions) {
        // Either argument being null leaves the list untouched, so the caller's list stays empty.
        if (jsonArray == null || permissions == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for entries that are not objects, and those are skipped.
            // For example, an array holding an object, the string "x" and another object produces
            // two items.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                AppInfo.PermissionItem item = new AppInfo.PermissionItem();
                item.setPermissionName(jsonObject.optString(decrypt_string.decrypt(new int[]{33096, 56, 45, 58, 37, 33, 59, 59, 33, 39, 38, 23, 38, 41, 37, 45})));
                item.setPermissionDesc(jsonObject.optString(decrypt_string.decrypt(new int[]{35255, 199, 210, 197, 218, 222, 196, 196, 222, 216, 217, 232, 211, 210, 196, 212})));
                permissions.add(item);
            }
        }
    }

    /**
     * Builds one JSONObject per item in list order. Null names or descriptions are left out by
     * putOpt, so such an item may serialise as an empty object.
     */
    private static JSONArray permissionsToJson(AppInfo appInfo) throws JSONException {
        JSONArray result = new JSONArray();
        List<AppInfo.PermissionItem> permissions = appInfo.permissions;

        // size() can never be negative, so this check amounts to an empty-list test.
        if (permissions == null || permissions.size() <= 0) {
            return result;
        }

        for (AppInfo.PermissionItem permission : permissions) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{10561, 49, 36, 51, 44, 40, 50, 50, 40, 46, 47, 30, 47, 32, 44, 36}),
                    permission.permissionName
            );
            jsonObject.putOpt(
                    decrypt_string.decrypt(new int[]{23496, 184, 173, 186, 165, 161, 187, 187, 161, 167, 166, 151, 172, 173, 187, 171}),
                    permission.permissionDesc
            );

            // put appends, so the array keeps the same order as the list.
            result.put(jsonObject);
        }
        return result;
    }

    /**
     * Has only setters. The outer class's static methods read the private fields directly, which
     * Java allows for nested classes, so serialisation does not depend on getters.
     */
    public static class AppInfo {
        private String appName;
        private String versionName;
        private long size;
        private long updateTime;
        private String developer;
        private String permissionUrl;
        private String privacyUrl;
        /**
         * Either null or a list filled by parsePermissions; setPermissions stores the caller's
         * list reference.
         */
        private List<PermissionItem> permissions;
        private String functionDescUrl;
        private String versionCode;
        private String appDescription;
        private String downloadUrl;

        public AppInfo() {
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public void setPermissions(List<PermissionItem> permissions) {
            this.permissions = permissions;
        }

        public void setFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * One entry of the permission array, holding a name and a description that are both read
         * with optString.
         */
        public static class PermissionItem {
            private String permissionName;
            private String permissionDesc;

            public void setPermissionName(String permissionName) {
                this.permissionName = permissionName;
            }

            public void setPermissionDesc(String permissionDesc) {
                this.permissionDesc = permissionDesc;
            }
        }
    }

    /**
     * Error detail nested in the compliance record; the code defaults to 0 and the message to null
     * until set.
     */
    public static class ErrorInfo {
        private int code;
        private String message;

        public ErrorInfo() {
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
