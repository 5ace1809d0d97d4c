/*
 * Presents a full-screen ad through a template view from the dynamic component manager, and turns
 * view actions and lifecycle events into events on the FSCallback registered under the ad's
 * request id. The constructor looks up that callback and then builds the renderer. The dispatcher,
 * subscriptions, initial mute state and volume listener are wired only when a renderer comes back.
 * Timer ticks feed elapsed time and clickability into the renderer. One flag carries the mute
 * state between the volume receiver, the idle handler and the renderer, and destroy releases both
 * the helper and the renderer.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.receiver.VolumeReceiver;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.AdConfig;
import com.qq.e.comm.plugin.dynamiclayout.DialogRewardView;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.dynamiclayout.ParamsBuilder;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;
import com.qq.e.comm.plugin.fs.policy.AdPolicy;
import com.qq.e.comm.plugin.landing.Tickable;
import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.StateProvider;
import com.qq.e.comm.plugin.registry.TimerState;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.util.reward.LifecycleHelper;
import com.qq.e.comm.plugin.util.reward.RewardListener;
import com.qq.e.dl.factory.event.ComponentAttribute;

public class FullScreenAdPresenter implements Tickable, RewardListener, StateProvider {
    private static final String TAG = "a";
    private final TimerState timerState = new TimerState();
    /**
     * Sent to the renderer as the muted value. It is set from the config at start, set from the
     * volume level, and flipped on idle.
     */
    private boolean soundEnabled;
    protected final AdData2 adData;
    private final AdPolicy config;
    private final LifecycleHelper lifecycleHelper;
    protected final FSCallback callback;
    protected DialogRewardView renderer;
    private boolean destroyed = false;
    /**
     * Reused across ticks, so a clickable value put once stays in every later tick payload; this
     * class never clears it.
     */
    private final ParamsBuilder tickParams = new ParamsBuilder();
    private VolumeReceiver volumeReceiver;

    /**
     * The callback must be assigned before initRenderer, because registerLifecycleCallbacks
     * subscribes to it at once. Subclass overrides of the setup hooks run from here, before the
     * subclass's own field initializers.
     */
    public FullScreenAdPresenter(Context context, AdData2 adData, AdPolicy config) {
        this.adData = adData;
        this.config = config;
        this.lifecycleHelper = new LifecycleHelper(adData);
        this.lifecycleHelper.addListener(this, true);
        this.callback = ComponentRegistry.get(adData.getRequestId(), FSCallback.class);
        this.initRenderer(context);
    }

    private void initRenderer(Context context) {
        boolean typeTwoPreferred = PluginRuntime.getInstance().getPrefs().isLandscape();
        AdRequestItem shownAd = this.adData.getShownAd();
        // The template is allowed only for a shown ad whose type matches the orientation (2 in
        // landscape, 1 otherwise), or for type 0 when AdConfig.enabled is false. For example,
        // landscape with type 1 and AdConfig.enabled true gives false, and a null shown ad always
        // gives false.
        boolean allowTemplate = shownAd != null && ((typeTwoPreferred ? 2 : 1) == shownAd.getType() || !AdConfig.enabled && 0 == shownAd.getType());
        this.renderer = DynamicComponentManager.getInstance().getTemplateViewIfAllowed(context, this.adData, allowTemplate);
        // With a null renderer none of the wiring runs, so getView returns null and onTick and
        // onReward do nothing.
        if (this.renderer != null) {
            this.setupRendererCallback();
            this.registerLifecycleCallbacks();
            this.initVisibility();
            this.attachVisibilityListener();
        }
    }

    private void initVisibility() {
        this.soundEnabled = this.config.isDisabledByConfig();
        // Clickable is set up front only when the end time is zero or less; otherwise onTick turns
        // it on once a tick reaches the end time.
        this.renderer.updateData(((new ParamsBuilder()).putMuted(this.soundEnabled).putClickable(PlayTiming.getEndMillis() <= 0)).toJson());
    }

    /**
     * Ties the volume receiver to the root view's attachment: it registers with the view's context
     * on attach and unregisters on detach. With no view, no receiver is created.
     */
    private void attachVisibilityListener() {
        View view = this.getView();
        if (view != null) {
            this.volumeReceiver = new VolumeReceiver(new VolumeReceiver.VolumeListener() {
                @Override
                public void onVolumeChanged(float volume) {
                    // A volume of zero or less sets the flag, and the new state is pushed to the
                    // renderer at once.
                    FullScreenAdPresenter.this.soundEnabled = volume <= 0.0F;
                    FullScreenAdPresenter.this.sendVisibilityState();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attachedView) {
                    if (FullScreenAdPresenter.this.volumeReceiver != null) {
                        FullScreenAdPresenter.this.volumeReceiver.register(attachedView.getContext());
                    }

                }

                @Override
                public void onViewDetachedFromWindow(View detachedView) {
                    if (FullScreenAdPresenter.this.volumeReceiver != null) {
                        FullScreenAdPresenter.this.volumeReceiver.unregister(detachedView.getContext());
                    }

                }
            });
        }

    }

    /**
     * The payload carries only the muted value, not clickable or duration.
     */
    private void sendVisibilityState() {
        this.renderer.updateData((new ParamsBuilder()).putMuted(this.soundEnabled).toJson());
    }

    @Override
    public View getView() {
        return this.renderer == null ? null : this.renderer.getRootView();
    }

    @Override
    public void tryShow(long time) {
        // A request marked to skip makes the whole call do nothing, including the time post.
        if (!this.adData.getRequestParams().shouldSkip()) {
            Action action;
            // The time is posted before the show decision, whichever branch follows.
            if (this.adData.needsRetry()) {
                this.callback.timeEvent().post(time);
            }

            // A ready policy fires the complete event and bypasses the remote switch and the
            // renderer check.
            if (this.config.isReady()) {
                action = this.callback.completeEvent();
            } else {
                String traceId = this.adData.getTraceId();
                ResponseWrapper response = this.adData.getAdData();
                // The remote integer defaults to 0 for this trace id and response, so unless it
                // reads exactly 1 no event is fired.
                if (ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{41000, 78, 91, 90, 65, 77, 73, 91}), traceId, 0, response) != 1) {
                    return;
                }

                // A ready renderer is detached instead of firing the show event.
                if (this.renderer != null && this.renderer.isReady()) {
                    this.renderer.detach();
                    return;
                }

                action = this.callback.showEvent();
            }

            action.fire();
        }
    }

    /**
     * Each tick pushes the elapsed time, and clickable is added once the time reaches the end
     * millis. For example, with an end of 5000, a tick at 4000 leaves it unset, a tick at 5000
     * sets it, and it then stays set in the reused builder.
     */
    @Override
    public void onTick(long time) {
        if (this.renderer != null) {
            if (PlayTiming.getEndMillis() <= time) {
                this.tickParams.putClickable(true);
            }

            this.tickParams.putDuration(time);
            this.renderer.updateData(this.tickParams.toJson());
            this.renderer.onTick(time);
        }
    }

    /**
     * The start time comes from the shared PlayTiming state, not from this instance.
     */
    @Override
    public long getStartMillis() {
        return PlayTiming.getStartMillis();
    }

    @Override
    public TimerState getTimerState() {
        return this.timerState;
    }

    /**
     * Also runs when the lifecycle callback reports DESTROY. The flag is set last, after the
     * helper and the renderer are released.
     */
    public void destroy() {
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.release();
        }

        if (this.renderer != null) {
            this.renderer.destroy();
        }

        this.destroyed = true;
    }

    public DialogRewardView getRenderer() {
        return this.renderer;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Runs from the constructor only when a renderer exists; the video subclass replaces this
     * dispatcher entirely.
     */
    protected void setupRendererCallback() {
        this.renderer.setDataListener(new ActionDispatcher(this.renderer, this.adData) {
            @Override
            public void flushForType(FocusEvent event, ComponentAttribute attribute) {
                super.flushForType(event, attribute);
                FullScreenAdPresenter.this.callback.actionEvent().post(event);
            }

            @Override
            public void onIdle() {
                super.onIdle();
                SdkLogger.log(FullScreenAdPresenter.TAG, decrypt_string.decrypt(new int[]{18401, 151, 142, 141, 148, 140, 132, 162, 137, 128, 143, 134, 132, 133}));
                // Idle flips the mute flag and pushes it, whereas the volume receiver sets the
                // flag from the level.
                FullScreenAdPresenter.this.soundEnabled = !FullScreenAdPresenter.this.soundEnabled;
                FullScreenAdPresenter.this.sendVisibilityState();
            }

            @Override
            public void onCloseView(ComponentAttribute attribute) {
                super.onCloseView(attribute);
                SdkLogger.log(FullScreenAdPresenter.TAG, decrypt_string.decrypt(new int[]{61612, 205, 200, 239, 192, 195, 223, 201}));
                FullScreenAdPresenter.this.callback.closeEvent().fire();
            }

            // Refresh and focus skip the dispatcher's base handling; they only log and fire the
            // callback event.
            @Override
            public void onRefresh(ComponentAttribute attribute) {
                SdkLogger.log(FullScreenAdPresenter.TAG, decrypt_string.decrypt(new int[]{56368, 95, 94, 113, 84, 124, 95, 87, 95, 115, 92, 89, 83, 91}));
                FullScreenAdPresenter.this.callback.refreshEvent().fire();
            }

            @Override
            public void onFocus(ComponentAttribute attribute) {
                SdkLogger.log(FullScreenAdPresenter.TAG, decrypt_string.decrypt(new int[]{38460, 83, 82, 121, 82, 88, 127, 93, 78, 88, 127, 80, 83, 79, 89}));
                FullScreenAdPresenter.this.callback.completeEvent().fire();
            }

            @Override
            public void onDismiss(ComponentAttribute attribute) {
                // Dismiss, like focus, ends in the complete event, but runs the base handling
                // first.
                super.onDismiss(attribute);
                SdkLogger.log(FullScreenAdPresenter.TAG, decrypt_string.decrypt(new int[]{4668, 90, 83, 78, 95, 89, 127, 80, 83, 79, 89, 125, 88}));
                FullScreenAdPresenter.this.callback.completeEvent().fire();
            }
        });
    }

    /**
     * Each listener receives this presenter. The subclass override does not call this version and
     * repeats the detach and DESTROY subscriptions itself.
     */
    protected void registerLifecycleCallbacks() {
        this.callback.detachEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onEvent(Void unused) {
                FullScreenAdPresenter.this.renderer.detach();
            }
        });
        ComponentRegistry.get(this.adData.getRequestId(), LifecycleCallback.class).stateEvent().subscribe(new CallbackListener<LifecycleCallback.Event>(this) {
            @Override
            public void onEvent(LifecycleCallback.Event event) {
                if (LifecycleCallback.Event.DESTROY == event) {
                    FullScreenAdPresenter.this.destroy();
                }

            }
        });
    }

    /**
     * Forwarded to the renderer when one exists; otherwise the reward is dropped.
     */
    @Override
    public void onReward(int reward) {
        if (this.renderer != null) {
            this.renderer.notifyReward(reward);
        }

    }
}
