/*
 * Video variant of the presenter that keeps the parent's renderer creation, mute state and tick
 * handling but replaces its show logic, action dispatcher and event subscriptions. Two flags
 * record whether the renderer has been detached, by the end or detach event, and whether tryShow
 * posted a time event. Together they decide whether closing the view counts as completion or as a
 * plain close.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.ParamsBuilder;
import com.qq.e.comm.plugin.fs.cache.ListenerRegistry;
import com.qq.e.comm.plugin.fs.policy.AdPolicy;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.factory.event.ComponentAttribute;

public class FullScreenVideoPresenter extends FullScreenAdPresenter {
    private static final String TAG = "b";
    /**
     * Set by the end and detach subscriptions and never reset. Field initializers run only after
     * the parent constructor has registered those subscriptions.
     */
    private boolean rendererDetached = false;
    /**
     * Set only in tryShow when a retry is needed.
     */
    private boolean timeReported = false;

    public FullScreenVideoPresenter(Context context, AdData2 adData, AdPolicy config) {
        super(context, adData, config);
    }

    /**
     * Sends the fixed code 10012 keyed by the ad title.
     */
    private void reportPlayEvent() {
        ListenerRegistry.getInstance().sendEvent(this.adData.getAdTitle(), 10012);
    }

    /**
     * Replaces the parent's logic entirely: there is no skip check and no show or complete event,
     * only the time post and play report when a retry is needed.
     */
    @Override
    public void tryShow(long time) {
        if (this.adData.needsRetry()) {
            this.timeReported = true;
            this.callback.timeEvent().post(time);
            this.reportPlayEvent();
        }

    }

    @Override
    protected void setupRendererCallback() {
        // onIdle and onDismiss are not overridden, so the base dispatcher handles them and the
        // mute flag is never flipped here.
        this.renderer.setDataListener(new ActionDispatcher(this.renderer, this.adData) {
            @Override
            public void flushForType(FocusEvent event, ComponentAttribute attribute) {
                super.flushForType(event, attribute);
                FullScreenVideoPresenter.this.callback.actionEvent().post(event);
            }

            @Override
            public void onCloseView(ComponentAttribute attribute) {
                super.onCloseView(attribute);
                SdkLogger.log(FullScreenVideoPresenter.TAG, decrypt_string.decrypt(new int[]{40836, 229, 224, 199, 232, 235, 247, 225}));
                // Completion needs both flags. For example, closing after a retried tryShow and a
                // later detach fires complete, while closing before any detach fires close.
                if (FullScreenVideoPresenter.this.rendererDetached && FullScreenVideoPresenter.this.timeReported) {
                    FullScreenVideoPresenter.this.callback.completeEvent().fire();
                } else {
                    FullScreenVideoPresenter.this.callback.closeEvent().fire();
                }

            }

            @Override
            public void onRefresh(ComponentAttribute attribute) {
                SdkLogger.log(FullScreenVideoPresenter.TAG, decrypt_string.decrypt(new int[]{62129, 222, 223, 240, 213, 253, 222, 214, 222, 242, 221, 216, 210, 218}));
                FullScreenVideoPresenter.this.callback.refreshEvent().fire();
            }

            @Override
            public void onFocus(ComponentAttribute attribute) {
                SdkLogger.log(FullScreenVideoPresenter.TAG, decrypt_string.decrypt(new int[]{27506, 29, 28, 55, 28, 22, 49, 19, 0, 22, 49, 30, 29, 1, 23}));
                FullScreenVideoPresenter.this.callback.completeEvent().fire();
            }
        });
    }

    @Override
    protected void registerLifecycleCallbacks() {
        // End and detach both detach the renderer and set the flag, so either one lets a later
        // close count as completion.
        this.callback.endEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onEvent(Void unused) {
                SdkLogger.log(FullScreenVideoPresenter.TAG, decrypt_string.decrypt(new int[]{37108, 155, 154, 186, 155, 130, 145, 152, 184, 149, 135, 128, 164, 149, 147, 145, 183, 152, 157, 151, 159}));
                FullScreenVideoPresenter.this.renderer.detach();
                FullScreenVideoPresenter.this.rendererDetached = true;
            }
        });
        // Each float posted on the value event is pushed to the renderer as its own payload.
        this.callback.valueEvent().subscribe(new CallbackListener<Float>(this) {
            @Override
            public void onEvent(Float value) {
                FullScreenVideoPresenter.this.renderer.updateData((new ParamsBuilder()).putFloat(value).toJson());
            }
        });
        this.callback.detachEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onEvent(Void unused) {
                FullScreenVideoPresenter.this.renderer.detach();
                FullScreenVideoPresenter.this.rendererDetached = true;
            }
        });
        // Repeated from the parent, since this override does not call super.
        ComponentRegistry.get(this.adData.getRequestId(), LifecycleCallback.class).stateEvent().subscribe(new CallbackListener<LifecycleCallback.Event>(this) {
            @Override
            public void onEvent(LifecycleCallback.Event event) {
                if (LifecycleCallback.Event.DESTROY == event) {
                    FullScreenVideoPresenter.this.destroy();
                }

            }
        });
    }
}
