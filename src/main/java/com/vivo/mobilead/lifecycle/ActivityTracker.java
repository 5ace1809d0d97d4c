/*
 * Keeps a process-wide record of the app's activities: a list of names in creation order, a
 * started-activity counter, a paused flag and the last resumed activity. register passes one
 * Application.ActivityLifecycleCallbacks object to a LifecycleDispatcher, which may replay
 * activities that already exist before it subscribes that object to the application. Each callback
 * updates the tracker's own state first. It then forwards the event to every ActivityObserver, and
 * to the ActivityLifecycleHandler when one is set, the ad checker accepts the activity and the ad
 * helper reports it is initialised. Adding, removing and top checks all resolve names the same
 * way, so their entries match.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.smallcard.ActivityLifecycleHandler;
import com.vivo.mobilead.smallcard.AdActivityChecker;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.ResourceHolder;
import com.vivo.mobilead.util.VADLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {
    private static final String TAG = "c";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that construction happen once even across threads.
     */
    private static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Names are kept in order of creation, one entry per live instance, so two live instances of one
     * activity have two entries, and destroying either one removes only the latest of them.
     */
    private final LinkedList<String> activityNames;

    /**
     * Set true when the activity counted as top pauses, and false again on any resume.
     */
    private boolean paused;

    /**
     * Hands out the live list itself, so a caller that changes it changes what the tracker sees.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    /**
     * Uses the same null and empty-name guards and the same name resolution as addActivity, so the
     * name removed is the one that was added for this activity.
     */
    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String s = activity.getClass().getSimpleName();

        final Intent intent = activity.getIntent();
        if (intent != null) {
            s = resolveActivityName(intent, s);
        }

        // removeLastOccurrence does nothing when no entry matches. For example, with [A, B, A],
        // destroying either A leaves [A, B].
        activityNames.removeLastOccurrence(s);
    }

    /**
     * With no live activities it returns a fixed decrypted string. Otherwise it returns the most
     * recently created entry still present.
     */
    public String getTopActivityName() {

        if (activityNames.isEmpty()) {
            return decrypt_string.decrypt(new int[]{52493});
        } else {

            return activityNames.getLast();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Uses a non-empty string extra under the decrypted key, keeping only the text after the last
     * decrypted separator. If the separator is absent, lastIndexOf gives -1 and substring(0) keeps
     * the whole extra. With no extra, the class simple name is used.
     */
    private static String resolveActivityName(Intent intent, String simpleName) {
        String extraName = intent.getStringExtra(decrypt_string.decrypt(new int[]{36788, 228, 235, 245, 235, 250}));

        return !TextUtils.isEmpty(extraName) ? extraName.substring(extraName.lastIndexOf(decrypt_string.decrypt(new int[]{58127, 33})) + 1) : simpleName;
    }

    private LifecycleDispatcher dispatcher;


    /**
     * A null application is ignored. The dispatcher registers only on its first call, so repeated
     * calls add nothing.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }

        dispatcher.register(application, lifecycleCallbacks);
    }

    /**
     * Returns true when the list is empty or the activity has no usable name, so onActivityPaused
     * treats such a pause as a pause of the top activity.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityNames.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        String s = activity.getClass().getSimpleName();

        final Intent intent = activity.getIntent();
        if (intent != null) {
            s = resolveActivityName(intent, s);
        }

        // Reached when the extra is non-empty but ends with the separator, so the resolved name is
        // empty.
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        // The last element is the newest live entry, so an activity that is resumed but was
        // created earlier than another live one is not treated as top.
        return s.equals(activityNames.get(activityNames.size() - 1));
    }

    /**
     * Single slot: each set replaces the earlier listener, and null turns notifications off.
     */
    private ForegroundListener foregroundListener;

    public void setForegroundListener(ForegroundListener listener) {
        this.foregroundListener = listener;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();

    }

    private ResourceHolder resource;

    private ActivityLifecycleHandler lifecycleHandler;

    /**
     * Every instance adds its own entry, so a second instance of an already listed activity is
     * placed at the end.
     */
    private void addActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String s = activity.getClass().getSimpleName();

        final Intent intent = activity.getIntent();
        if (intent != null) {
            s = resolveActivityName(intent, s);
        }

        activityNames.add(s);
    }

    /**
     * Set on every resume and never cleared in this class.
     */
    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * startedCount is starts minus stops. backgrounded is set when stops bring it to zero and
     * cleared on the next start.
     */
    private int startedCount;
    private boolean backgrounded;

    /**
     * Copy-on-write lets observers add or remove themselves inside a callback, because each loop
     * iterates a snapshot.
     */
    private final List<ActivityObserver> callbacks;

    public void removeCallback(ActivityObserver callback) {
        if (callback == null) {
            return;
        }

        callbacks.remove(callback);
    }

    /**
     * Duplicates are allowed. An observer added twice gets each event twice, and one
     * removeCallback drops only one of its entries.
     */
    public void addCallback(ActivityObserver callback) {
        if (callback == null) {
            return;
        }

        callbacks.add(callback);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public void setLifecycleHandler(ActivityLifecycleHandler mLifecycleListener) {
        this.lifecycleHandler = mLifecycleListener;
    }

    /**
     * The dispatcher is created after lifecycleCallbacks, so register always passes a non-null
     * callbacks object.
     */
    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        activityNames = new LinkedList<>();
        paused = false;
        startedCount = 0;
        backgrounded = false;
        callbacks = new CopyOnWriteArrayList<>();

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                        63253, 56, 56, 56, 56, 56, 43, 53, 122, 123, 84, 118, 97, 124, 99, 124, 97, 108, 86, 103, 112, 116, 97, 112, 113
                }));
                // The name is added before observers run, so they already see the new activity at
                // the end of getActivityNames.
                addActivity(activity);
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityCreated(activity, savedInstanceState);
                }

                if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                    lifecycleHandler.onActivityCreated(activity);
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }


            @Override
            public void onActivityDestroyed(Activity activity) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                        47068, 241, 241, 241, 241, 241, 226, 252, 179, 178, 157, 191, 168, 181, 170, 181, 168, 165, 152, 185, 175, 168, 174, 179, 165, 185, 184
                }));
                if (resource != null) {
                    resource.release();
                    throw null;
                }
                removeActivity(activity);
                // Runs CacheCleaner.clean each time the destroyed activity was the last tracked
                // name.
                if (activityNames.size() == 0) {
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                            8140, 225, 225, 225, 225, 225, 242, 236, 173, 175, 184, 165, 186, 165, 184, 181, 236, 165, 191, 236, 169, 161, 188, 184, 181
                    }));
                    CacheCleaner.clean();
                }
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityDestroyed(activity);
                }
                if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                    lifecycleHandler.onActivityDestroyed(activity);
                }
            }


            @Override
            public void onActivityStopped(Activity activity) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                        55323, 54, 54, 54, 54, 54, 37, 59, 116, 117, 90, 120, 111, 114, 109, 114, 111, 98, 72, 111, 116, 107, 107, 126, 127
                }));
                // The count is not clamped, so a stop without a matching start drives it below
                // zero.
                startedCount--;
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityStopped(activity);
                    // The zero check is inside the observer loop, so each observer gets
                    // onBackground right after its own onActivityStopped. With no observers,
                    // backgrounded stays unchanged. Example: two started activities give a count
                    // of 2. Stopping one gives 1 and no background event. Stopping the other gives
                    // 0 and fires onBackground for each observer.
                    if (startedCount == 0) {
                        VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                                14526, 147, 147, 147, 147, 147, 128, 158, 92857, 93360, 93006, 95800
                        }));
                        backgrounded = true;
                        callback.onBackground();
                    }
                }
                if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                    lifecycleHandler.onActivityStopped(activity);
                }
            }


            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Only clears the flag. The foreground signals are sent from onActivityResumed,
                // not here.
                if (backgrounded) {
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                            32968, 229, 229, 229, 229, 229, 246, 232, 119503, 119429, 119608, 118350
                    }));
                    backgrounded = false;
                }
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityStarted(activity);
                }
                if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                    lifecycleHandler.onActivityStarted(activity);
                }
            }


            @Override
            public void onActivityResumed(Activity activity) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                        12104, 101, 101, 101, 101, 101, 118, 104, 39, 38, 9, 43, 60, 33, 62, 33, 60, 49, 26, 45, 59, 61, 37, 45, 44
                }));
                // paused is cleared before the listener and AppStateManager calls, so
                // setForeground always receives true on resume.
                paused = false;
                if (foregroundListener != null) {
                    foregroundListener.onForeground();
                }
                AppStateManager.getInstance().onForeground();
                AppStateManager.getInstance().setForeground(paused ? false : true);
                // Set before observers run, so getCurrentActivity inside their onActivityResumed
                // returns this activity.
                currentActivity = activity;
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityResumed(activity);
                }

                if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                    lifecycleHandler.onActivityResumed(activity);
                }
            }


            @Override
            public void onActivityPaused(Activity activity) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{
                        46801, 252, 252, 252, 252, 252, 239, 241, 190, 191, 144, 178, 165, 184, 167, 184, 165, 168, 129, 176, 164, 162, 180, 181
                }));
                // Only a pause of the top entry, or any pause while the list is empty, reports
                // background. setForeground then receives false. Pausing a lower activity still
                // reaches observers but skips the listener, AppStateManager and lifecycleHandler.
                if (isTopActivity(activity)) {
                    paused = true;
                    if (foregroundListener != null) {
                        foregroundListener.onBackground();
                    }
                    AppStateManager.getInstance().onBackground();
                    AppStateManager.getInstance().setForeground(paused ? false : true);

                    if (lifecycleHandler != null && AdActivityChecker.getInstance().shouldHandle(activity) && VivoAdHelper.from().isInit()) {
                        lifecycleHandler.onActivityPaused(activity);
                    }

                }
                for (ActivityObserver callback : callbacks) {
                    callback.onActivityPaused(activity);
                }
            }


        };

        new LinkedHashMap<>();
        dispatcher = new LifecycleDispatcher();
    }

}
