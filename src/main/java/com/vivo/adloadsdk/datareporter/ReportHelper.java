/*
 * Turns plugin lifecycle outcomes into analytics events. Each public method gathers values from a
 * DownloadInfo2 record (or a Bundle), an optional exception and status codes into a fresh HashMap
 * of string keys and values, then hands that map with an event name to the reporter from
 * LightApp.getInstance().getReport(). Keys and event names come from decrypt_string.decrypt at
 * call time, and exceptions are turned into text through stackTraceToString. The methods keep no
 * state of their own, so they may be called in any order. All but reportFromBundle return at once
 * when given a null record.
 */
package com.vivo.adloadsdk.datareporter;

import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ReportHelper {
    /**
     * Bundle.getInt yields 0 and getString yields null when a key is missing, so an incomplete
     * bundle still reports, with id 0 and a null version value in the map.
     */
    public static void reportFromBundle(Bundle bundle, Exception exception, int status){
        int id = bundle.getInt(decrypt_string.decrypt(new int[]{40486, 86, 74, 83, 65, 79, 72, 121, 79, 66}));
        String version = bundle.getString(decrypt_string.decrypt(new int[]{28453, 85, 73, 80, 66, 76, 75, 122, 85, 68, 66, 64}));
        // The lookup may find no plugin; the record's id entry is then left out instead of
        // failing.
        DownloadInfo2 info = LightApp.getInstance().findPluginById(id);
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{59783, 247, 235, 242, 224, 238, 233, 212, 241}), String.valueOf(id));
        map.put(decrypt_string.decrypt(new int[]{34709, 229, 244, 242, 240}), version);
        if (info!=null) map.put(decrypt_string.decrypt(new int[]{11502, 152, 139, 156, 157, 135, 129, 128}), String.valueOf(info.id));
        // Only a non-null exception adds a stack trace entry, so reports without an error carry no
        // trace key.
        if (exception!=null) map.put(decrypt_string.decrypt(new int[]{18685, 144, 142, 154}), stackTraceToString(exception));
        map.put(decrypt_string.decrypt(new int[]{9629, 237, 241, 232, 250, 244, 243, 209, 242, 252, 249, 206, 233, 252, 233, 232, 238}), String.valueOf(status));

        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{51026, 98, 98, 106, 96, 101, 46, 98, 98, 100}), map);
    }

    /**
     * Unlike reportFromBundle, e is passed to stackTraceToString even when null, which then stores
     * that method's fallback text instead of leaving the key out.
     */
    public static void reportPluginException(DownloadInfo2 info, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{20356, 244, 232, 241, 227, 237, 234, 215, 242}), String.valueOf(info.id));
        map.put(decrypt_string.decrypt(new int[]{25156, 41, 55, 35}), ReportHelper.stackTraceToString(e));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{51664, 224, 224, 232, 226, 230, 172, 224, 224, 230}), map);

    }

    /**
     * Same shape as reportPluginException plus the caller's msg; a null msg is stored as a null
     * value, which HashMap permits.
     */
    public static void reportPluginFailure(DownloadInfo2 info, String msg, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{21467, 173, 190, 169, 168, 178, 180, 181}), String.valueOf(info.id));
        map.put(decrypt_string.decrypt(new int[]{24768, 180, 185, 176, 165}), msg);
        map.put(decrypt_string.decrypt(new int[]{28760, 53, 43, 63}), ReportHelper.stackTraceToString(e));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{31394, 146, 146, 154, 144, 151, 222, 146, 146, 148}), map);

    }

    /**
     * String.valueOf turns a null title into the text "null", while filePath, packageName and
     * checksum are stored as given and may be null values.
     */
    public static void reportPluginState(DownloadInfo2 info, boolean success, int reason) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{14058, 154, 134, 159, 141, 131, 132, 185, 156}), String.valueOf(info.id));
        map.put(decrypt_string.decrypt(new int[]{60908, 156, 128, 153, 139, 133, 130, 191, 154, 162}), String.valueOf(info.title));
        map.put(decrypt_string.decrypt(new int[]{16094, 174, 178, 171, 185, 183, 176, 159, 174, 183, 136, 187, 172, 173, 183, 177, 176}), String.valueOf(info.versionCode));
        // The success flag selects one of two short decoded values rather than the text form of
        // the boolean.
        map.put(decrypt_string.decrypt(new int[]{47682, 50, 46, 55, 37, 43, 44, 1, 42, 39, 33, 41, 16, 39, 49, 55, 46, 54}), success ? decrypt_string.decrypt(new int[]{15124, 37}) : decrypt_string.decrypt(new int[]{5107, 195}));
        // A reason of 0 counts as no reason and is omitted; any other value, negative included, is
        // sent as decimal text, e.g. 3 becomes "3".
        if (reason != 0) map.put(decrypt_string.decrypt(new int[]{34295, 133, 146, 150, 132, 152, 153}), String.valueOf(reason));
        map.put(decrypt_string.decrypt(new int[]{21731, 150, 145, 143}), info.filePath);
        map.put(decrypt_string.decrypt(new int[]{31682, 175, 166, 247}), info.packageName);
        map.put(decrypt_string.decrypt(new int[]{63504, 99, 100, 98, 113, 100, 117, 119, 105, 89, 116}), info.checksum);
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{56781, 255, 249, 254}), map);
    }

    /**
     * Collects the identity fields used by reportPluginCode together with detail, elapsed time,
     * cover status and, for a non-null e, the stack trace into a local map.
     */
    public static void collectPluginDetails(DownloadInfo2 info, String detail, int cover_status, long time_used, String reason, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{35826, 130, 158, 135, 149, 155, 156, 161, 132}), String.valueOf(info.id));
        map.put(decrypt_string.decrypt(new int[]{6033, 225, 253, 228, 246, 248, 255, 194, 231, 223}), String.valueOf(info.title));
        map.put(decrypt_string.decrypt(new int[]{40216, 104, 116, 109, 127, 113, 118, 89, 104, 113, 78, 125, 106, 107, 113, 119, 118}), String.valueOf(info.versionCode));
        map.put(decrypt_string.decrypt(new int[]{57779, 195, 210, 212, 214}), detail);
        if (e != null) map.put(decrypt_string.decrypt(new int[]{39878, 180, 163, 167, 181, 169, 168}), ReportHelper.stackTraceToString(e));
        map.put(decrypt_string.decrypt(new int[]{32707, 175, 172, 162, 167, 151, 170, 174, 166}), String.valueOf(time_used));
        map.put(decrypt_string.decrypt(new int[]{20758, 102, 122, 99, 113, 127, 120, 90, 121, 119, 114, 69, 98, 119, 98, 99, 101}), String.valueOf(cover_status));
        map.put(decrypt_string.decrypt(new int[]{1917, 14, 9, 15, 28, 9, 24, 26, 4, 52, 25}), String.valueOf(info.checksum));
    }

    /**
     * time_used is sent as plain decimal text, e.g. 1500 becomes "1500", in whatever unit the
     * caller measured.
     */
    public static void reportPluginCode(DownloadInfo2 info, int cover_status, long time_used, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{18740, 68, 88, 65, 83, 93, 90, 103, 66}), String.valueOf(info.id));
        map.put(decrypt_string.decrypt(new int[]{50974, 110, 114, 107, 121, 119, 112, 77, 104, 80}), String.valueOf(info.title));
        map.put(decrypt_string.decrypt(new int[]{26199, 39, 59, 34, 48, 62, 57, 22, 39, 62, 1, 50, 37, 36, 62, 56, 57}), String.valueOf(info.versionCode));
        if (e != null) map.put(decrypt_string.decrypt(new int[]{14781, 207, 216, 220, 206, 210, 211}), ReportHelper.stackTraceToString(e));
        map.put(decrypt_string.decrypt(new int[]{43399, 235, 232, 230, 227, 211, 238, 234, 226}), String.valueOf(time_used));
        map.put(decrypt_string.decrypt(new int[]{57557, 165, 185, 160, 178, 188, 187, 153, 186, 180, 177, 134, 161, 180, 161, 160, 166}), String.valueOf(cover_status));
        map.put(decrypt_string.decrypt(new int[]{2518, 165, 162, 164, 183, 162, 179, 177, 175, 159, 178}), String.valueOf(info.checksum));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{36151, 5, 3, 3}), map);

    }

    /**
     * Sends only the record id, cover status and, for a non-null e, the stack trace, making this
     * the smallest event built from a record here.
     */
    public static void reportPluginEvent(DownloadInfo2 info, int cover_status, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{62878, 232, 251, 236, 237, 247, 241, 240}), String.valueOf(info.id));
        if (e != null) map.put(decrypt_string.decrypt(new int[]{18524, 49, 47, 59}), ReportHelper.stackTraceToString(e));
        map.put(decrypt_string.decrypt(new int[]{50287, 31, 3, 26, 8, 6, 1, 35, 0, 14, 11, 60, 27, 14, 27, 26, 28}), String.valueOf(cover_status));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{4089, 201, 201, 193, 203, 203, 133, 201, 201, 207}), map);

    }

    /**
     * Printing into a StringWriter gives the full trace, causes included, as one string; a null
     * exception returns a fixed one-character decoded value instead of throwing.
     */
    public static String stackTraceToString(Exception e){
        if (e == null) return decrypt_string.decrypt(new int[]{18834});
        StringWriter writer = new StringWriter();
        try {
            e.printStackTrace(new PrintWriter(writer));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return writer.toString();
    }
}
