/*
 * Runs a follow-up reward ad flow for a host screen. showReward either starts loading a new reward
 * ad right away with a progress bar, or first shows a confirmation dialog whose confirm button
 * starts the same load. requestAd loads through the shared loader, then on the main thread sets up
 * and shows the returned RewardAd, or shows a short toast on failure. Three atomic flags hold the
 * in-flight, loaded and completed state. loadRewardVerify gets the dialog texts and the enabled
 * flag from another process over a binder, and toJson/fromJson carry counters, flags and texts
 * across a save and restore.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.impl.BaseRecordBridge;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAd;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.load.ResultListener;
import com.bytedance.sdk.openadsdk.core.component.reward.load.RewardNormalLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.builder.DefaultRewardDialogBuilder;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.builder.RewardDialogBuilder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.SessionKeys;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlCallbackBase;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRecord;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardDialogController implements RewardView {
    /**
     * Set at the start of requestAd and cleared only on its failure paths: a non-RewardAd result,
     * onError, or a thrown exception. After a successful show it stays true, so later showReward
     * calls return false.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set only after a RewardAd has actually been shown on the main thread; isLoaded reads it.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Written only by setCompleted and fromJson, read by isCompleted and written out by toJson.
     */
    private final AtomicBoolean completed = new AtomicBoolean(false);
    private final RewardHost host;
    /**
     * Passed to the loader and to the remote verify call. A shown ad gets this value plus one, so
     * a controller at 0 produces an ad at 1.
     */
    private int retryCount = 0;
    /**
     * Used as the fallback material id when the session has no code id, and copied onto each shown
     * ad.
     */
    private int rewardCount;
    private boolean loadAd;
    /**
     * Gates showReward. Cleared while a remote verify is pending, then set from its reply or from
     * retryCount.
     */
    private boolean enabled = true;
    /**
     * All five text fields start from the value computed here; restoreState and fromJson replace
     * them later.
     */
    private String titleText = decrypt_string.decrypt(new int[]{47228});
    private String descText = titleText;
    private String userId = titleText;
    private String rewardName = titleText;
    private String buttonText = titleText;

    public RewardDialogController(RewardHost host) {
        this.host = host;
    }

    private RewardDialog dialog;

    @Override
    public void setCompleted(boolean z) {
        completed.set(z);
    }

    @Override
    public void setRetryCount(int i) {
        retryCount = i;
    }

    @Override
    public void setLoadAd(boolean z) {
        loadAd = z;
    }

    @Override
    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public boolean isCompleted() {
        return completed.get();
    }

    @Override
    public boolean showReward(int state) {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return false;
        }
        if (requesting.get()) {
            return false;
        }
        if (!enabled) {
            return false;
        }
        String tag = decrypt_string.decrypt(new int[]{1949, 239, 248, 234, 252, 239, 249, 194, 252, 250, 252, 244, 243});
        String category = decrypt_string.decrypt(new int[]{30492, 110, 121, 107, 125, 110, 120, 67, 121, 114, 120, 127, 125, 110, 120});
        switch (state) {
            case 1:
                // 0 is View.VISIBLE; the load callbacks later pass View.GONE with a null view to
                // remove this bar.
                host.setLoadingView(0, createProgressBar(host.getActivity()));
                requestAd();

                EventLogger.logEvent(host.getAdModel(),
                        category,
                        tag,
                        decrypt_string.decrypt(new int[]{61275, 62, 53, 63, 56, 58, 41, 63}));
                break;
            case 2:
                return showRewardDialog();
            case 3:
                host.setLoadingView(0, createProgressBar(host.getActivity()));
                requestAd();

                EventLogger.logEvent(host.getAdModel(),
                        category,
                        tag,
                        decrypt_string.decrypt(new int[]{58653, 107, 116, 121, 120, 114, 109, 113, 124, 100, 116, 115, 122}));
                break;
        }
        // Any state other than 1, 2 or 3 falls through to true without showing anything.
        return true;
    }

    @Override
    public boolean isLoaded() {
        return loaded.get();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        // The end event goes out on a background task even when no dialog exists.
        sendEndEvent();
    }

    @Override
    public void loadRewardVerify() {
        if (host == null || host.getActivity() == null || host.getAdModel() == null) {
            return;
        }

        if (!SessionKeys.isVerifyEnabled(host.getAdModel())) {
            return;
        }

        if (loadAd) {
            enabled = false;
            // The host is told right away, on the calling thread, that the action is disabled,
            // with the texts as they stand now.
            host.onVerifyStateChanged(false, titleText, descText);
            // Computed before scheduling, so the task sends the count as it was at call time. For
            // example, retryCount 2 sends 3.
            final int retry = retryCount + 1;
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{27120, 149, 136, 149, 147, 133, 132, 149, 189, 133, 156, 132, 153, 160, 130, 159, 147, 149, 131, 131, 179, 145, 156, 156, 146, 145, 147, 155})) {
                @Override
                public void run() {
                    try {
                        // Uses the same binder index as sendEndEvent. The reply bundle goes
                        // straight to restoreState.
                        RemoteCallback callback = AidlCallbackBase.asInterface(MultiProcessProvider.getInstance(AdSdkContext.getContext()).getBinder(5));
                        Bundle bundle = new Bundle();
                        bundle.putInt(decrypt_string.decrypt(new int[]{59383, 148, 150, 155, 155, 149, 150, 148, 156, 168, 146, 143, 131, 133, 150, 168, 156, 146, 142, 168, 153, 146, 143, 131, 168, 135, 155, 150, 142, 168, 150, 144, 150, 158, 153, 168, 148, 152, 130, 153, 131}), retry);
                        Bundle result = callback.call(SessionKeys.getSlotKey(host.getAdSlot()), decrypt_string.decrypt(new int[]{64461, 170, 168, 185, 157, 161, 172, 180, 140, 170, 172, 164, 163, 142, 162, 163, 169, 164, 185, 164, 162, 163}), bundle);
                        // A throw anywhere in this block is caught silently and leaves enabled
                        // false.
                        restoreState(result);
                    } catch (Throwable e) {
                    }
                }
            }, 5);
        } else {
            // For example, retryCount 0 gives true, and 1 or more gives false. The host gets null
            // texts in this branch.
            enabled = retryCount == 0;
            host.onVerifyStateChanged(enabled, null, null);
        }
    }


    @Override
    public boolean isDialogShowing() {
        // Reports false when no dialog has been created.
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    @Override
    public String getRewardName() {
        return rewardName;
    }

    /** The reward is known by its name. */
    @Override
    public String getRewardKey() {
        return rewardName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    // Applies the verify state returned by the remote process.
    private void restoreState(Bundle bundle) {
        boolean enabled = bundle.getBoolean(decrypt_string.decrypt(new int[]{1821, 109, 113, 124, 100, 66, 124, 122, 124, 116, 115, 66, 124, 113, 113, 114, 106}));
        titleText = bundle.getString(decrypt_string.decrypt(new int[]{44819, 99, 127, 114, 106, 76, 114, 116, 114, 122, 125, 76, 97, 118, 100, 114, 97, 119, 76, 125, 114, 126, 118}));
        descText = bundle.getString(decrypt_string.decrypt(new int[]{32365, 29, 1, 12, 20, 50, 12, 10, 12, 4, 3, 50, 31, 8, 26, 12, 31, 9, 50, 12, 0, 2, 24, 3, 25}));
        buttonText = bundle.getString(decrypt_string.decrypt(new int[]{666, 255, 226, 238, 232, 251, 197, 243, 244, 252, 245}));
        this.enabled = enabled;
        if (enabled) {
            // Only an enabling reply reaches the host, and it is posted to the main thread because
            // this method runs in a background task. A disabling reply only updates the field.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    host.onVerifyStateChanged(true, titleText, descText);
                }
            });
        }
    }

    /**
     * Marks the request in flight before anything else, so showReward and the dialog buttons
     * reject a second tap while this one is pending.
     */
    private void requestAd() {
        try {
            requesting.set(true);
            String codeId = SessionKeys.getCodeId(host.getAdModel());
            // Falls back to the reward count as text. For example, an empty session code id with
            // rewardCount 3 gives "3".
            if (TextUtils.isEmpty(codeId)) {
                codeId = String.valueOf(rewardCount);
            }
            if (TextUtils.isEmpty(codeId)) {
                codeId = String.valueOf(AdRuntimeUtils.getSubType(host.getAdModel()));
            }
            // The cached material for the chosen id becomes the fetch config for the loader.
            AdFetchConfig options = RewardAdCache.getInstance().loadMaterial(codeId);
            String sessionId = SessionKeys.getSessionId(host.getAdModel());
            RewardNormalLoader.getInstance().loadAd(options, sessionId, retryCount, new ResultListener(new BaseRecordBridge(null) {
                @Override
                public void onLoad(final AdRecord adRecord) {
                    // Loader callbacks can arrive off the main thread, so both result paths post
                    // their UI work to it.
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a RewardAd is shown. Any other record counts as a failure: a
                            // toast, and the in-flight flag is cleared so the user can try again.
                            if (adRecord instanceof RewardAd) {
                                RewardAd rewardAd = (RewardAd) adRecord;
                                rewardAd.setRewardAgain(true);
                                rewardAd.setRewardCount(rewardCount);
                                // The new ad starts one retry above this controller's count, and
                                // it is told it is a repeat reward.
                                rewardAd.setRetryCount(retryCount + 1);
                                rewardAd.setAdSlot(host.getAdSlot());
                                // Texts are copied only when both are non-empty, so a half-filled
                                // pair leaves the ad with its own title and description.
                                if (!TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(descText)) {
                                    rewardAd.setDesc(descText);
                                    rewardAd.setTitle(titleText);
                                }
                                rewardAd.setLoadAd(loadAd);
                                // The ad is shown on the host's activity before the host is told
                                // and before loaded is set.
                                rewardAd.show(host.getActivity());
                                host.onRewardAdShown();
                                loaded.set(true);
                            } else {
                                showToast(decrypt_string.decrypt(new int[]{46464, 125651, 124877, 118880, 118832, 80966, 77073, 84620, 81527, 116025, 124027, 74829, 81493}));
                                requesting.set(false);
                            }

                            if (dialog != null) dialog.hideLoading();

                            // Runs in both branches, so the host's progress view is removed
                            // whether or not an ad was shown.
                            host.setLoadingView(View.GONE, null);
                        }
                    });
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(int i, String s) {
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mirrors the non-RewardAd branch: toast, clear the flag, hide both
                            // loading indicators.
                            showToast(decrypt_string.decrypt(new int[]{50570, 105177, 104391, 106602, 106554, 85068, 89371, 80518, 85629, 111923, 103537, 87111, 85599}));
                            requesting.set(false);
                            if (dialog != null) dialog.hideLoading();
                            host.setLoadingView(View.GONE, null);
                        }
                    });
                }

                @Override
                public void onCached(AdRecord adRecord) {
                }
            }));
        } catch (Throwable e) {
            // A synchronous failure while starting the load clears the flag at once, so the user
            // can retry.
            requesting.set(false);
            showToast(decrypt_string.decrypt(new int[]{1244, 88975, 87697, 90428, 90476, 101658, 105549, 130000, 102187, 103644, 87334, 86226, 103697, 102153}));
            if (dialog != null) dialog.hideLoading();
        }

    }

    /**
     * Returns false only when the session disables the dialog. It returns true without showing
     * anything while a request is pending, so the caller treats the request as handled.
     */
    private boolean showRewardDialog() {
        if (!SessionKeys.isDialogEnabled(host.getAdModel())) {
            return false;
        }
        if (requesting.get()) {
            return true;
        }
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onConfirm() {
                // Both buttons are ignored while a load is running, so repeated taps cannot start
                // a second request or a second cancel.
                if (requesting.get()) return;
                if (dialog != null) {
                    dialog.showLoading();
                }

                // Confirm shows the dialog's own spinner rather than the host's progress bar.
                // requestAd's callbacks hide it again.
                requestAd();

                EventLogger.logEvent(host.getAdModel(),
                        decrypt_string.decrypt(new int[]{1267, 129, 150, 132, 146, 129, 151, 172, 150, 157, 151, 144, 146, 129, 151}),
                        decrypt_string.decrypt(new int[]{18853, 215, 192, 210, 196, 215, 193, 250, 196, 194, 196, 204, 203}),
                        decrypt_string.decrypt(new int[]{38909, 141, 146, 141, 136, 141}));
            }

            @Override
            public void onCancel() {
                if (requesting.get()) return;

                EventLogger.logEvent(((AdModel) host.getAdModel()),
                        decrypt_string.decrypt(new int[]{6251, 25, 14, 28, 10, 25, 15, 52, 14, 5, 15, 8, 10, 25, 15}), decrypt_string.decrypt(new int[]{42331, 43, 52, 43, 46, 43, 4, 56, 58, 53, 56, 62, 55}),
                        (String) null);

                // The host hears about the cancel only after the event is logged, and only when no
                // request is in flight.
                host.onDialogCancel();
            }
        };
        // The dialog takes the current title, description and button text, so a restoreState that
        // finished first shows its texts here.
        RewardDialogBuilder builder = new DefaultRewardDialogBuilder(host.getActivity(), host.getAdModel());
        builder.setTitle(titleText);
        builder.setDesc(descText);
        builder.setButtonText(buttonText);
        // The host is notified before show runs, so it hears about the dialog even when show
        // returns false.
        host.onDialogShow();
        return builder
                .setCallback(callback)
                .show();
    }

    private void showToast(final String msg) {
        // Messages are dropped silently when there is no activity. Otherwise the toast is posted
        // to the main thread, so callers on any thread can use this.
        if (host == null || host.getActivity() == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(host.getActivity(), msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    private TTProgressBar createProgressBar(Context context) {
        TTProgressBar progressBar = new TTProgressBar(context);
        // The 240 by 240 size is in raw pixels, while the corner radius and padding below are
        // converted from dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(240, 240);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{43009, 34, 54, 54, 49, 49, 49, 49, 49, 49})));
        background.setCornerRadius(ScreenUtils.dpToPx(context, 2f));
        progressBar.setBackground(background);
        int padding = ScreenUtils.dpToPx(context, 10f);
        progressBar.setPadding(padding, padding, padding, padding);
        // The spinner drawable is looked up by resource name through StringResolver.
        progressBar.setIndeterminateDrawable(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{945, 197, 197, 238, 199, 216, 213, 212, 222, 238, 221, 222, 208, 213, 216, 223, 214, 238, 193, 195, 222, 214, 195, 212, 194, 194, 238, 211, 208, 195})));
        return progressBar;
    }


    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{51062, 31, 5, 38, 26, 23, 15, 55, 17, 23, 31, 24}), completed.get());
            json.put(decrypt_string.decrypt(new int[]{14465, 236, 210, 238, 244, 243, 226, 228, 211, 232, 245, 200, 229}), rewardCount);
            json.put(decrypt_string.decrypt(new int[]{36322, 143, 172, 141, 149, 178, 142, 131, 155, 163, 133, 131, 139, 140, 161, 141, 151, 140, 150}), retryCount);
            json.put(decrypt_string.decrypt(new int[]{54210, 171, 177, 129, 183, 177, 182, 173, 175, 146, 174, 163, 187, 131, 165, 163, 171, 172}), loadAd);
            json.put(decrypt_string.decrypt(new int[]{11824, 89, 67, 115, 81, 94, 96, 92, 81, 73, 113, 87, 81, 89, 94}), enabled);
            json.put(decrypt_string.decrypt(new int[]{27847, 170, 151, 171, 166, 190, 134, 160, 166, 174, 169, 149, 162, 176, 166, 181, 163, 137, 166, 170, 162}), titleText);
            json.put(decrypt_string.decrypt(new int[]{59568, 221, 224, 220, 209, 201, 241, 215, 209, 217, 222, 226, 213, 199, 209, 194, 212, 241, 221, 223, 197, 222, 196}), descText);
            json.put(decrypt_string.decrypt(new int[]{15433, 36, 5, 40, 58, 61, 27, 44, 62, 40, 59, 45, 7, 40, 36, 44}), userId);
            json.put(decrypt_string.decrypt(new int[]{62506, 71, 102, 75, 89, 94, 120, 79, 93, 75, 88, 78, 107, 71, 69, 95, 68, 94}), rewardName);
        } catch (Exception e) {
        }
        return json.toString();
    }

    @Override
    public void fromJson(String str) {
        try {
            JSONObject json = new JSONObject(str);
            completed.set(json.getBoolean(decrypt_string.decrypt(new int[]{13017, 176, 170, 137, 181, 184, 160, 152, 190, 184, 176, 183})));
            rewardCount = json.optInt(decrypt_string.decrypt(new int[]{44940, 225, 223, 227, 249, 254, 239, 233, 222, 229, 248, 197, 232}));
            retryCount = json.optInt(decrypt_string.decrypt(new int[]{35252, 217, 250, 219, 195, 228, 216, 213, 205, 245, 211, 213, 221, 218, 247, 219, 193, 218, 192}));
            loadAd = json.optBoolean(decrypt_string.decrypt(new int[]{61720, 113, 107, 91, 109, 107, 108, 119, 117, 72, 116, 121, 97, 89, 127, 121, 113, 118}));
            enabled = json.optBoolean(decrypt_string.decrypt(new int[]{58858, 131, 153, 169, 139, 132, 186, 134, 139, 147, 171, 141, 139, 131, 132}));
            titleText = json.optString(decrypt_string.decrypt(new int[]{39776, 13, 48, 12, 1, 25, 33, 7, 1, 9, 14, 50, 5, 23, 1, 18, 4, 46, 1, 13, 5}));
            descText = json.optString(decrypt_string.decrypt(new int[]{52385, 204, 241, 205, 192, 216, 224, 198, 192, 200, 207, 243, 196, 214, 192, 211, 197, 224, 204, 206, 212, 207, 213}));
            userId = json.optString(decrypt_string.decrypt(new int[]{13700, 233, 200, 229, 247, 240, 214, 225, 243, 229, 246, 224, 202, 229, 233, 225}));
            descText = json.optString(decrypt_string.decrypt(new int[]{52385, 204, 241, 205, 192, 216, 224, 198, 192, 200, 207, 243, 196, 214, 192, 211, 197, 224, 204, 206, 212, 207, 213}));
        } catch (Exception e) {
        }
    }

    private void sendEndEvent() {
        // Tells the remote process the flow has ended, on the same binder index as the verify
        // call. It sends no arguments, ignores the reply and swallows any error.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{21390, 235, 246, 235, 237, 251, 250, 235, 195, 251, 226, 250, 231, 222, 252, 225, 237, 235, 253, 253, 205, 239, 226, 226, 236, 239, 237, 229})) {
            @Override
            public void run() {
                try {
                    RemoteCallback callback = AidlCallbackBase.asInterface(MultiProcessProvider.getInstance(AdSdkContext.getContext()).getBinder(5));
                    callback.call(SessionKeys.getSlotKey(host.getAdSlot()), decrypt_string.decrypt(new int[]{32388, 246, 225, 231, 253, 231, 232, 225, 214, 225, 247}), null);
                } catch (Throwable e) {
                }
            }
        }, 5);
    }
}
