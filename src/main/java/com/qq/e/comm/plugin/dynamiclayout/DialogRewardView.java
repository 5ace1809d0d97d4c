/*
 * Presents a dynamic layout for a reward dialog and forwards its events to the biz object from
 * getBiz(). The constructor posts a task that sizes the layout from its parent. It then subscribes
 * to the DialogStateCallback and LPCallback registered under the ad's request id, forwarding show,
 * dismiss, landing-page open and landing-page close to the biz. notifyReward forwards reward ids
 * the same way, and destroy removes the LPCallback registration. The remaining accessors and
 * attach/detach delegate to TipHelper with the bound ad data.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LPCallback;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.util.ScreenUtil;

public class DialogRewardView extends DynamicLayoutPresenter {

  public DialogRewardView(ComponentContext context, AdData2 adData2, boolean intent) {
    // adData2 is dereferenced here, so a null ad fails in the constructor before the null checks
    // in the private bind helpers are reached.
    super(context, adData2, adData2.getShownAd());
    applyRootSize();
    bindDialogCallbacks(adData2);
    bindLandingPageCallbacks(adData2);
  }

  /** A dialog host's play callback: the layout's video slot reports to it (and to the biz). */
  public void bindDialogCallbacks(ViewComponent2.Callback callback) {
    addListener(callback);
  }

  private void bindDialogCallbacks(AdData2 item) {
    if (item == null) {
      return;
    }

    // onShow is called on the registry result without a null check, so a DialogStateCallback must
    // already be registered for this request id.
    DialogStateCallback callback =
        ComponentRegistry.get(item.getRequestId(), DialogStateCallback.class);
    callback
        .onShow()
        .subscribe(new CallbackListener<Integer>(this) {
          @Override
          public void onEvent(Integer reason) {
            // The reason is logged before the biz check, so the entry is written even when no biz
            // is attached.
            SdkLogger.log(
                TAG,
                decrypt_string.decrypt(new int[]{29560, 23, 22, 60, 17, 25, 20, 23, 31, 43, 16, 23, 15, 66, 88,
                    12, 1, 8, 29, 88, 69, 88, 93, 11}),
                new Object[]{reason});
            // The biz is looked up when the event arrives, not at subscribe time, so a biz set
            // after binding still receives the event.
            IGDTBiz biz = getBiz();
            if (biz == null) {
              return;
            }

            biz.onDialogShow(reason);
          }
        });

    callback
        .onDismiss()
        .subscribe(new CallbackListener<Integer>(this) {
          @Override
          public void onEvent(Integer reason) {
            SdkLogger.log(
                TAG,
                decrypt_string.decrypt(new int[]{5475, 12, 13, 39, 10, 2, 15, 12, 4, 39, 10, 16, 14, 10, 16, 16,
                    89, 67, 23, 26, 19, 6, 67, 94, 67, 70, 16}),
                new Object[]{reason});
            IGDTBiz biz = getBiz();
            if (biz == null) {
              return;
            }
            biz.onDialogDismiss(reason);
          }
        });
  }

  private void bindLandingPageCallbacks(AdData2 item) {
    // These subscriptions are made only when a biz exists at bind time. The handlers below read
    // getBiz() again and drop an event that arrives while no biz is set.
    if (item == null || getBiz() == null) {
      return;
    }
    // As with the dialog callback, the registry result is used without a null check, so an
    // LPCallback must be registered for the request id.
    LPCallback callback =
        ComponentRegistry.get(item.getRequestId(), LPCallback.class);
    callback
        .onOpen()
        .subscribe(
            new CallbackListener<Void>(this) {
              @Override
              public void onEvent(Void aVoid) {
                IGDTBiz biz = getBiz();
                if (biz == null) {
                  return;
                }
                biz.onLandingPageOpen();
              }
            });
    callback
        .onClose()
        .subscribe(
            new CallbackListener<Void>(this) {
              @Override
              public void onEvent(Void aVoid) {
                IGDTBiz biz = getBiz();
                if (biz == null) {
                  return;
                }
                biz.onLandingPageClose();
              }
            });
  }

  private void applyRootSize() {
    // Posting runs the size read later on the view's message queue, which gives layout a chance to
    // give the parent a size first.
    host.getRootView().post(new Runnable() {
      @Override
      public void run() {
        View parent = (View) host.getRootView().getParent();
        int width = 0;
        int height = 0;
        if (parent != null) {
          // Pixel sizes are converted to dp before they reach the layout data.
          width = ScreenUtil.pxToDp(parent.getWidth());
          height = ScreenUtil.pxToDp(parent.getHeight());
        }

        // A missing parent or a zero width or height skips the update entirely. There is no retry,
        // so the layout keeps its earlier size data.
        if (width == 0 || height == 0) {
          return;
        }

        JsonBuilder builder = new JsonBuilder();
        builder.put(decrypt_string.decrypt(new int[]{40693, 130}), width);
        builder.put(decrypt_string.decrypt(new int[]{9120, 200}), height);

        updateData(new ParamsBuilder().putString(builder.toString()).toJson());
      }
    });
  }

  public void notifyReward(int transId) {
    IGDTBiz biz = getBiz();
    if (biz == null) {
      return;
    }
    biz.onReward(transId);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Only the LPCallback registration is removed. The DialogStateCallback stays registered under
    // the same request id.
    ComponentRegistry.remove(adData.getRequestId(), LPCallback.class);
  }

  public boolean isDialogShowing() {
    // These accessors hold no dialog state of their own. Each result comes from TipHelper applied
    // to adData.
    return TipHelper.isFeatureOn(adData);
  }

  public int getState() {
    return TipHelper.getCountdown(adData);
  }

  public boolean isReady() {
    return TipHelper.isValid(adData);
  }

  public void attach() {
    TipHelper.initTips(this);
  }

  public void detach() {
    TipHelper.showTips(this, adData);
  }
}
