package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.qq.ads.comm.plugin.util.ActivityNameProvider;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.RewardVideoItem;
import com.qq.e.comm.plugin.cache.PluginFactory2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.runtime.component.AdHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward video's timing: how many seconds must play before the reward (config, per position;
 * 15 when unset), the label that counts them down, and the show of the reward video page.
 */
public class RewardTimer {
    static final String EXTRA_REQUEST_ID = "request_id";

    public static boolean isSupported() {
        return PluginRuntime.getInstance().getDataStore().getInt("reward_video_enabled", 1) == 1;
    }

    public static int getDuration(AdData2 ad) {
        String posId = ad == null ? null : ad.getPosId();
        return Math.max(0, PluginRuntime.getInstance().getDataStore().getInt("reward_duration", posId, 15));
    }

    /** The countdown label text and the seconds it counts. */
    public static Pair<String, Integer> getRewardLabel(AdData2 ad) {
        int seconds = getDuration(ad);
        String posId = ad == null ? null : ad.getPosId();
        String label = PluginRuntime.getInstance().getDataStore().getString("reward_label", posId, "%ds");
        try {
            label = String.format(label, seconds);
        } catch (RuntimeException e) {
            // A configured label without a number placeholder is used as it is.
        }
        return new Pair<>(label, seconds);
    }

    public static JSONObject buildViewJson(Context context, AdData2 ad) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("duration", getDuration(ad));
        json.put("label", getRewardLabel(ad).first);
        if (context != null) {
            json.put("density", context.getResources().getDisplayMetrics().density);
        }
        return json;
    }

    /** Opens the ad page for the reward video; the page finds the ad under its request id. */
    public static void show(Context context, RewardVideoItem item) {
        if (item == null) {
            return;
        }
        if (context == null) {
            context = PluginRuntime.getInstance().getAppContext();
        }
        PluginFactory2.getInstance(item.getRequestId(), AdHolder.class).bind(item);
        Intent intent = new Intent();
        intent.setClassName(context, ActivityNameProvider.getPortraitAdActivityName());
        intent.putExtra(EXTRA_REQUEST_ID, item.getRequestId());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No ad activity is registered in this host.
        }
    }
}
