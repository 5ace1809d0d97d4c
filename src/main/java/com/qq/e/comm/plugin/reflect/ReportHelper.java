package com.qq.e.comm.plugin.reflect;

import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

import org.json.JSONObject;

public class ReportHelper {

    public static void reportStart() {
        ReportManager.report(9130031, null, 1, 2, null);
    }

    private static int toBucket(int value) {
        // 按 5 来划分
        return value <= 100 ? value / 5 : 100;
    }

    public static void reportLoadStart(final ReportParams reportParams) {
        ReportManager.report(9130031, reportParams, 1,
                1, null);
    }

    public static void reportLoadSuccess(final int value, final ReportParams reportParams) {
        ReportManager.report(9130030, reportParams,
                1,
                toBucket(value), // 桶map之后的值
                null);
    }

    public static void reportLoadFailure(final int value, ReportParams reportParams, final String errorCode) {
        ReportParams2 reportParams2 = null;
        if (value > 100) {
            reportParams2 = new ReportParams2();
            reportParams2.put(decrypt_string.decrypt(new int[]{40746, 71, 89, 77}), errorCode);
        }
        ReportManager.report(9130030, reportParams,
                2,
                toBucket(value), // 桶map之后的值
                reportParams2);
    }

    public static void reportLoadSize(final long value, ReportParams reportParams) {
        ReportManager.report(9130030, reportParams,
                6,
                toBucket((int) value),
                null);
    }

    public static void reportTimeout(final int value, ReportParams reportParams) {
        ReportManager.report(9130030, reportParams,
                3,
                toBucket(value), // 桶map之后的值
                null);
    }

    public static void reportLoadDuration(final long duration, ReportParams reportParams) {
        ReportManager.report(9130030, reportParams,
                5,
                toBucket((int) duration),
                null);
    }

    public static void reportMessage(final String message, ReportParams reportParams) {
        String trimMessage = message.length() > 256 ? message.substring(0, 256) : message;
        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2.put(decrypt_string.decrypt(new int[]{26564, 169, 183, 163}), trimMessage);
        ReportManager.report(9130030, reportParams,
                4,
                1,
                reportParams2);
    }

    public static void reportStop() {
        ReportManager.report(9130040, null);
    }

    public static void reportError(final String message, ReportParams reportParams, final Throwable throwable) {
        String trimMessage = message.length() > 256 ? message.substring(0, 256) : message;
        String stackTrace = Log.getStackTraceString(throwable);
        ReportParams2 reportParams2 = new ReportParams2();
        String jsMessage = trimMessage + decrypt_string.decrypt(new int[]{16332, 226, 226, 226, 198, 191, 184, 173, 175, 167, 246, 236}) + stackTrace;
        reportParams2.put(decrypt_string.decrypt(new int[]{37716, 57, 39, 51}), jsMessage);
        ReportManager.report(9130030, reportParams,
                4,
                0,
                reportParams2);
    }

    public static void reportJson(final String jsonString, ReportParams reportParams) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            return;
        }
        int optType = -1;
        try {
            optType = jsonObject.optInt(decrypt_string.decrypt(new int[]{61009, 52, 39, 52, 63, 37, 24, 53}), -1);
            if (optType == -1) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        Integer aid = null;
        try {
            int optAid = jsonObject.optInt(decrypt_string.decrypt(new int[]{3129, 92, 87, 76, 84, 122, 86, 93, 92}), -1);
            aid = optAid == -1 ? null : optAid;
        } catch (Exception e) {
            return;
        }

        Integer code = null;
        try {
            int optCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{56224, 197, 210, 210, 207, 210, 227, 207, 196, 197}), -1);
            code = optCode == -1 ? null : optCode;
        } catch (Exception e) {
            return;
        }
        ReportParams2 reportParams2 = null;
        try {
            JSONObject optJsonObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{43698, 215, 202, 198, 192, 211}));
            reportParams2 = null == optJsonObject ? null : new ReportParams2(optJsonObject);
            ReportManager.report(optType, reportParams, aid, code, reportParams2);
        } catch (Exception e) {
            return;
        }
    }

}
