/*
 * Answers cross-process questions about ad frequency limits by passing them through
 * ContentResolver.getType as if they were MIME-type lookups. The static helpers build a content
 * URI from MultiProcessConfig.authority, decoded path pieces and a selector, then read the
 * returned type string. Boolean checks compare that string with one decoded constant, and the
 * query helpers return it unchanged. On the answering side, getType splits the incoming path,
 * dispatches on one segment and reads the FrequencyLimit or FrequencyManager singleton. The query,
 * insert, delete and update methods do no work.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.frequency.FrequencyLimit;
import com.bytedance.sdk.openadsdk.core.frequency.FrequencyManager;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {

    /**
     * Set only through injectContext; getContext falls back to the SDK-wide context while this is
     * null.
     */
    private Context context;

    /**
     * Returns null both when no SDK context exists and when fetching the resolver throws, so every
     * caller checks for null before use.
     */
    private static ContentResolver getResolver() {
        try {
            if (AdSdkContext.getContext() != null) {
                return AdSdkContext.getContext().getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static boolean checkFlag(String value) {
        return checkFlagWithSuffix(value, decrypt_string.decrypt(new int[]{41526, 85, 94, 83, 85, 93, 112, 68, 83, 71, 67, 83, 88, 85, 79}));
    }

    public static boolean checkAltFlag(String value) {
        return checkFlagWithSuffix(value, decrypt_string.decrypt(new int[]{65353, 42, 33, 44, 42, 34, 8, 46, 46, 15, 59, 44, 56, 60, 44, 39, 42, 48}));
    }

    /**
     * Builds authority + suffix + a decoded separator + value, asks the resolver for its type and
     * returns true only on an exact match with the decoded constant. A missing context, a null
     * resolver, a null type and any Throwable all yield false.
     */
    public static boolean checkFlagWithSuffix(String value, String suffix) {
        if (AdSdkContext.getContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            // String.valueOf turns a null value into the text "null" instead of throwing, so the
            // request is still sent.
            String type = resolver.getType(Uri.parse(getAuthorityUri() + suffix + decrypt_string.decrypt(new int[]{56454, 185, 244, 239, 242, 187}) + String.valueOf(value)));
            return decrypt_string.decrypt(new int[]{12869, 49, 55, 48, 32}).equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isDefaultFlagSet() {
        return checkTypeEquals(decrypt_string.decrypt(new int[]{13053, 148, 142, 174, 148, 145, 152, 147, 137}));
    }

    public static boolean isAltFlagSet() {
        return checkTypeEquals(decrypt_string.decrypt(new int[]{23248, 185, 163, 145, 183, 183, 131, 185, 188, 181, 190, 164}));
    }

    /**
     * Works like checkFlagWithSuffix but appends only the given name, with no value part.
     */
    public static boolean checkTypeEquals(String name) {
        if (AdSdkContext.getContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            String type = resolver.getType(Uri.parse(getAuthorityUri() + name));
            return decrypt_string.decrypt(new int[]{24553, 157, 155, 156, 140}).equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getDefaultType() {
        return queryType(decrypt_string.decrypt(new int[]{4865, 108, 96, 121, 83, 104, 117}));
    }

    public static String getAltType() {
        return queryType(decrypt_string.decrypt(new int[]{19690, 135, 139, 146, 171, 141, 141, 184, 131, 158}));
    }

    /**
     * Returns the raw type string from the answering side, or null when the context or resolver is
     * missing or the lookup throws.
     */
    public static String queryType(String name) {
        if (AdSdkContext.getContext() == null) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                return resolver.getType(Uri.parse(getAuthorityUri() + name));
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Every static helper appends its selector directly after this prefix, so getType must find
     * the selector at the path position it reads.
     */
    private static String getAuthorityUri() {
        return MultiProcessConfig.authority + decrypt_string.decrypt(new int[]{27891, 220}) + decrypt_string.decrypt(new int[]{28715, 95, 116, 77, 89, 78, 90, 94, 78, 69, 95}) + decrypt_string.decrypt(new int[]{27891, 220});
    }

    @Override
    public void injectContext(Context context2) {
        this.context = context2;
    }

    /**
     * Prefers the injected context and uses AdSdkContext when injectContext was never called or
     * was given null.
     */
    private Context getContext() {
        Context context2 = this.context;
        return context2 == null ? AdSdkContext.getContext() : context2;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Splits the path and compares the element at index 2 with six decoded names. The first three
     * consult FrequencyLimit and the last three FrequencyManager. Yes/no answers come back as one
     * of two decoded strings, info selectors return the singleton's string as is, and an unknown
     * selector gets null. A path that splits into fewer than three elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getType(Uri uri) {
        String message = decrypt_string.decrypt(new int[]{25096, 111, 109, 124, 40, 124, 113, 120, 109, 40, 125, 122, 97, 50, 40});
        LogUtils.log(decrypt_string.decrypt(new int[]{17622, 144, 164, 179, 167, 163, 179, 184, 162, 149, 183, 186, 186, 134, 164, 185, 160, 191, 178, 179, 164, 159, 187, 166, 186}), message + uri);
        // the third path segment selects which value is answered
        String selector = uri.getPath().split(decrypt_string.decrypt(new int[]{27600, 255}))[2];
        if (decrypt_string.decrypt(new int[]{55939, 224, 235, 230, 224, 232, 197, 241, 230, 242, 246, 230, 237, 224, 250}).equals(selector)) {
            // The per-item check reads its key from a query parameter; if that parameter is
            // absent, getQueryParameter passes null to isLimited.
            return FrequencyLimit.getInstance().isLimited(uri.getQueryParameter(decrypt_string.decrypt(new int[]{13516, 190, 165, 184}))) ? decrypt_string.decrypt(new int[]{38159, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{49086, 216, 223, 210, 205, 219});
        } else if (decrypt_string.decrypt(new int[]{2069, 124, 102, 70, 124, 121, 112, 123, 97}).equals(selector)) {
            return FrequencyLimit.getInstance().isLimited() ? decrypt_string.decrypt(new int[]{38159, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{49086, 216, 223, 210, 205, 219});
        } else if (decrypt_string.decrypt(new int[]{61744, 93, 81, 72, 98, 89, 68}).equals(selector)) {
            // Returns whatever string FrequencyLimit reports, which may be null.
            return FrequencyLimit.getInstance().getLimitInfo();
        } else if (decrypt_string.decrypt(new int[]{64396, 239, 228, 233, 239, 231, 205, 235, 235, 202, 254, 233, 253, 249, 233, 226, 239, 245}).equals(selector)) {
            // Uses the same query parameter name as the FrequencyLimit per-item branch, so one
            // caller format serves both singletons.
            return FrequencyManager.getInstance().isLimited(uri.getQueryParameter(decrypt_string.decrypt(new int[]{13516, 190, 165, 184}))) ? decrypt_string.decrypt(new int[]{38159, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{49086, 216, 223, 210, 205, 219});
        } else if (decrypt_string.decrypt(new int[]{43396, 237, 247, 197, 227, 227, 215, 237, 232, 225, 234, 240}).equals(selector)) {
            return FrequencyManager.getInstance().isLimited() ? decrypt_string.decrypt(new int[]{38159, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{49086, 216, 223, 210, 205, 219});
        } else if (decrypt_string.decrypt(new int[]{57675, 38, 42, 51, 10, 44, 44, 25, 34, 63}).equals(selector)) {
            return FrequencyManager.getInstance().getLimitInfo();
        } else {
            return null;
        }
    }

    /**
     * No rows are stored, so callers get null here and 0 from delete and update.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    public void init() {
    }

    /**
     * Name reported to the ITTProvider host, returned as a decoded constant.
     */
    public String getTableName() {
        return decrypt_string.decrypt(new int[]{15053, 185, 146, 171, 191, 168, 188, 184, 168, 163, 185});
    }
}
