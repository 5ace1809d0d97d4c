/*
 * Routes process-level callbacks (base context attach, create, configuration change and terminate)
 * to the YDSDK singleton, and registers activity lifecycle callbacks that track the current
 * activity and a background flag. On each resume and pause it passes the activity to AdUtils, then
 * checks AdUtils and PullBackUtils flags to decide whether to start PullBackUtils deep-link
 * handling. The fields mTopActivity, isInBackground and mAdActivity are plain unsynchronized
 * state, read and written through the public accessors. Android calls attachBaseContext before
 * onCreate, so YDSDK receives onAppAttachBaseContext before onAppCreate.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.uniadsdk.utils.PullBackUtils;

public class YDApplication extends Application {
    /**
     * Only setAdActivity assigns this field, and nothing in this class clears it, so it holds
     * whatever a caller last stored.
     */
    private Activity mAdActivity;
    /**
     * Set to true on any activity stop and false on any resume, so it reflects whichever of those
     * two events happened last. It is false before the first callback.
     */
    private boolean isInBackground;
    /**
     * Overwritten on create, start and resume and never cleared on stop or destroy. It can
     * therefore still point at an activity that has finished until another one starts.
     */
    private Activity mTopActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(decrypt_string.decrypt(new int[]{22026, 83, 78, 88, 66, 89, 78, 65}), decrypt_string.decrypt(new int[]{24122, 99, 126, 123, 74, 74, 86, 83, 89, 91, 78, 83, 85, 84, 101, 85, 84, 121, 72, 95, 91, 78, 95}));
        // The SDK receives the application before the callbacks are registered, so only activities
        // created after this point are observed below.
        YDSDK.getInstance().onAppCreate(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(decrypt_string.decrypt(new int[]{39274, 51, 46, 56, 34, 57, 46, 33}), decrypt_string.decrypt(new int[]{25692, 5, 24, 29, 44, 44, 48, 53, 63, 61, 40, 53, 51, 50, 3, 51, 50, 29, 63, 40, 53, 42, 53, 40, 37, 31, 46, 57, 61, 40, 57, 56, 112, 61, 63, 40, 53, 42, 53, 40, 37, 102}) + activity.getClass().getName());
                Log.d(decrypt_string.decrypt(new int[]{47337, 136, 141, 185, 156, 133, 133, 171, 136, 138, 130}), decrypt_string.decrypt(new int[]{30972, 147, 146, 189, 159, 136, 149, 138, 149, 136, 133, 191, 142, 153, 157, 136, 153, 152, 194, 194, 194}) + activity.getClass().getName());
                // The newest created activity becomes the top activity. The start and resume
                // callbacks overwrite it again with the same or a later activity.
                mTopActivity = activity;
            }
            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(decrypt_string.decrypt(new int[]{27429, 124, 97, 119, 109, 118, 97, 110}), decrypt_string.decrypt(new int[]{6066, 235, 246, 243, 194, 194, 222, 219, 209, 211, 198, 219, 221, 220, 237, 221, 220, 243, 209, 198, 219, 196, 219, 198, 203, 225, 198, 211, 192, 198, 215, 214}));
                Log.d(decrypt_string.decrypt(new int[]{38968, 89, 92, 104, 77, 84, 84, 122, 89, 91, 83}), decrypt_string.decrypt(new int[]{41896, 199, 198, 233, 203, 220, 193, 222, 193, 220, 209, 251, 220, 201, 218, 220, 205, 204, 150, 150, 150}) + activity.getClass().getName());
                mTopActivity = activity;
            }
            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(decrypt_string.decrypt(new int[]{10646, 207, 210, 196, 222, 197, 210, 221}), decrypt_string.decrypt(new int[]{13028, 189, 160, 165, 148, 148, 136, 141, 135, 133, 144, 141, 139, 138, 187, 139, 138, 165, 135, 144, 141, 146, 141, 144, 157, 182, 129, 151, 145, 137, 129, 128}));
                Log.d(decrypt_string.decrypt(new int[]{26857, 136, 141, 185, 156, 133, 133, 171, 136, 138, 130}), decrypt_string.decrypt(new int[]{23389, 50, 51, 28, 62, 41, 52, 43, 52, 41, 36, 15, 56, 46, 40, 48, 56, 57, 99, 99, 99}) + activity.getClass().getName());
                mTopActivity = activity;
                isInBackground = false;
                // AdUtils receives every resume, including the excluded activity, before the
                // pull-back checks. It sits outside the try block, so an exception here is not
                // caught.
                AdUtils.onActivityResumed(activity);
                // Fully qualified class name that is never passed to PullBackUtils.setTopAct.
                // Every other resumed activity replaces the recorded top name.
                String excludedActivity = decrypt_string.decrypt(new int[]{21766, 101, 105, 107, 40, 115, 104, 111, 103, 98, 117, 98, 109, 40, 115, 111, 40, 66, 99, 99, 118, 74, 111, 104, 109, 71, 101, 114, 111, 112, 111, 114, 127});
                // Exceptions from this block are printed and swallowed, so the resume callback
                // does not propagate them.
                try {
                    if (!excludedActivity.equals(activity.getClass().getName())) {
                        PullBackUtils.setTopAct(activity.getClass().getName());
                    }
                    // The ad-click branch takes precedence, and the second branch runs only when
                    // it does not apply. The second branch resets isOnStop and isPullBackEnd
                    // before starting the deep link, so it fires once until other code sets both
                    // flags true again.
                    if (AdUtils.isHitAV() && PullBackUtils.isAdClick()) {
                        Log.d(decrypt_string.decrypt(new int[]{26857, 136, 141, 185, 156, 133, 133, 171, 136, 138, 130}), decrypt_string.decrypt(new int[]{8425, 134, 135, 168, 138, 157, 128, 159, 128, 157, 144, 187, 140, 154, 156, 132, 140, 141, 215, 215, 215, 129, 136, 135, 141, 133, 140, 166, 135, 187, 140, 154, 156, 132, 140, 173, 140, 140, 153, 165, 128, 135, 130, 219}));
                        PullBackUtils.handleOnResumeDeepLink2();
                    } else if (AdUtils.isHitAndroid10() && AdUtils.isOnStop && AdUtils.isPullBackEnd) {
                        AdUtils.isOnStop = false;
                        AdUtils.isPullBackEnd = false;
                        PullBackUtils.handleDeepLinkStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(decrypt_string.decrypt(new int[]{42468, 189, 160, 182, 172, 183, 160, 175}), decrypt_string.decrypt(new int[]{25161, 16, 13, 8, 57, 57, 37, 32, 42, 40, 61, 32, 38, 39, 22, 38, 39, 8, 42, 61, 32, 63, 32, 61, 48, 25, 40, 60, 58, 44, 45}));
                Log.d(decrypt_string.decrypt(new int[]{51865, 248, 253, 201, 236, 245, 245, 219, 248, 250, 242}), decrypt_string.decrypt(new int[]{53601, 14, 15, 32, 2, 21, 8, 23, 8, 21, 24, 49, 0, 20, 18, 4, 5, 95, 95, 95}) + activity.getClass().getName());
                // AdUtils receives the pause before the flag check. Like the resume forwarding, it
                // sits outside the try block.
                AdUtils.onActivityPaused(activity);
                try {
                    if (AdUtils.isHitAV() && PullBackUtils.isAdClickForPause()) {
                        // The flag is cleared before any handling starts, so one flagged pause
                        // leads to at most one handleOnPauseDeepLink call.
                        PullBackUtils.setIsAdClickForPause(false);
                        // When isHitAndroid9 is true, the handling is posted 100 ms later on the
                        // current thread's looper, which for lifecycle callbacks is the main
                        // thread. Otherwise it runs immediately in this callback.
                        if (AdUtils.isHitAndroid9()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PullBackUtils.handleOnPauseDeepLink();
                                }
                            }, 100L);
                        } else {
                            Log.d(decrypt_string.decrypt(new int[]{51865, 248, 253, 201, 236, 245, 245, 219, 248, 250, 242}), decrypt_string.decrypt(new int[]{63255, 90185, 118, 121, 115, 101, 120, 126, 115, 46, 98707, 120, 121, 86, 116, 99, 126, 97, 126, 99, 110, 71, 118, 98, 100, 114, 115}));
                            PullBackUtils.handleOnPauseDeepLink();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // Set on every stop, whichever activity stops. In an A-to-B switch, B resumes
                // before A stops, so the flag ends up true.
                isInBackground = true;
                Log.d(decrypt_string.decrypt(new int[]{53276, 69, 88, 78, 84, 79, 88, 87}), decrypt_string.decrypt(new int[]{32110, 55, 42, 47, 30, 30, 2, 7, 13, 15, 26, 7, 1, 0, 49, 1, 0, 47, 13, 26, 7, 24, 7, 26, 23, 61, 26, 1, 30, 30, 11, 10}));
                Log.d(decrypt_string.decrypt(new int[]{20256, 65, 68, 112, 85, 76, 76, 98, 65, 67, 75}), decrypt_string.decrypt(new int[]{30449, 158, 159, 176, 146, 133, 152, 135, 152, 133, 136, 162, 133, 158, 129, 129, 148, 149, 207, 207, 207}) + activity.getClass().getName());
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(decrypt_string.decrypt(new int[]{23871, 102, 123, 109, 119, 108, 123, 116}), decrypt_string.decrypt(new int[]{23153, 40, 53, 48, 1, 1, 29, 24, 18, 16, 5, 24, 30, 31, 46, 30, 31, 48, 18, 5, 24, 7, 24, 5, 8, 34, 16, 7, 20, 56, 31, 2, 5, 16, 31, 18, 20, 34, 5, 16, 5, 20}));
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(decrypt_string.decrypt(new int[]{29938, 171, 182, 160, 186, 161, 182, 185}), decrypt_string.decrypt(new int[]{57236, 205, 208, 213, 228, 228, 248, 253, 247, 245, 224, 253, 251, 250, 203, 251, 250, 213, 247, 224, 253, 226, 253, 224, 237, 208, 241, 231, 224, 230, 251, 237, 241, 240, 184, 245, 247, 224, 253, 226, 253, 224, 237, 174}) + activity.getClass().getName());
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(decrypt_string.decrypt(new int[]{50468, 125, 96, 118, 108, 119, 96, 111}), decrypt_string.decrypt(new int[]{22949, 252, 225, 228, 213, 213, 201, 204, 198, 196, 209, 204, 202, 203, 250, 196, 209, 209, 196, 198, 205, 231, 196, 214, 192, 230, 202, 203, 209, 192, 221, 209}));
        // Runs after super, so the base context is already attached when YDSDK receives both the
        // application and the raw base context.
        YDSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(decrypt_string.decrypt(new int[]{19958, 175, 178, 164, 190, 165, 178, 189}), decrypt_string.decrypt(new int[]{31785, 112, 109, 104, 89, 89, 69, 64, 74, 72, 93, 64, 70, 71, 118, 70, 71, 106, 70, 71, 79, 64, 78, 92, 91, 72, 93, 64, 70, 71, 106, 65, 72, 71, 78, 76, 77}));
        // Called after super has applied the new configuration, and forwards it unchanged.
        YDSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d(decrypt_string.decrypt(new int[]{20109, 212, 201, 223, 197, 222, 201, 198}), decrypt_string.decrypt(new int[]{54005, 172, 177, 180, 133, 133, 153, 156, 150, 148, 129, 156, 154, 155, 170, 154, 155, 161, 144, 135, 152, 156, 155, 148, 129, 144}));
        // Android invokes onTerminate only in emulated process environments, not on production
        // devices, so YDSDK.onTerminate cannot be relied on there.
        YDSDK.getInstance().onTerminate();
    }

    /**
     * Reports only the most recent stop-or-resume event. It does not count visible activities.
     */
    public boolean isAppInBackground() {
        return isInBackground;
    }

    public Activity getmTopActivity() {
        return mTopActivity;
    }

    /**
     * Any value stored here is replaced by the next create, start or resume callback.
     */
    public void setmTopActivity(Activity mTopActivity) {
        this.mTopActivity = mTopActivity;
    }

    public Activity getAdActivity() {
        return mAdActivity;
    }

    public void setAdActivity(Activity mAdActivity) {
        this.mAdActivity = mAdActivity;
    }
}
