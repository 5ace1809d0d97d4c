package com.vivo.unionsdk.manager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.policy.PolicyParser;
import com.vivo.unionsdk.policy.RuleUtils;
import com.vivo.unionsdk.policy.ShortcutItem;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkController {

    private Handler handler;
    private GameTaskCallback gameTaskCallback;
    private FaceVerifyCallback faceVerifyCallback;
    Context context;

    /**
     * --------------------------------------------------------------------------------
     * DynamicShortcuts 业务逻辑
     * --------------------------------------------------------------------------------
     */
    private void reportShortcutStatus(final Context context, final int type, final DynamicShortcutsCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{65443, 211, 194, 192, 200, 194, 196, 198, 237, 194, 206, 198}), context.getPackageName());
        map.put(decrypt_string.decrypt(new int[]{3951, 28, 11, 4, 57, 10, 29, 28, 6, 0, 1}), String.valueOf(4870));
        map.put(decrypt_string.decrypt(new int[]{59863, 176, 182, 186, 178, 148, 178, 185, 163, 178, 165, 129, 178, 165, 164, 190, 184, 185, 148, 184, 179, 178}), String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60365, 174, 162, 160, 227, 187, 164, 187, 162, 227, 170, 172, 160, 168}))));
        String channel = SdkConfigStore.getInstance(context).getChannelId();
        map.put(decrypt_string.decrypt(new int[]{42801, 94, 65, 84, 95, 88, 85}), channel);

        if (Device.isSupportVaid()) {
            // The cache is opened with the controller's own context field, not with the context
            // passed in.
            CacheStore cacheStore = new CacheStore(this.context);
            // Each value is read from the cache under the same key it is sent with.
            map.put(decrypt_string.decrypt(new int[]{45856, 86, 65, 73, 68}), cacheStore.getValue(decrypt_string.decrypt(new int[]{45856, 86, 65, 73, 68}), decrypt_string.decrypt(new int[]{45451})));
            map.put(decrypt_string.decrypt(new int[]{60450, 77, 67, 75, 70}), cacheStore.getValue(decrypt_string.decrypt(new int[]{60450, 77, 67, 75, 70}), decrypt_string.decrypt(new int[]{45451})));
        }
        // Inside the trial period nothing is downloaded, and the map built above is discarded.
        if (RuleUtils.isWithinTrialPeriod(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{60024, 45, 22, 17, 23, 22, 53, 25, 22, 25, 31, 29, 10}), decrypt_string.decrypt(new int[]{7898, 189, 191, 174, 158, 163, 180, 187, 183, 179, 185, 137, 178, 181, 168, 174, 185, 175, 174, 169, 158, 187, 174, 187}));
        // The response is handed to LoadCallback together with the caller's type and callback.
        Downloader2.download(ResourceText.shortcutUrl, map, new LoadCallback(SdkController.this, context, callback, type), new PolicyParser());
    }

    // Use android.shortcuts api to implement.
    private void addDynamicShortcuts(final Context context, final List<ShortcutItem> items,
                                     final DynamicShortcutsCallback callback) {
        final String TAG = decrypt_string.decrypt(new int[]{36413, 104, 83, 84, 82, 83, 112, 92, 83, 92, 90, 88, 79});
        // Dynamic shortcuts need API 25 or higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{60303, 238, 235, 235, 203, 246, 225, 238, 226, 230, 236, 220, 231, 224, 253, 251, 236, 250, 251, 252, 175, 220, 214, 220, 219, 202, 194, 208, 217, 202, 221, 220, 198, 192, 193, 208, 193, 192, 219, 208, 220, 218, 223, 223, 192, 221, 219}));
            return;
        }
        List<ShortcutInfo> infos = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            ShortcutItem item = items.get(i);
            // Items of type 1 are only added where shortcuts are supported
            if (1 == item.getType() && !RuleUtils.isShortcutSupported(context)) {
                continue;
            }
            // Items missing a label or a url are dropped silently. The url is what the router
            // activity receives, so an item without one would have nowhere to go.
            if (TextUtils.isEmpty(item.getLabel()) || TextUtils.isEmpty(item.getUrl())) {
                continue;
            }
            Intent intent = new Intent(context, ShortcutsRouterActivity.class);
            intent.setAction(decrypt_string.decrypt(new int[]{47458, 3, 12, 6, 16, 13, 11, 6, 76, 11, 12, 22, 7, 12, 22, 76, 3, 1, 22, 11, 13, 12, 76, 52, 43, 39, 53}));
            // CLEAR_TASK together with NEW_TASK makes each launch from a shortcut start the router
            // activity in a fresh task. Any task already holding it is discarded.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pinning the package keeps this action from resolving to an activity in another app.
            intent.setPackage(context.getPackageName());
            String url = item.getUrl();
            intent.putExtra(decrypt_string.decrypt(new int[]{10466, 142, 139, 140, 137, 163, 134, 134, 144}), url);
            String desc = item.getDesc();
            intent.putExtra(decrypt_string.decrypt(new int[]{16819, 212, 210, 222, 214, 240, 214, 221, 199, 214, 193, 229, 214, 193, 192, 218, 220, 221, 225, 210, 221, 212, 214}), desc);
            String component = item.getComponent();
            intent.putExtra(decrypt_string.decrypt(new int[]{29018, 61, 59, 55, 63, 25, 63, 52, 46, 63, 40, 12, 63, 40, 41, 51, 53, 52, 31, 34, 57, 54, 47, 62, 63}), component);

            long startTime = item.getStartTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{54664, 237, 238, 238, 237, 235, 252, 225, 254, 237, 201, 238, 252, 237, 250}), startTime);
            long endTime = item.getEndTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{20901, 192, 195, 195, 192, 198, 209, 204, 211, 192, 231, 192, 195, 202, 215, 192}), endTime);

            // The shortcut id is a fixed prefix plus the item's id. A second add with the same id
            // updates that shortcut instead of creating a new one.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{29181, 139, 148, 139, 146, 162, 136, 147, 148, 146, 147, 162, 142, 149, 146, 143, 137, 158, 136, 137, 162}) + item.getId());
            Icon icon;
            if (item.getIconBitmap() != null) {
                icon = Icon.createWithBitmap(item.getIconBitmap());
            } else {
                // Without a bitmap, the icon falls back to a resource looked up by the item's
                // label.
                int iconResId = ResourceUtils.getIconDefaultResId(context, item.getLabel());
                //icon为默认
                icon = Icon.createWithResource(context, iconResId);
            }
            // The label is used for both the short and the long label. Rank is the item's position
            // in the input list, not among the kept items. For example, if items 0 and 2 are kept
            // and item 1 is skipped, their ranks are 0 and 2.
            ShortcutInfo shortcutInfo = builder.setShortLabel(item.getLabel()).setLongLabel(item.getLabel())
                    .setRank(i).setIcon(icon).setIntent(intent).build();
            infos.add(shortcutInfo);
        }

        try {
            // When every item was skipped, this returns before the system service is fetched, and
            // the callback is never called.
            if (infos.isEmpty()) {
                return;
            }
            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{3397, 54, 45, 42, 55, 49, 38, 48, 49}));
            final boolean isSuccess = shortcutManager.addDynamicShortcuts(infos);
            // On failed sometimes, try once more after 3 seconds.
            if (!isSuccess) {
                // The retry runs once, on the main-thread handler, 3000 ms later. Its result is
                // not checked, and this path returns without notifying the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(infos);
                    }
                }, 3000);
                return;
            }
            LOG.d(TAG, decrypt_string.decrypt(new int[]{17798, 231, 226, 226, 194, 255, 232, 231, 235, 239, 229, 213, 238, 233, 244, 242, 229, 243, 242, 245, 166, 213, 243, 229, 229, 227, 245, 245, 166}) + infos.size());
            if (callback != null) {
                callback.onDynamicShortcutsStatus(1);
            }

        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{37229, 12, 9, 9, 41, 20, 3, 12, 0, 4, 14, 62, 5, 2, 31, 25, 14, 24, 25, 30, 77, 8, 31, 31, 2, 31}), e);
        }
    }

    private void removeDynamicShortcuts(Context context) {
        final String TAG = decrypt_string.decrypt(new int[]{45585, 68, 127, 120, 126, 127, 92, 112, 127, 112, 118, 116, 99});
        // Below API 25 this returns silently, matching the version check in addDynamicShortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{26453, 38, 61, 58, 39, 33, 54, 32, 33}));
            // Only the ids returned by the filter are touched. Other dynamic shortcuts of the app
            // stay. An empty result means nothing is disabled or removed.
            List<String> shortcuts = RuleUtils.filterShortcuts(context, shortcutManager.getDynamicShortcuts());
            if (shortcuts.isEmpty()) {
                return;
            }
            // Disabling comes before removing. Removing only drops the dynamic entry, while
            // disabling also marks pinned copies of the same ids as disabled on the launcher.
            shortcutManager.disableShortcuts(shortcuts);
            shortcutManager.removeDynamicShortcuts(shortcuts);
            LOG.d(TAG, decrypt_string.decrypt(new int[]{65152, 230, 233, 236, 244, 229, 242, 204, 225, 243, 244, 196, 249, 238, 225, 237, 233, 227, 211, 232, 239, 242, 244, 227, 245, 244, 243, 160, 211, 213, 195, 195, 197, 211, 211}));

        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{1102, 40, 39, 34, 58, 43, 60, 2, 47, 61, 58, 10, 55, 32, 47, 35, 39, 45, 29, 38, 33, 60, 58, 45, 59, 58, 61, 110, 43, 60, 60, 33, 60}), e);
        }
    }

    /**
     * --------------------------------------------------------------------------------
     * GameTask
     * --------------------------------------------------------------------------------
     */
    public void initGameTask(final Context context, final GameTaskCallback callback) {
        // Runs on the UI thread. Only the first registered callback is kept. Later calls return at
        // once, even if the first one ended in failure.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (SdkController.this.gameTaskCallback != null) {
                    return;
                }
                // The callback is stored before any checks, so the failure codes below reach it.
                // These are -1 for a null context, -2 when the initializer is disabled, -3 when
                // isVivoMobile is false and -4 for a negative version code.
                SdkController.this.gameTaskCallback = callback;
                // A fixed id, not a real task id, is passed to onGameTaskFail for initialisation
                // errors.
                final String appId = decrypt_string.decrypt(new int[]{59796});
                final String TAG = decrypt_string.decrypt(new int[]{20032, 21, 46, 41, 47, 46, 13, 33, 46, 33, 39, 37, 50});
                if (context == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{52500, 102, 113, 115, 125, 103, 96, 113, 102, 83, 117, 121, 113, 64, 117, 103, 127, 87, 117, 120, 120, 118, 117, 119, 127, 46, 52, 71, 80, 95, 52, 125, 103, 52, 122, 123, 96, 52, 125, 122, 125, 96}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -1);
                    return;
                }
                ShortcutInitializer initializer = ShortcutInitializer.getInstance();
                if (!initializer.getEnabled()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{45805, 159, 136, 138, 132, 158, 153, 136, 159, 170, 140, 128, 136, 185, 140, 158, 134, 174, 140, 129, 129, 143, 140, 142, 134, 215, 205, 163, 162, 185, 205, 140, 138, 159, 136, 136, 205, 138, 140, 128, 136, 205, 157, 130, 129, 132, 142, 148, 193, 205, 158, 133, 130, 152, 129, 137, 205, 142, 140, 129, 129, 205, 140, 139, 153, 136, 159, 205, 187, 132, 155, 130, 184, 131, 132, 130, 131, 190, 169, 166, 195, 130, 131, 189, 159, 132, 155, 140, 142, 148, 172, 138, 159, 136, 136, 137, 197, 196}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -2);
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{41285, 55, 32, 34, 44, 54, 49, 32, 55, 2, 36, 40, 32, 17, 36, 54, 46, 6, 36, 41, 41, 39, 36, 38, 46, 127, 101, 44, 54, 101, 43, 42, 49, 101, 51, 44, 51, 42, 101, 53, 45, 42, 43, 32}));
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -3);
                    return;
                }
                long codeRet = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{63470, 141, 129, 131, 192, 152, 135, 152, 129, 192, 157, 138, 133, 158, 130, 155, 137, 135, 128}));
                if (codeRet < 0) {
                    SdkController.this.gameTaskCallback.onGameTaskFail(appId, -4);
                } else {
                    // Success is only logged. No success callback exists for initialisation.
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{30889, 219, 204, 206, 192, 218, 221, 204, 219, 238, 200, 196, 204, 253, 200, 218, 194, 234, 200, 197, 197, 203, 200, 202, 194, 147, 137, 222, 200, 192, 221, 192, 199, 206, 137, 207, 198, 219, 137, 206, 200, 196, 204, 137, 221, 200, 218, 194, 137, 202, 200, 197, 197, 203, 200, 202, 194, 137, 207, 219, 198, 196, 137, 220, 199, 192, 198, 199, 137, 200, 217, 194}));
                }
            }
        });

    }

    /**
     * Events are dropped until initGameTask has stored a callback. Event names that match none of
     * the three are ignored. The code is passed through unchanged for the fail and end events.
     */
    public void dispatchGameTaskEvent(String eventName, String taskId, int code) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{50611, 220, 221, 244, 210, 222, 214, 231, 210, 192, 216, 224, 199, 210, 193, 199}))) {
                gameTaskCallback.onGameTaskStart(taskId);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{52001, 78, 79, 102, 64, 76, 68, 117, 64, 82, 74, 103, 64, 72, 77}))) {
                gameTaskCallback.onGameTaskFail(taskId, code);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{8654, 161, 160, 137, 175, 163, 171, 154, 175, 189, 165, 139, 160, 170}))) {
                gameTaskCallback.onGameTaskEnd(taskId, code);
            }
        }
    }

    public void notifyGameTask(final Context context, final GameTaskInfo info) {
        final String TAG = decrypt_string.decrypt(new int[]{36344, 173, 150, 145, 151, 150, 181, 153, 150, 153, 159, 157, 138});
        // Repeated quick calls are dropped without any callback.
        if (UIUtils.isFastClick()) {
            return;
        }

        // Not ready reports -6, and a missing ability reports -5. Both use the task id from info
        // and only reach a callback already set by initGameTask.
        if (checkSdkReady(false)) {

            if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{12541, 154, 156, 144, 152, 169, 156, 142, 150}))) {
                GameTaskNotifyCommand command = new GameTaskNotifyCommand();
                command.setCommandParams(info);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

            } else {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{5858, 141, 140, 165, 131, 143, 135, 182, 131, 145, 137, 172, 141, 150, 139, 132, 155, 194, 135, 144, 144, 141, 144, 216, 194, 151, 140, 139, 141, 140, 194, 131, 146, 137, 194, 148, 135, 144, 145, 139, 141, 140, 194, 140, 141, 150, 194, 145, 151, 146, 146, 141, 144, 150}));
                if (gameTaskCallback != null) {
                    gameTaskCallback.onGameTaskFail(info.getId(), -5);
                }
            }
        } else {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{39582, 241, 240, 217, 255, 243, 251, 202, 255, 237, 245, 208, 241, 234, 247, 248, 231, 190, 251, 236, 236, 241, 236, 164, 190, 205, 218, 213, 190, 247, 237, 190, 240, 241, 234, 190, 247, 240, 247, 234}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(info.getId(), -6);
            }
        }

    }

    /**
     * Runs on the UI thread. Every failed precondition reports result 2 with 0L, and nothing is
     * sent in those cases.
     */
    public void queryFaceVerify(final Context context, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final String TAG = decrypt_string.decrypt(new int[]{20551, 18, 41, 46, 40, 41, 10, 38, 41, 38, 32, 34, 53});
                if (context == null) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{42135, 230, 226, 242, 229, 238, 209, 246, 244, 242, 193, 242, 229, 254, 241, 238, 197, 242, 228, 226, 251, 227, 173, 183, 244, 248, 249, 227, 242, 239, 227, 183, 254, 228, 183, 249, 226, 251, 251}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                if (!Helpers.isVivoMobile()) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{29348, 213, 209, 193, 214, 221, 226, 197, 199, 193, 242, 193, 214, 205, 194, 221, 246, 193, 215, 209, 200, 208, 158, 132, 205, 215, 132, 202, 203, 208, 132, 210, 205, 210, 203, 132, 212, 204, 203, 202, 193}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                // Readiness is checked after the device check, so a non-matching device never
                // reaches it.
                if (checkSdkReady(false) == false) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{51328, 241, 245, 229, 242, 249, 198, 225, 227, 229, 214, 229, 242, 233, 230, 249, 210, 229, 243, 245, 236, 244, 186, 160, 233, 243, 160, 238, 239, 244, 160, 233, 238, 233, 244}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }

                if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{44328, 78, 73, 75, 77, 121, 93, 77, 90, 81})) == false) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{48743, 22, 18, 2, 21, 30, 33, 6, 4, 2, 49, 2, 21, 14, 1, 30, 53, 2, 20, 18, 11, 19, 93, 71, 4, 18, 21, 21, 2, 9, 19, 71, 18, 9, 14, 8, 9, 71, 6, 23, 12, 71, 9, 8, 19, 71, 20, 18, 23, 23, 8, 21, 19}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                // The callback is kept only once every check has passed, and it replaces any
                // earlier one. This method itself never reports success.
                faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }
}
