/*
 * Holds one APK download task: app identity, download location, progress, status, flags and a
 * nested extras Bundle, and rebuilds an ad object from them. A task crosses component boundaries
 * three ways: writeToParcel with the Parcel constructor through CREATOR, toBundle with fromBundle,
 * or fresh construction from ad data or a bare file name. Every constructor passes through the
 * sixteen-argument one, which writes a few default extras and then restores the JSON string from
 * the extras if present. The Bundle and Parcel paths set status and flags afterwards. updateFromAd
 * and setJsonString keep the JSON text, its parsed object and the ad object in step.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdFactory;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkDownloadTask implements Parcelable {
    /**
     * No public constructor sets this; it starts at 0 and changes only through setStatus, which
     * the Bundle and Parcel constructors call after this().
     */
    private int status;
    private final int adType;
    private int progress;
    private final String downloadPath;
    private final String fileName;
    private final long createTime;
    /**
     * Extra key/value data that travels with the task in both the parcel and the Bundle form; the
     * put and get helpers read and write it directly.
     */
    private final Bundle bundle;
    private final String extraData;
    private final String tag;
    /**
     * Bit set; bit 0 is what isFlagSet tests.
     */
    private int flags = 0;
    /**
     * Kept only in memory: neither writeToParcel nor toBundle writes it, so a task rebuilt from
     * either form has no icon.
     */
    private transient Bitmap icon;
    private String packageName;
    private String url;
    private String title;
    private int versionCode;
    private final String appName;
    private final String iconUrl;
    private final String clickUrl;
    private final String md5;
    /**
     * Also memory-only, so a task rebuilt from a parcel or bundle starts not ready.
     */
    private boolean ready;
    /**
     * adInfo, extraInfo and jsonString are not written directly to a parcel or bundle; the main
     * constructor rebuilds them from the extras and the identity fields.
     */
    private AdData2 adInfo;
    private JSONObject extraInfo;
    private String jsonString;

    /**
     * Reads each field from its own key, passing the values in the main constructor's argument
     * order. Missing entries come back as null, 0 or 0L from the Bundle getters.
     */
    private ApkDownloadTask(Bundle bundle) {
        this(bundle.getString(decrypt_string.decrypt(new int[]{33933, 236, 233, 196, 233})),
                bundle.getInt(decrypt_string.decrypt(new int[]{987, 186, 191, 143, 162, 171, 190})),
                bundle.getString(decrypt_string.decrypt(new int[]{65137, 1, 30, 2, 56, 21})),
                bundle.getString(decrypt_string.decrypt(new int[]{60035, 247, 241, 226, 224, 230, 202, 231})),
                bundle.getString(decrypt_string.decrypt(new int[]{33558, 98, 119, 100, 113, 115, 98, 95, 114})),
                bundle.getString(decrypt_string.decrypt(new int[]{4676, 39, 40, 45, 39, 47, 13, 32})),
                bundle.getString(decrypt_string.decrypt(new int[]{5536, 201, 195, 207, 206, 245, 210, 204})),
                bundle.getString(decrypt_string.decrypt(new int[]{23981, 217, 204, 223, 202, 200, 217, 248, 223, 193})),
                bundle.getString(decrypt_string.decrypt(new int[]{55574, 98, 119, 100, 113, 115, 98, 87, 102, 102, 88,
                        119, 123, 115})),
                bundle.getString(decrypt_string.decrypt(new int[]{40818, 6, 19, 0, 21, 23, 6, 34, 25, 21, 60, 19, 31,
                        23})),
                bundle.getBundle(decrypt_string.decrypt(new int[]{34167, 7, 5, 24, 7, 18, 5, 3, 14})),
                bundle.getInt(decrypt_string.decrypt(new int[]{6526, 29, 12, 27, 31, 10, 27, 48, 27, 10, 42, 7, 14, 27})),
                bundle.getLong(decrypt_string.decrypt(new int[]{9366, 245, 228, 243, 247, 226, 243, 194, 255, 251, 243})),
                bundle.getInt(decrypt_string.decrypt(new int[]{41758, 109, 106, 127, 106, 107, 109})),
                bundle.getString(decrypt_string.decrypt(new int[]{58702, 58, 39, 58, 34, 43})),
                bundle.getString(decrypt_string.decrypt(new int[]{50446, 106, 107, 125, 109})));
        // Applied after this() because the main constructor neither takes nor resets status or
        // flags.
        setStatus(bundle.getInt(decrypt_string.decrypt(new int[]{33869, 57, 44, 62, 38, 4, 41})));
        setFlags(bundle.getInt(decrypt_string.decrypt(new int[]{24865, 71, 77, 64, 70})));
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: the sixteen constructor
     * arguments, then status, then flags. Changing one side without the other shifts every later
     * value.
     */
    private ApkDownloadTask(Parcel parcel) {
        this(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readBundle(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readString(),
                parcel.readString());
        setStatus(parcel.readInt());
        setFlags(parcel.readInt());
    }

    /**
     * Task for a bare key, as the scheduler builds for its reports: only the file name and a
     * creation time of now are set, and the extras start as a fresh bundle.
     */
    public ApkDownloadTask(String filename) {
        this(null, 0, null, null, null, null, null, null, null, filename, null, 0, System.currentTimeMillis(), 0, null,
                null);
    }

    /**
     * Takes identity, URL, title and app name from the ad, with progress 0 and a fresh bundle.
     * updateFromAd then overwrites the same identity fields, stores the report timestamp and
     * builds the JSON text and ad object. A null ad throws NullPointerException at the first
     * getter.
     */
    public ApkDownloadTask(AdData2 d, String iconUrl, String clickUrl, String md5, String downloadPath,
            String fileName, int adType) {
        this(d.getPackageName(), d.getVersion(), d.getApkUrl(), d.getTitle(), d.getAppName(), iconUrl,
                clickUrl, md5, downloadPath, fileName, new Bundle(), adType, System.currentTimeMillis(), 0,
                d.getExtTrace(), d.getRequestTag());
        updateFromAd(d);
    }

    public ApkDownloadTask(String packageName, int versionCode, String url, String title, String appName,
            String iconUrl, String clickUrl, String md5, String downloadPath, String fileName, Bundle bundle,
            int adType, long createTime, int progress, String extraData, String tag) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.url = url;
        this.title = title;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
        this.md5 = md5;
        this.downloadPath = downloadPath;
        this.fileName = fileName;
        this.adType = adType;
        this.progress = progress;
        this.createTime = createTime;
        this.extraData = extraData;
        this.tag = tag;
        // A null bundle becomes an empty one, so the bundle helpers never work on null.
        this.bundle = null != bundle ? bundle : new Bundle();
        // Written on every construction, so this entry is 0 even when the incoming bundle carried
        // another value.
        this.putInt(decrypt_string.decrypt(new int[]{63023, 65, 64, 91, 70, 73, 86, 102, 75}), 0);
        // A constant prefix followed by the file name; a null file name appends the text "null",
        // as string concatenation does.
        String cl = decrypt_string.decrypt(new int[]{1414, 193, 194, 210, 217, 194, 201, 209, 200, 202, 201, 199, 194,
                217, 200, 201, 210, 207, 192, 223, 217, 210, 199, 193, 217}) + this.getFileName();
        this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{17910, 152, 153, 130, 159, 144, 143, 162, 151, 145}),
                cl);
        // Forced to true on every construction, overriding any value in the incoming bundle.
        this.putBoolean(decrypt_string.decrypt(new int[]{31727, 142, 154, 155, 128, 166, 129, 156, 155, 142, 131, 131}),
                true);
        // Restores the JSON text carried in the extras, if any; setJsonString then rebuilds the ad
        // object from the fields set above whether or not text was found.
        this.setJsonString(this.bundle.getString(decrypt_string.decrypt(new int[]{59229, 56, 37, 41, 47, 60})));
    }

    public ApkDownloadTask(String fileName, AdData2 adData) {
        // The file-name constructor runs first, so createTime is now, and the ad fields then come
        // from updateFromAd. A null ad leaves only the file name set.
        this(fileName);
        updateFromAd(adData);
    }

    static ApkDownloadTask fromBundle(Bundle bundle) {
        // A null bundle gives null instead of a task.
        return bundle == null ? null : new ApkDownloadTask(bundle);
    }

    private Bundle getBundle() {
        // Returns the live extras bundle rather than a copy; writeToParcel writes this object.
        return this.bundle;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor read for read, with status and flags last.
        parcel.writeString(getPackageName());
        parcel.writeInt(getVersionCode());
        parcel.writeString(getUrl());
        parcel.writeString(getTitle());
        parcel.writeString(getAppName());
        parcel.writeString(getIconUrl());
        parcel.writeString(getClickUrl());
        parcel.writeString(getMd5());
        parcel.writeString(getDownloadPath());
        parcel.writeString(getFileName());
        parcel.writeBundle(getBundle());
        parcel.writeInt(getAdType());
        parcel.writeLong(getCreateTime());
        parcel.writeInt(getProgress());
        parcel.writeString(getExtraData());
        parcel.writeString(getTag());
        parcel.writeInt(getStatus());
        parcel.writeInt(getFlags());
    }

    /**
     * Refreshes the task from an ad and returns this, so calls can be chained; a null ad changes
     * nothing. App name, URLs, md5 and the other final fields keep their constructor values.
     */
    public ApkDownloadTask updateFromAd(final AdData2 adData) {
        if (null == adData) {
            return this;
        }
        this.packageName = adData.getPackageName();
        this.url = adData.getApkUrl();
        this.title = adData.getTitle();
        this.versionCode = adData.getVersion();
        final ReportInfo reportInfo = adData.getReportInfo();
        if (null != reportInfo) {
            // The report timestamp is stored only when the ad has report info; otherwise any
            // earlier value stays.
            putLong(decrypt_string.decrypt(new int[]{7465, 89, 66, 78, 118, 90, 64, 83, 76}), reportInfo.getTimestamp());
        }
        this.adInfo = adData;
        // One JSON object feeds both extraInfo and jsonString, and the text is also stored in the
        // extras.
        this.jsonString = (this.extraInfo = AdFactory.buildReportJson(adData)).toString();
        this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{53269, 112, 109, 97, 103, 116}), this.jsonString);
        return this;
    }

    Bundle toBundle() {
        // A new outer bundle on each call. The extras go in as one nested bundle, and icon, ready,
        // adInfo and the parsed JSON are left out.
        final Bundle bundle = new Bundle();
        bundle.putString(decrypt_string.decrypt(new int[]{16521, 232, 237, 192, 237}), this.packageName);
        bundle.putInt(decrypt_string.decrypt(new int[]{13875, 82, 87, 103, 74, 67, 86}), this.versionCode);
        bundle.putString(decrypt_string.decrypt(new int[]{26596, 148, 139, 151, 173, 128}), this.url);
        bundle.putString(decrypt_string.decrypt(new int[]{46487, 227, 229, 246, 244, 242, 222, 243}), this.title);
        bundle.putInt(decrypt_string.decrypt(new int[]{18327, 227, 246, 228, 252, 222, 243}), this.status);
        bundle.putString(decrypt_string.decrypt(new int[]{19593, 253, 232, 251, 238, 236, 253, 192, 237}),
                this.appName);
        bundle.putString(decrypt_string.decrypt(new int[]{19068, 31, 16, 21, 31, 23, 53, 24}), this.iconUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{33559, 126, 116, 120, 121, 66, 101, 123}), this.clickUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{36454, 18, 7, 20, 1, 3, 18, 51, 20, 10}), this.md5);
        bundle.putString(decrypt_string.decrypt(new int[]{56315, 143, 154, 137, 156, 158, 143, 186, 139, 139, 181, 154,
                150, 158}), this.downloadPath);
        bundle.putString(decrypt_string.decrypt(new int[]{8782, 58, 47, 60, 41, 43, 58, 30, 37, 41, 0, 47, 35, 43}),
                this.fileName);
        bundle.putInt(decrypt_string.decrypt(new int[]{18968, 123, 106, 125, 121, 108, 125, 86, 125, 108, 76, 97, 104,
                125}), this.adType);
        bundle.putLong(decrypt_string.decrypt(new int[]{33061, 70, 87, 64, 68, 81, 64, 113, 76, 72, 64}),
                this.createTime);
        bundle.putInt(decrypt_string.decrypt(new int[]{11978, 185, 190, 171, 190, 191, 185}), this.progress);
        bundle.putInt(decrypt_string.decrypt(new int[]{11833, 95, 85, 88, 94}), this.flags);
        bundle.putBundle(decrypt_string.decrypt(new int[]{23157, 5, 7, 26, 5, 16, 7, 1, 12}), this.bundle);
        bundle.putString(decrypt_string.decrypt(new int[]{49949, 105, 116, 105, 113, 120}), this.extraData);
        bundle.putString(decrypt_string.decrypt(new int[]{35655, 35, 34, 52, 36}), this.tag);
        return bundle;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * ORs bits in: flags 1 after addFlags(2) becomes 3, whereas setFlags replaces the whole value.
     */
    public void addFlags(final int n) {
        this.flags |= n;
    }

    public void setIcon(final Bitmap icon) {
        this.icon = icon;
    }

    public void putInt(final String s, final int n) {
        this.bundle.putInt(s, n);
    }

    public void putLong(final String s, final long n) {
        this.bundle.putLong(s, n);
    }

    /**
     * Skips the write when the key or the value is null or empty, so an empty value never clears
     * an existing entry.
     */
    public void putStringIfNotEmpty(final String s, final String s2) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)) {
            this.bundle.putString(s, s2);
        }
    }

    /**
     * Builds one JSON object from the string, the JSON object and the boolean, each under its own
     * key, and stores its text in the extras. If a put throws JSONException, the object built so
     * far is stored and the remaining puts are skipped.
     */
    public void putReport(final String s, final JSONObject jsonObject, final boolean b) {
        final JSONObject jsonObject2 = new JSONObject();
        JSONException ex;
        try {
            jsonObject2.put(decrypt_string.decrypt(new int[]{26276, 199, 209, 215, 208, 203, 201, 205, 222, 193, 192,
                    251, 205, 202, 210, 203, 207, 193, 251, 209, 214, 200}), s);
            jsonObject2.put(decrypt_string.decrypt(new int[]{6380, 158, 137, 156, 131, 158, 152, 185, 158, 128}),
                    jsonObject);
        } catch (JSONException ex2) {
            ex = ex2;
            this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{16652, 96, 109, 121, 98, 111, 100, 92, 109, 126,
                    109, 97}), jsonObject2.toString());
            return;
        }
        try {
            jsonObject2.put(decrypt_string.decrypt(new int[]{26790, 199, 211, 210, 201, 239, 200, 213, 210, 199, 202,
                    202}), b);
        } catch (JSONException ex3) {
            ex = ex3;
            this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{16652, 96, 109, 121, 98, 111, 100, 92, 109, 126,
                    109, 97}), jsonObject2.toString());
            return;
        }
        String s2 = jsonObject2.toString();
        this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{16652, 96, 109, 121, 98, 111, 100, 92, 109, 126, 109,
                97}), s2);
    }

    public void putBoolean(final String s, final boolean b) {
        this.bundle.putBoolean(s, b);
    }

    public void putJson(final JSONObject jsonObject) {
        // A null object is ignored and leaves any stored text in place.
        if (null != jsonObject) {
            final String string = jsonObject.toString();
            this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{2352, 92, 81, 69, 94, 83, 88, 96, 81, 66, 81,
                    93}), string);
        }
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    /**
     * Like the other typed getters, this follows Bundle defaults for a missing key: false, 0, 0L
     * or null.
     */
    public boolean getBoolean(final String s) {
        return this.bundle.getBoolean(s);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getInt(final String s) {
        return this.bundle.getInt(s);
    }

    public void setFlags(final int flags) {
        this.flags = flags;
    }

    public long getLong(final String s) {
        return this.bundle.getLong(s);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getString(final String s) {
        return this.bundle.getString(s);
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setJsonString(final String jsonString) {
        // Null or empty text leaves jsonString, extraInfo and the stored entry as they were.
        if (!TextUtils.isEmpty(jsonString)) {
            this.jsonString = jsonString;
            this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{36445, 56, 37, 41, 47, 60}), jsonString);
            // Parsed form kept beside the text; createAd below reads it.
            this.extraInfo = new JsonBuilder(jsonString).getJson();
        }
        // The ad is always rebuilt from the current task fields.
        this.adInfo = AdFactory.createAd(this.packageName, this.url, this.versionCode, this.title, this.extraInfo);
    }

    /**
     * Null only when no extra JSON is stored or the stored text fails to parse; if the JSON lacks
     * the key, optString gives an empty string.
     */
    public String getDescription() {
        final JSONObject extraJson = this.getExtraJson();
        return (null != extraJson) ? extraJson.optString(decrypt_string.decrypt(new int[]{7548, 31, 9, 15, 8, 19, 17,
                21, 6, 25, 24, 35, 21, 18, 10, 19, 23, 25, 35, 9, 14, 16})) : null;
    }

    /**
     * Goes into the extras bundle; a null or empty description is not stored and leaves any
     * earlier one.
     */
    public void setDescription(final String s) {
        this.putStringIfNotEmpty(decrypt_string.decrypt(new int[]{2789, 131, 132, 140, 137, 183, 128, 132, 150, 138,
                139}), s);
    }

    public String getTag() {
        return this.tag;
    }

    public String getJsonString() {
        return this.jsonString;
    }

    public int getFlags() {
        return this.flags;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Parses the stored text on every call, so changes to the returned object are not kept.
     * Missing or empty text gives null; invalid JSON is logged with the text and also gives null.
     */
    public JSONObject getExtraJson() {
        final String string = this.getString(decrypt_string.decrypt(new int[]{38475, 39, 42, 62, 37, 40, 35, 27, 42,
                57, 42, 38}));
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(string)) {
                jsonObject = new JSONObject(string);
                return jsonObject;
            }
        } catch (JSONException ex) {
            final StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{37628, 182, 175, 179, 178, 220, 172, 157, 142, 143, 153, 220,
                    144, 157, 137, 146, 159, 148, 172, 157, 142, 157, 145, 220, 185, 142, 142, 147, 142, 208, 144, 157,
                    137, 146, 159, 148, 172, 157, 142, 157, 145, 220, 198, 220}));
            sb.append(string);
            SdkLogger.log(sb.toString(), ex);
            return null;
        }
        return jsonObject;
    }

    public String getUrl() {
        return this.url;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getStatus() {
        return this.status;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public AdData2 getAdInfo() {
        return this.adInfo;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // Shows status, ad type, progress, download path, file name, creation time and ready;
        // URLs, package name and extras are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{10082, 35, 18, 9, 38, 13, 21, 12, 14, 13, 3, 6, 54, 3, 17, 9, 25,
                22, 3, 17, 9, 43, 6, 95}));
        sb.append(this.status);
        sb.append(decrypt_string.decrypt(new int[]{62961, 221, 209, 146, 131, 148, 144, 133, 148, 191, 148, 133, 165,
                136, 129, 148, 204}));
        sb.append(this.adType);
        sb.append(decrypt_string.decrypt(new int[]{6942, 50, 62, 109, 106, 127, 106, 107, 109, 35}));
        sb.append(this.progress);
        sb.append(decrypt_string.decrypt(new int[]{5576, 228, 232, 188, 169, 186, 175, 173, 188, 137, 184, 184, 134,
                169, 165, 173, 245, 239}));
        sb.append(this.downloadPath);
        sb.append('\'');
        sb.append(decrypt_string.decrypt(new int[]{22461, 145, 157, 201, 220, 207, 218, 216, 201, 237, 214, 218, 243,
                220, 208, 216, 128, 154}));
        sb.append(this.fileName);
        sb.append('\'');
        sb.append(decrypt_string.decrypt(new int[]{24362, 6, 10, 73, 88, 79, 75, 94, 79, 126, 67, 71, 79, 23}));
        sb.append(this.createTime);
        sb.append(decrypt_string.decrypt(new int[]{26826, 230, 234, 163, 185, 152, 175, 190, 191, 184, 164, 175, 174,
                247}));
        sb.append(this.ready);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Tests bit 0 only: flags 3 gives true, flags 2 gives false.
     */
    public boolean isFlagSet() {
        return (this.flags & 0x1) != 0x0;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Parcelable factory; createFromParcel goes through the Parcel constructor, so its read order
     * applies.
     */
    public static final Creator<ApkDownloadTask> CREATOR = new Creator<ApkDownloadTask>() {
        @Override
        public ApkDownloadTask createFromParcel(Parcel parcel) {
            return new ApkDownloadTask(parcel);
        }

        @Override
        public ApkDownloadTask[] newArray(int size) {
            return new ApkDownloadTask[size];
        }
    };

}
