/*
 * Keeps one shared record of account login state and hands login results to the host app's
 * activities. The first init stores the application context, package name and app type, then
 * registers lifecycle callbacks. Those callbacks track which login activities are resumed, run
 * update checks, and drop the callbacks of destroyed activities. dispatchLoginResult records the
 * outcome in default shared preferences, saves the id, and notifies every registered callback. It
 * also reports most outcomes and then clears the event cache. init should run first, because the
 * other methods read context, packageName and appType from fields that only init sets.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.core.LoginRecorder;
import com.vivo.sdkplugin.timer.UpdateChecker;
import com.vivo.unionsdk.ActivityNameChecker;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkConfigStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.queue.EventCache;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    /**
     * Login activities that are currently resumed. An activity is added on resume only if it is a
     * login activity, and it is removed on any pause; an empty list after a pause starts an
     * update.
     */
    private ArrayList<Activity> resumedActivities;
    private DetailInfo sessionInfo;
    /**
     * Maps an activity's canonical class name to true after a login-activity resume and to false
     * after any pause. Because only login activities are ever set to true, hasLoggedInActivity is
     * true while one of them has not paused.
     */
    private final HashMap<String, Boolean> activityLoginState;
    /**
     * The most recently resumed login activity. It is cleared only when that same instance is
     * destroyed, and jumpToUrl launches from it when it is set.
     */
    private Activity topActivity = null;
    private Context context;
    /**
     * Keyed by canonical class name, so two instances of one activity class share a slot. The
     * later registration replaces the earlier one, and destroying either instance removes it.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private String packageName;
    private int appType;
    /**
     * Set to true only by a login-activity resume; every other lifecycle event resets it to false.
     */
    private boolean resumed;

    public AccountManager() {
        this.activityLoginState = new HashMap<>();
        this.resumedActivities = new ArrayList<>();
    }

    private static AccountManager instance;

    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public DetailInfo getSessionInfo() {
        return this.sessionInfo;
    }

    /**
     * Only the login-activity resume handler stores true, so this checks whether any login
     * activity is resumed right now.
     */
    public boolean hasLoggedInActivity() {
        return this.activityLoginState.containsValue(true);
    }

    /**
     * Only the first call, the one that finds the context field null, reads configInfo and
     * registers the lifecycle callbacks. Each later call just logs a warning and flushes the cache
     * again.
     */
    public void init(Context context, VivoConfigInfo configInfo) {
        // This runs before the null check below, so it is given the passed context rather than
        // the field, which is still null on the first init.
        EventCache.ensureKeysLoaded(context);
        String tag = decrypt_string.decrypt(new int[]{11376, 39, 21, 18, 61, 17, 30, 17, 23, 21, 2});
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            LOG.i(tag, decrypt_string.decrypt(new int[]{10203, 152, 139, 251, 178, 181, 173, 180, 176, 190, 251, 178, 181, 178, 175, 247, 251, 171, 176, 188, 251, 230, 251}) + this.packageName + decrypt_string.decrypt(new int[]{16712, 104, 104, 41, 56, 56, 28, 49, 56, 45, 104, 117, 104}) + this.appType + decrypt_string.decrypt(new int[]{42224, 220, 208, 131, 148, 155, 166, 149, 130, 131, 153, 159, 158, 208, 205, 208}) + decrypt_string.decrypt(new int[]{34637, 121, 99, 117, 99, 122, 99, 125}) + decrypt_string.decrypt(new int[]{44108, 96, 108, 36, 35, 63, 56, 26, 41, 62, 63, 37, 35, 34, 108, 113, 108}) + ClientManager.getInstance().getPluginPackageName());
            ConfigManager configManager = ConfigManager.getInstance(context);
            // The false argument is the default used when no setting exists for this package.
            boolean isEnable = configManager.isEnabled(context.getPackageName(), false);
            if (isEnable) {
                DrawableUtils.getInstance().init(context);
            }

            // The cast requires the application context to be an Application instance, otherwise
            // it throws ClassCastException. The callbacks are registered only on this first-init
            // path, so they are never added twice.
            registerLifecycleCallbacks((Application) this.context);

            EventCache.flushCache(false, this.context);
            UpdateChecker.getInstance().init(this.context, this.packageName);
        } else {
            LOG.w(tag, decrypt_string.decrypt(new int[]{29918, 168, 183, 168, 177, 254, 173, 186, 181, 254, 182, 191, 173, 254, 183, 176, 183, 170, 191, 183, 178, 187, 186, 255}));
            EventCache.flushCache(false, this.context);
        }
    }

    /**
     * A null activity is ignored. A null callback is still stored, and dispatchLoginResult later
     * skips it.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) return;
        if (this.callbacks == null) this.callbacks = new HashMap<>();
        this.callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * type 0 means login, 2 means logout, and any other value is handled as a cancel. For example,
     * type 0 with a null detailInfo stores false, saves no id, calls cancel on each callback, and
     * reports status 1.
     */
    public void dispatchLoginResult(int type, final DetailInfo detailInfo, int reason) {
        String key = decrypt_string.decrypt(new int[]{56084, 119, 123, 121, 58, 98, 125, 98, 123, 58, 97, 122, 125, 123, 122, 103, 112, 127, 58, 93, 71, 75, 88, 91, 83, 93, 90});
        if (this.context != null) {
            final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean success = false;
            if (type == 0 && detailInfo != null) {
                LoginRecorder.getInstance().recordLogin(this.packageName);
                success = true;
            }
            // commit writes synchronously. The flag is true only for type 0 with a non-null
            // detailInfo.
            p.edit().putBoolean(key, success).commit();
        }

        if (detailInfo != null) {
            // The id is saved whenever detailInfo is present, even when type is logout or cancel.
            SdkConfigStore.getInstance(this.context).saveId(detailInfo.getEffectiveId());
        }

        if (this.callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : this.callbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) continue;
                String key1 = decrypt_string.decrypt(new int[]{56927, 60, 62, 51, 51, 61, 62, 60, 52, 20, 58, 38, 127, 98, 127});
                String tag = decrypt_string.decrypt(new int[]{44112, 7, 53, 50, 29, 49, 62, 49, 55, 53, 34});
                String key2 = entry.getKey();
                // If the key is null, a placeholder name is used, so the plugin-activity
                // comparison below cannot match it.
                if (key2 == null || !(entry.getKey() instanceof String)) {
                    key2 = decrypt_string.decrypt(new int[]{38919});
                } else {
                    key2 = entry.getKey();
                    LOG.d(tag, key1 + key2);
                }

                LOG.d(tag, decrypt_string.decrypt(new int[]{60274, 17, 19, 30, 30, 16, 19, 17, 25, 82, 79, 82}) + callback.toString());
                String key3 = decrypt_string.decrypt(new int[]{33895, 75, 71, 9, 8, 71, 9, 2, 2, 3, 71, 19, 8, 71, 4, 6, 11});
                if (type == 0 && detailInfo != null) {
                    callback.onVivoAccountLogin(detailInfo.getNickname(), detailInfo.getOpenId(), detailInfo.getToken());
                    try {
                        // The plugin activity's callback is still invoked, but continue skips the
                        // report so that its login is not reported on its behalf.
                        if (TextUtils.equals(PluginActivity.class.getCanonicalName(), key2)) {
                            LOG.d(tag, key1 + key2 + key3);
                            continue;
                        }
                    } catch (Throwable ignored) {
                    }
                    reportLoginEvent(type, detailInfo.getEffectiveId(), detailInfo.getToken());
                } else if (type == 2) {
                    callback.onVivoAccountLogout(reason);
                } else {
                    callback.onVivoAccountLoginCancel();
                    try {
                        if (TextUtils.equals(PluginActivity.class.getCanonicalName(), key2)) {
                            LOG.d(tag, key1 + key2 + key3);
                            continue;
                        }
                    } catch (Throwable ignored) {
                    }
                    // This path is also taken for type 0 with null detailInfo. That case is
                    // reported with the cancel status and a null id and token.
                    reportLoginEvent(type == 0 ? 1 : type, null, null);
                }
            }
        }

        // This passes true for every type except 0, including logout and cancel.
        EventCache.clearPrimary(type != 0, this.context);
    }

    /**
     * Maps type 0 to one status value, type 2 to null and any other type to a second value. It
     * then sends that status together with two fixed entries, the id and the token.
     */
    private void reportLoginEvent(int type, String vivoId, String token) {
        String connStatus;
        if (type == 0) {
            connStatus = decrypt_string.decrypt(new int[]{30381, 157});
        } else if (type == 2) {
            connStatus = null;
        } else {
            connStatus = decrypt_string.decrypt(new int[]{38272, 177});
        }

        HashMap<String, String> map = new HashMap<String, String>();
        String key = decrypt_string.decrypt(new int[]{58362, 145, 159, 131});
        String value = decrypt_string.decrypt(new int[]{51437, 220, 212, 218});
        map.put(key, value);
        String key1 = decrypt_string.decrypt(new int[]{22073, 90, 76, 74, 77, 86, 84, 8});
        String connStatus1 = connStatus;
        map.put(key1, connStatus1);
        String key2 = decrypt_string.decrypt(new int[]{51984, 115, 101, 99, 100, 127, 125, 34});
        String value2 = decrypt_string.decrypt(new int[]{14918, 115});
        map.put(key2, value2);
        ReportSender.report(map, this.context, this.appType, this.packageName, vivoId, token);
    }

    public void showMessage(String message) {
        String key = decrypt_string.decrypt(new int[]{40955, 194, 203, 200, 207});
        // Only whether the message is null or empty decides the value sent. The message text
        // itself is not reported.
        String value = TextUtils.isEmpty(message) ? decrypt_string.decrypt(new int[]{37487, 94}) : decrypt_string.decrypt(new int[]{65324, 28});
        ReportSender.reportEvent(this.context, key, new String[]{value});
    }

    public void jumpToUrl(Activity activity, String url, int mode) {
        // Anything URLUtil does not treat as an http or https URL makes this return before any
        // work is done.
        if (!URLUtil.isNetworkUrl(url)) return;

        try {
            Context ctx = activity.getApplicationContext();
            // Mode 0 loads the primary keys and mode 1 the secondary keys. Any other mode loads
            // neither, but still fetches the device ids. A failure here is swallowed, so the jump
            // below still happens; a throw while loading keys also skips fetchDeviceIds.
            if (mode == 0) {
                EventCache.loadPrimaryKeys(ctx);
            } else if (mode == 1) {
                EventCache.loadSecondaryKeys(ctx);
            }
            fetchDeviceIds(ctx);
        } catch (Throwable ignored) {
        }

        HashMap<String, String> params = new HashMap<>();
        String version = String.valueOf(1001);
        params.put(decrypt_string.decrypt(new int[]{50891, 161, 148, 191, 178, 187, 174}), version);
        params.put(decrypt_string.decrypt(new int[]{25493, 226, 240, 247, 192, 231, 249}), url);
        String modeStr = String.valueOf(mode);
        params.put(decrypt_string.decrypt(new int[]{23633, 33, 48, 54, 52, 5, 40, 33, 52}), modeStr);

        // The launch prefers the tracked login activity, while the host package name always comes
        // from the activity that was passed in.
        Activity target = this.topActivity == null ? activity : this.topActivity;
        String host = activity.getPackageName();
        String action = decrypt_string.decrypt(new int[]{2878, 72, 87, 72, 81, 75, 80, 87, 81, 80, 4, 17, 17, 75, 80, 87, 81, 80, 16, 72, 87, 72, 81, 16, 93, 81, 83, 17, 81, 78, 91, 80, 84, 75, 83, 78});

        JumpUtils.jumpToClientActivity(target, action, host, params);
    }

    private void fetchDeviceIds(Context context) {
        try {
            // Ids are read here only when the host is not the one to fetch them. Errors are
            // logged, not rethrown.
            boolean hostGet = Device.needHostGetDeviceId();
            if (!hostGet) {
                Context ctx = context.getApplicationContext();
                Device.getDeviceAvalidIds(ctx);
            }
        } catch (Throwable t) {
            String tag = decrypt_string.decrypt(new int[]{21587, 4, 54, 49, 30, 50, 61, 50, 52, 54, 33});
            String msg = decrypt_string.decrypt(new int[]{20004, 65, 86, 86, 75, 86});
            LOG.e(tag, msg, t);
        }
    }

    public void setSessionInfo(DetailInfo session) {
        this.sessionInfo = session;
    }

    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only login activities update the tracked state on resume, and each resumed
                // instance is added to the list once.
                if (ActivityNameChecker.isLoginActivity(activity.getClass().getCanonicalName())) {
                    topActivity = activity;
                    resumed = true;
                    activityLoginState.put(activity.getClass().getCanonicalName(), true);
                    if (!resumedActivities.contains(activity)) {
                        resumedActivities.add(activity);
                    }
                    UpdateChecker.getInstance().checkAndPrompt(packageName);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
                // Every paused activity is recorded as false, including activities that are not
                // login activities.
                activityLoginState.put(activity.getClass().getCanonicalName(), false);
                resumedActivities.remove(activity);
                // For example, when one login activity is resumed and then pauses, the list
                // becomes empty and an update is triggered. A pause of a non-login activity while
                // the list is already empty triggers it again.
                if (resumedActivities.isEmpty()) {
                    UpdateChecker.getInstance().triggerUpdate(packageName);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                resumed = false;
                // The reference is compared by identity, so destroying another instance of the
                // same class leaves topActivity set.
                if (topActivity == activity) topActivity = null;
                if (callbacks != null) {
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
                resumed = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                resumed = false;
            }
        });
    }
}
