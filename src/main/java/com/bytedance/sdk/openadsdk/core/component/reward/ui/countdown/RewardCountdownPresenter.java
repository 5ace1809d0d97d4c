/*
 * Decides whether a reward countdown may appear, and shows a ticking tip view while it runs.
 * addCountdownView starts the tick, and updateCountdownText reposts itself every second until its
 * own counter or the host's remaining time runs out; removeCountdownView then detaches the view.
 * showRewardDialog can also open a dialog for a further ad taken from the current ad's extra list.
 * The ad data, the activity and the times come from the Host.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ui.countdown;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.RangeConfig;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;

public class RewardCountdownPresenter implements RewardCountdownController {
    private boolean enabled = true;
    /**
     * Seeded from RangeConfig.getInterval in addCountdownView and lowered once per tick.
     */
    private int remainingSeconds;
    private RewardInfo rewardInfo;
    private TextView countdownText;

    /**
     * A single shared instance, so removeCallbacks can cancel the pending tick.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdownText();
        }
    };

    private final RewardCountdownController.Host host;

    public RewardCountdownPresenter(RewardCountdownController.Host host) {
        this.host = host;
    }

    @Override
    public boolean showRewardDialog(RewardInfo info) {
        if (!RangeConfig.isEnabled()) return false;

        boolean isShow = false;

        AdModel top = host.getAdModel();
        AdModel found = null;
        try {
            // The first extra ad with a non-zero sample rate is taken. For [A(rate 0), B(rate 5),
            // C], B is chosen and gets [A, C] as its own extra list, while the host's ad keeps its
            // JSON unchanged. A parse error is printed and leaves found null, so no dialog shows.
            JSONArray array = new JSONArray(top.getExtraAdsJson());
            // take the first entry with a non-zero rate and drop it from the list
            for (int i = 0; i < array.length(); i++) {
                final AdModel mutate = AdModelFactory.fromJson(array.getJSONObject(i));
                if (RangeConfig.getSampleRate(mutate) != 0) {
                    found = mutate;
                    array.remove(i);
                    mutate.setExtraAdsJson(array.toString());
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(found!=null){
            // The dialog gets the app context, the chosen ad's JSON, and the material cached under
            // that ad's value for the decrypt_string key; it is shown on the host's activity.
            AdFetchConfig cacheData = RewardAdCache.getInstance().loadMaterial(AdRuntimeUtils.getOptString(found, decrypt_string.decrypt(new int[]{9083})));
            final RewardDialog rewardDialog = new RewardDialog(AdSdkContext.getContext(), found.toJson(), cacheData);
            rewardDialog.setRewardInfo(info);
            rewardDialog.show(host.getActivity());
                isShow = true;
        }
        return isShow;
    }

    @Override
    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    @Override
    public int getType() {
        // Needs setRewardInfo with a non-null value first; hasRewardInfo reports whether that has
        // happened.
        return rewardInfo.getType();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean shouldShow() {
        // Checks run in order: the enabled flag, then the skip setting, then RangeConfig with the
        // scene and the host's played count.
        if (!enabled) return false;
        if(AdSettings2.isSkip(host.getAdModel())){
          return false;
        }
        return RangeConfig.isAllowed(AdModel.getSceneValue(host.getAdModel()), host.getPlayedCount());
    }

    @Override
    public void addCountdownView(FrameLayout layout) {
        if (layout == null) {
            return;
        }
        // The tip view is reused and moved out of any old parent. The pending tick is cancelled,
        // so a second call does not start a second tick chain, and the counter is reset before the
        // first update runs at once.
        if (countdownText == null) {
            countdownText = ScreenUtils.createTipView(host.getActivity());
        }
        if (countdownText.getParent() != null) {
            ((ViewGroup) countdownText.getParent()).removeView(countdownText);
        }
        countdownText.removeCallbacks(tickRunnable);
        remainingSeconds = RangeConfig.getInterval();
        layout.addView(countdownText);
        updateCountdownText();
    }

    @Override
    public boolean hasRewardInfo() {
        return rewardInfo != null;
    }

    public void updateCountdownText() {
        if(host.getRemainingTime()<=0){
            removeCountdownView();
            return;
        }
        countdownText.setText(decrypt_string
                .decrypt(new int[] { 16751, 81800, 81794, 79460 }) + host.getRemainingTime()+decrypt_string
                .decrypt(new int[] { 25751, 73029, 79736, 130065, 79681, 81345, 79398 }));

        // With an interval of 3, the text is set four times, at about 0, 1, 2 and 3 s. The counter
        // drops from 3 to 0 over the first three calls, and the fourth call removes the view.
        if (remainingSeconds <= 0) {
            removeCountdownView();
        } else {
            remainingSeconds--;
            if (countdownText != null) {
                countdownText.postDelayed(tickRunnable, 1000L);
            }
        }
    }

    /**
     * The view is set to null only when it was attached, so the next addCountdownView creates a
     * new tip view.
     */
    public void removeCountdownView() {
        if (countdownText != null) {
            countdownText.removeCallbacks(tickRunnable);
            if (countdownText.getParent() != null) {
                ((ViewGroup) countdownText.getParent()).removeView(countdownText);
                countdownText = null;
            }
        }

    }
}
