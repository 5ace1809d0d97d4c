/*
 * Drives a Controllable player for a set of registered layout components, pausing and resuming it
 * as their visibility changes. register stores each component's attribute in configMap and keeps
 * the first attribute and first data model as fallbacks. start reads timings and size from the
 * AdData2 given to setConfig, then pollStatus checks visibility every pollDelayMs and keeps
 * rescheduling itself while a player is held. prepareStart gates a start on
 * AdConfigHelper.isRecent and on a visible component, then schedules finishIfComplete. stop clears
 * player, which ends the poll loop and disarms any pending completion check.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig2.AdConfigHelper;
import com.qq.e.comm.plugin.adconfig2.Controllable;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.e.dl.Playable;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPlayerController implements Playable {

    /**
     * Keyed by component, so registering the same component again replaces its attribute;
     * defaultConfig still keeps the first one registered.
     */
    protected final Map<Component, ComponentAttribute> configMap = new HashMap<>();
    protected Controllable player;
    protected long elapsedTime = 0;
    protected float volume = 0;
    protected Component currentKey;
    protected WeakReference<DataModel> viewRef;
    protected boolean paused = false;
    protected ComponentAttribute defaultConfig;
    protected AdData2 config;
    protected long pollDelayMs;
    protected long resumeDelayMs;
    protected int width;
    protected int height;
    protected boolean ready;

    /**
     * Resumes the player while any registered component is visible within height by width and
     * pauses it otherwise, then reposts itself; the loop only ends once player is null.
     */
    private void pollStatus() {
        Component component =
                AdConfigHelper.findVisibleComponent(configMap.keySet(), height, width);
        if (component != null) {
            resumePlayer();
        } else {
            pausePlayer();
        }

        // Checked after pause or resume so the final pass still runs, while preventing a new
        // delayed task once stop has cleared the player.
        if (player == null) {
            return;
        }
        DelayedTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollStatus();
            }
        }, pollDelayMs);
    }

    /**
     * After resumeDelayMs, a player that has finished is reset so it can play again; if stop
     * cleared the player in the meantime, nothing happens.
     */
    private void finishIfComplete() {
        DelayedTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && player.isComplete()) {
                    AdConfigHelper.bindControl(config, player,
                            decrypt_string.decrypt(new int[]{22180, 67666, 121211,
                                    116585, 76234}));
                    player.reset();
                }
            }
        }, resumeDelayMs);
    }

    public void setConfig(AdData2 config) {
        this.config = config;
    }

    @Override
    public void register(Component component, ComponentAttribute config, DataModel dataModel) {
        // An incomplete registration is dropped without touching configMap, ready or the
        // fallbacks.
        if (component == null || config == null || dataModel == null) {
            return;
        }

        AdConfigHelper.bindControl(this.config, null, decrypt_string.decrypt(new int[]{33727, 214, 209, 214, 203}));

        configMap.put(component, config);
        // ready only ever turns on here: once any registered attribute is ready it stays true.
        if (config.ready) {
            ready = true;
        }
        if (defaultConfig == null) {
            defaultConfig = config;
        }

        // Only the first data model is kept, and only weakly; start refuses to run once it has
        // been collected.
        if (viewRef == null) {
            viewRef = new WeakReference<>(dataModel);
        }
    }

    /**
     * Falls back to the first registered attribute when currentKey is null or was never
     * registered.
     */
    protected ComponentAttribute currentConfig() {
        ComponentAttribute config = configMap.get(currentKey);
        return config == null ? defaultConfig : config;
    }

    /**
     * Until this runs, both delays and the size are zero, so a poll loop started earlier would
     * repost with no delay.
     */
    protected void loadTimings() {
        pollDelayMs = AdConfigHelper.getMinDelay(config);
        resumeDelayMs = AdConfigHelper.getTimeMillis(config);
        width = AdConfigHelper.getWidth(config);
        height = AdConfigHelper.getHeight(config);
    }

    protected boolean prepareStart() {
        // Start is refused whenever AdConfigHelper.isRecent reports true for resumeDelayMs.
        if (AdConfigHelper.isRecent(resumeDelayMs)) {
            AdConfigHelper.bindControl(config, player,
                    decrypt_string.decrypt(new int[]{61411, 101284, 106979, 101284, 204, 101774, 106979,
                            101774, 90148, 106861, 96114, 102818, 91976, 101637, 101833}));
            return false;
        }
        // The visible component found here becomes currentKey, which currentConfig then uses to
        // pick its attribute.
        currentKey = AdConfigHelper.findVisibleComponent(configMap.keySet(), height, width);
        if (currentKey == null) {
            AdConfigHelper.bindControl(config, player,
                    decrypt_string.decrypt(new int[]{8067, 97220, 86403, 97220, 172, 97774,
                            86403, 97774, 86414, 85100, 104002, 104232, 97637, 97705}));
            pausePlayer();
            return false;
        }

        AdConfigHelper.bindControl(config, player,
                decrypt_string.decrypt(new int[]{25451, 67372, 77163, 67372, 68, 65798, 77163, 65798, 80103, 65915}));

        // The time is recorded only on a successful start, after the refusal and visibility checks
        // have passed.
        AdConfigHelper.recordTime();
        finishIfComplete();
        return true;
    }

    public void pausePlayer() {
        if (player != null) {
            AdConfigHelper.releaseControl(config, player,
                    decrypt_string.decrypt(new int[]{15441, 37, 35, 40, 113, 33, 48, 36, 34, 52, 16, 63, 53,
                            3, 52, 34, 52, 37}));
            // Only a pause that reports success resets the player and binds it again; otherwise
            // the control has only been released.
            if (player.pause()) {
                player.reset();
                AdConfigHelper.bindControl(config, player,
                        decrypt_string.decrypt(new int[]{38996, 36, 53, 33, 39, 49, 21, 58, 48, 6,
                                49, 39, 49, 32, 116, 39, 33, 55, 55, 49, 39, 39}));
            }
        }
    }

    public void resumePlayer() {
        if (player != null) {
            AdConfigHelper.releaseControl(config, player,
                    decrypt_string.decrypt(new int[]{23747, 183, 177, 186, 227, 177, 166, 176, 182,
                            174, 166}));
            if (player.resume()) {
                AdConfigHelper.bindControl(config, player,
                        decrypt_string.decrypt(new int[]{44881, 35, 52, 34, 36, 60, 52, 113, 34, 36,
                                50, 50, 52, 34, 34}));
            }
        }
    }

    @Override
    public void start() {
        // Returns early while a player is held, so a second start call cannot launch a second poll
        // loop.
        if (player != null || configMap.isEmpty() || viewRef == null
                || viewRef.get() == null || defaultConfig == null) {
            return;
        }

        loadTimings();
        if (player != null) {
            player.start();
            pollStatus();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            AdConfigHelper.bindControl(config, player, decrypt_string.decrypt(new int[]{24068, 119, 112, 107, 116}));
            player.stop();
            // Clearing the reference is what stops pollStatus from rescheduling and makes a
            // pending finishIfComplete do nothing.
            player = null;
        }
    }
}
