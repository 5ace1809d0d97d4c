// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt. No ad service is
// reachable: every ad request answers "no ad" through the caller's own onFailed, on the main
// thread, so each flow goes on; lifecycle calls and touches are taken and dropped; no user is
// blacklisted.
package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;

public class YDUniAdSDK {
    public static final int ERROR_NO_AD = -1;
    public static final String MSG_NO_AD = "no ad available";
    private static final String TAG = "YDUniAdSDK";
    private static final YDUniAdSDK INSTANCE = new YDUniAdSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;

    private YDUniAdSDK() {
    }

    public static YDUniAdSDK getInstance() {
        return INSTANCE;
    }

    public void setContext(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public void showAdByScene(Activity activity, String scene, IAdListener listener) {
        delayShowAdByScene(activity, scene, 0L, listener);
    }

    public void delayShowAdByScene(Activity activity, String scene, long delayMillis, final IAdListener listener) {
        Log.d(TAG, "no ad for scene " + scene);
        if (listener == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(ERROR_NO_AD, MSG_NO_AD);
            }
        }, Math.max(0L, delayMillis));
    }

    public void showFloatingView(Activity activity) {
    }

    public boolean isBlackListUser() {
        return false;
    }

    public void onScreenTouchEvent() {
    }

    public void onScreenTouchEventXY(MotionEvent event) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }
}
