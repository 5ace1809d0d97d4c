/*
 * Wraps several SDK actions as static methods. Each method builds an SdkCall from an action name,
 * attaches the caller's context, and may add string parameters and an SdkCallback before invoking
 * call(). Results arrive as a string-to-string map, which the anonymous callbacks parse into typed
 * values and pass to the caller's listener. Action names, map keys and log texts are all produced
 * at run time by decrypt_string.decrypt from integer arrays. reportGameTask is the only method
 * that checks its input first and registers no callback, while callSdk forwards the raw map
 * unchanged.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, and the only class-level state is one constant action name, so the
 * methods can be called in any order without an instance.
 */
public class SdkCalls {

    /**
     * 查询实名认证信息
     *
     * @param activity           调用queryRealNameInfo方法的activity
     * @param realNameInfoListen 查询实名认证结果回调
     */
    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback realNameInfoListen) {
        // realNameInfoListen is used directly inside this callback with no null check, so callers
        // must pass a non-null listener or the result will throw when it arrives.
        SdkCallback callback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> sdkResult) {

                // The first map entry decides the branch, with false supplied as the fallback to
                // Helpers.stringToBoolean. The failure callback runs whenever that call does not
                // yield true, and the other two fields are read only on the success path.
                if (Helpers.stringToBoolean(sdkResult.get(decrypt_string.decrypt(new int[]{12058, 105, 111, 121, 121, 127, 105, 105})), false)) {
                    boolean hasAuth = Helpers.stringToBoolean(sdkResult.get(decrypt_string.decrypt(new int[]{28851, 218, 192, 225, 214, 210, 223, 253, 210, 222, 214})), false);
                    // Age is parsed with 0 supplied as the fallback, so a successful result can
                    // still reach the listener with age 0.
                    int age = Helpers.stringToInt(sdkResult.get(decrypt_string.decrypt(new int[]{51317, 20, 18, 16})), 0);
                    realNameInfoListen.onGetRealNameInfoSucc(hasAuth, age);
                } else {
                    realNameInfoListen.onGetRealNameInfoFailed();
                }
            }
        };

        // The activity is the call's context, and the outcome comes back only through the callback
        // above; nothing is returned to the caller.
        SdkCall.newCall(decrypt_string.decrypt(new int[]{59527, 224, 226, 243, 213, 226, 230, 235, 201, 230, 234, 226, 206, 233, 225, 232}))
                .withContext(activity)
                .setCallback(callback)
                .call();
    }

    /**
     * 是否开启快捷图标
     *
     * @param context             调用方法的context
     * @param useDynamicShortcuts true，打开快捷图标，否则关闭快捷图标
     * @param listener            快捷图标状态回调
     */
    public static void setDynamicShortcuts(Context context, boolean useDynamicShortcuts, final DynamicShortcutsCallback listener) {
        SdkCallback callback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> sdkResult) {
                // The status is parsed with 0 as the fallback and passed on as a raw int; this
                // class does not interpret its meaning.
                int status = Helpers.stringToInt(sdkResult.get(decrypt_string.decrypt(new int[]{39905, 146, 149, 128, 149, 148, 146})), 0);
                // The callback is registered even when listener is null; in that case the parsed
                // status is simply discarded.
                if (listener != null) {
                    listener.onDynamicShortcutsStatus(status);
                }
            }
        };

        // Parameters travel as strings, so String.valueOf turns the flag into "true" or "false".
        SdkCall.newCall(decrypt_string.decrypt(new int[]{34936, 11, 29, 12, 60, 1, 22, 25, 21, 17, 27, 43, 16, 23, 10, 12, 27, 13, 12, 11}))
                .withContext(context)
                .setCallback(callback)
                .addParam(decrypt_string.decrypt(new int[]{32439, 193, 222, 196, 222, 213, 222, 219, 222, 195, 206})
                        , String.valueOf(useDynamicShortcuts)
                ).call();
    }

    /**
     * 注册游戏后台任务状态回调
     */
    public static void registerGameTaskCallback(Context context, final GameTaskCallback listener) {

        SdkCallback callback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // All three fields are read for every result, whatever the action turns out to be.
                String action = result.get(decrypt_string.decrypt(new int[]{65379, 4, 2, 14, 6, 55, 2, 16, 8, 48, 23, 2, 23, 22, 16}));
                String id = result.get(decrypt_string.decrypt(new int[]{64618, 30, 11, 25, 1, 35, 14}));
                // The error code falls back to 0 and is passed only to the fail and end callbacks;
                // a start event ignores it.
                int errorCode = Helpers.stringToInt(result.get(decrypt_string.decrypt(new int[]{42530, 80, 71, 67, 81, 77, 76})), 0);
                if (listener != null) {
                    // TextUtils.equals accepts a null action. An action that matches none of the
                    // three names produces no listener call at all.
                    if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{38964, 91, 90, 115, 85, 89, 81, 96, 85, 71, 95, 103, 64, 85, 70, 64}))) {
                        listener.onGameTaskStart(id);
                    } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{54529, 110, 111, 70, 96, 108, 100, 85, 96, 114, 106, 71, 96, 104, 109}))) {
                        listener.onGameTaskFail(id, errorCode);
                    } else if (TextUtils.equals(action, decrypt_string.decrypt(new int[]{61768, 39, 38, 15, 41, 37, 45, 28, 41, 59, 35, 13, 38, 44}))) {
                        listener.onGameTaskEnd(id, errorCode);
                    }
                }
            }
        };

        // Registration sends no parameters; task events are delivered only through the callback
        // built above.
        SdkCall.newCall(decrypt_string.decrypt(new int[]{24842, 120, 111, 109, 99, 121, 126, 111, 120, 77, 107, 103, 111, 94, 107, 121, 97, 73, 107, 102, 102, 104, 107, 105, 97}))
                .withContext(context)
                .setCallback(callback)
                .call();
    }

    /**
     * Stored as a field because the same value serves as the action name and as the log message
     * when sending the report throws.
     */
    private static final String REPORT_GAME_TASK = decrypt_string.decrypt(new int[]{21614, 1, 0, 41, 15, 3, 11, 58, 15, 29, 5, 32, 1, 26, 7, 8, 23});

    /**
     * 上报后台任务状态
     */
    public static void reportGameTask(Context context, GameTaskInfo task) {

        // Checks run in a fixed order: task, id, type, status, then reminder times. The first
        // failing check logs and returns, so an invalid task is never sent.
        if (task == null) {
            LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                    decrypt_string.decrypt(new int[]{10803, 92, 93, 116, 82, 94, 86, 103, 82, 64, 88, 125, 92, 71, 90, 85, 74, 19, 86, 65, 65, 92, 65, 9,
                            19, 90, 93, 85, 92, 19, 90, 64, 19, 93, 70, 95, 95}));
            return;
        }

        // TextUtils.isEmpty rejects both null and an empty string, and the same applies to type
        // and status below.
        if (TextUtils.isEmpty(task.getId())) {
            LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                    decrypt_string.decrypt(new int[]{40587, 228, 229, 204, 234, 230, 238, 223, 234, 248, 224, 197, 228, 255, 226, 237, 242, 171, 238, 249, 249,
                            228, 249, 177, 171, 226, 239, 171, 226, 248, 171, 238, 230, 251, 255, 242}));
            return;
        }

        if (TextUtils.isEmpty(task.getType())) {
            LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                    decrypt_string.decrypt(new int[]{43652, 235, 234, 195, 229, 233, 225, 208, 229, 247, 239, 202, 235, 240, 237, 226, 253, 164, 225, 246,
                            246, 235, 246, 190, 164, 240, 253, 244, 225, 164, 237, 247, 164, 225, 233, 244, 240, 253}));
            return;
        }

        if (TextUtils.isEmpty(task.getStatus())) {
            LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                    decrypt_string.decrypt(new int[]{11572, 91, 90, 115, 85, 89, 81, 96, 85, 71, 95, 122, 91, 64, 93, 82, 77, 20, 81, 70, 70, 91, 70, 14,
                            20, 71, 64, 85, 64, 65, 71, 20, 93, 71, 20, 81, 89, 68, 64, 77}));
            return;
        }

        // Reminder times are validated for only one type value; for every other type, a null or
        // oversized array passes unchecked.
        String taskType = task.getType();
        if (decrypt_string.decrypt(new int[]{9982, 205}).equals(taskType)) {
            // For that type a null array is rejected, but an empty one passes and is later sent as
            // the fallback string.
            if (task.getRemindTimes() == null) {
                LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                        decrypt_string.decrypt(new int[]{31432, 167, 166, 143, 169, 165, 173, 156, 169, 187, 163, 134, 167, 188, 161, 174, 177, 232, 167, 174,
                                174, 164, 161, 166, 173, 232, 166, 167, 188, 161, 174, 177, 232, 173, 186, 186, 167, 186, 242, 232, 186, 173, 165, 161, 166, 172, 156,
                                161, 165, 173, 187, 232, 161, 187, 232, 166, 189, 164, 164}));
                return;
            } else if (task.getRemindTimes().length > 20) {
                LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                        decrypt_string.decrypt(new int[]{39111, 168, 169, 128, 166, 170, 162, 147, 166, 180, 172, 137, 168, 179, 174, 161, 190, 231, 168, 161, 161,
                                171, 174, 169, 162, 231, 169, 168, 179, 174, 161, 190, 231, 162, 181, 181, 168, 181, 253, 231, 181, 162, 170, 174, 169, 163, 147, 174,
                                170, 162, 180, 231, 174, 180, 231, 170, 168, 181, 162, 231, 179, 175, 166, 169, 231, 245, 247}));
                return;
            }
        }

        // The try covers building the JSON values and the call itself; any exception is logged
        // with the action name instead of reaching the caller.
        try {
            // Non-string fields are converted with String.valueOf. Reminder times become a JSON
            // array and extra params a JSON object only when they are non-null and non-empty;
            // otherwise both use the same fallback string.
            SdkCall.newCall(REPORT_GAME_TASK)
                    .withContext(context)
                    .addParam(decrypt_string.decrypt(new int[]{63775, 118, 123}), task.getId())
                    .addParam(decrypt_string.decrypt(new int[]{9805, 57, 52, 61, 40}), task.getType())
                    .addParam(decrypt_string.decrypt(new int[]{21228, 159, 152, 141, 152, 153, 159}), task.getStatus())
                    .addParam(decrypt_string.decrypt(new int[]{55503, 191, 189, 160, 168, 189, 170, 188, 188}), String.valueOf(task.getProgress()))
                    .addParam(decrypt_string.decrypt(new int[]{27002, 25, 15, 8, 8, 31, 20, 14, 42, 27, 8, 14}), String.valueOf(task.getCurrentPart()))
                    .addParam(decrypt_string.decrypt(new int[]{43327, 75, 80, 75, 94, 83, 111, 94, 77, 75}), String.valueOf(task.getTotalPart()))
                    .addParam(decrypt_string.decrypt(new int[]{55005, 177, 184, 187, 169, 137, 180, 176, 184}), String.valueOf(task.getLeftTime()))
                    .addParam(decrypt_string.decrypt(new int[]{62520, 74, 93, 85, 81, 86, 92, 108, 81, 85, 93, 75}), task.getRemindTimes() != null && task.getRemindTimes().length > 0 ? new JSONArray(task.getRemindTimes()).toString() : decrypt_string.decrypt(new int[]{10863}))
                    .addParam(decrypt_string.decrypt(new int[]{17566, 251, 230, 234, 236, 255, 206, 255, 236, 255, 243, 237}), task.getExtraParams() != null && !task.getExtraParams().isEmpty() ? new JSONObject(task.getExtraParams()).toString() : decrypt_string.decrypt(new int[]{10863}))
                    .call();
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{28859, 232, 223, 208, 248, 218, 215, 215, 250, 223, 218, 203, 207, 222, 201}),
                    REPORT_GAME_TASK, e);
        }
    }

    /**
     * 人脸验证接口
     *
     * @param context     调用人脸验证接口的Context
     * @param faceVerifyCallback 人脸验证回调
     */
    public static void verifyFace(Context context, final FaceVerifyCallback faceVerifyCallback) {
        // The action name is a local variable declared before the try, so the catch block below
        // can still log it.
        final String SDK_FACE_VERIFY_ACTION_V3_0_0 = decrypt_string.decrypt(new int[]{18573, 252, 248, 232, 255, 244, 203, 236, 238, 232, 219, 232, 255, 228, 235, 244, 223, 232, 254, 248, 225, 249});
        try {
            SdkCallback faceVerifyCallbackCallback = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> sdkResult) {
                    // Both fields come back as strings and are parsed by hand below, so a
                    // malformed value is logged rather than thrown.
                    String verifyState = sdkResult.get(decrypt_string.decrypt(new int[]{9723, 137, 158, 143, 184, 148, 159, 158}));
                    String verifyTime = sdkResult.get(decrypt_string.decrypt(new int[]{1588, 64, 93, 89, 81}));
                    // The time keeps 0 when it is absent or not a valid long. For example, "1700"
                    // becomes 1700, while null or "abc" leaves 0.
                    long lastVerifyTs = 0L;
                    if (verifyTime != null) {
                        try {
                            lastVerifyTs = Long.parseLong(verifyTime);
                        } catch (Exception e) {
                            LOG.e(decrypt_string.decrypt(new int[]{34923, 56, 15, 0, 40, 10, 7, 7, 42, 15, 10, 27, 31, 14, 25}),
                                    decrypt_string.decrypt(new int[]{50538, 5, 4, 57, 14, 1, 56, 15, 25, 31, 6, 30}), e);
                        }
                    }
                    // The state falls back to 2 when absent or not an integer. For example, "1"
                    // gives 1, while "x" is logged and leaves 2.
                    int verifyState2 = 2;
                    if (verifyState != null) {
                        try {
                            verifyState2 = Integer.parseInt(verifyState);
                        } catch (Exception e) {
                            LOG.e(decrypt_string.decrypt(new int[]{34923, 56, 15, 0, 40, 10, 7, 7, 42, 15, 10, 27, 31, 14, 25}),
                                    decrypt_string.decrypt(new int[]{50538, 5, 4, 57, 14, 1, 56, 15, 25, 31, 6, 30}), e);
                        }
                    }
                    // With a null callback the result is still parsed but then dropped.
                    if (faceVerifyCallback != null) {
                        faceVerifyCallback.onGetFaceVerifyResult(verifyState2, lastVerifyTs);
                    }
                }
            };
            // The only argument sent is the context; the state and time arrive later through the
            // callback.
            SdkCall.newCall(SDK_FACE_VERIFY_ACTION_V3_0_0)
                    .withContext(context)
                    .setCallback(faceVerifyCallbackCallback)
                    .call();
        } catch (Exception e) {
            // This catch only sees exceptions thrown while building or starting the call; parse
            // errors inside the callback are handled there.
            LOG.e(decrypt_string.decrypt(new int[]{38452, 103, 80, 95, 119, 85, 88, 88, 117, 80, 85, 68, 64, 81, 70}), SDK_FACE_VERIFY_ACTION_V3_0_0, e);
        }
    }

    /**
     * 调用SDK接口，并将结果回传给sdkCallback。
     *
     * @param context    调用SDK的context
     * @param sdkCallback SDK 回调
     */
    public static void callSdk(Context context, final SdkCallback sdkCallback) {
        try {
            // The wrapper lets a null sdkCallback be passed safely when the result arrives, and it
            // forwards the map exactly as received, without copying or parsing it.
            SdkCallback callback = new SdkCallback() {
                @Override
                public void onSdkResult(Map<String, String> sdkResult) {
                    if (sdkCallback != null) {
                        sdkCallback.onSdkResult(sdkResult);
                    }
                }
            };

            // The call is issued with no parameters, so the result map holds whatever the SDK
            // returns for this action.
            SdkCall.newCall(decrypt_string.decrypt(new int[]{9196, 157, 153, 137, 158, 149, 161, 159, 175, 132, 141, 130, 130, 137, 128, 190, 137, 159, 153, 128, 152}))
                    .withContext(context)
                    .setCallback(callback)
                    .call();
        } catch (Exception e) {
            // Exceptions from building or starting the call are logged here and not rethrown, so
            // the caller gets no signal of the failure.
            LOG.e(decrypt_string.decrypt(new int[]{11563, 120, 79, 64, 104, 74, 71, 71, 106, 79, 74, 91, 95, 78, 89}),
                    decrypt_string.decrypt(new int[]{50792, 25, 29, 13, 26, 17, 37, 27, 43, 0, 9, 6, 6, 13, 4, 33, 6, 14, 7, 58, 13, 27, 29, 4, 28}), e);
        }
    }
}
