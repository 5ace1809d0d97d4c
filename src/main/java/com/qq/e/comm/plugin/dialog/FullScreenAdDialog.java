/*
 * Shows a full-screen dialog whose content is a dynamic layout template loaded for the ad item,
 * using template variant 2 when the immersive preference is on and 1 otherwise. The constructor
 * loads the template controller, report params and report stage. onCreate sets up the window,
 * registers for configuration changes and installs an ActionDispatcher that turns template actions
 * into callback confirm or cancel calls plus package reports. show reports failure when no
 * template loaded. finished is passed to onDismiss, and a shared static timestamp throttles
 * repeated shows.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.ConfigSets;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutPresenter;
import com.qq.e.comm.plugin.download.confirm.AdCallback;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.factory.event.ComponentAttribute;

public class FullScreenAdDialog extends Dialog implements ComponentCallbacks {
  private static final String TAG = "com.qq.e.comm.plugin.f0.b";
  private static volatile long lastShowTime;
  private final Context context;
  private final AdData2 adItem;
  private final boolean immersive;
  private final AdCallback callback;
  private final String reportKey;
  /**
   * May be null when no template could be loaded. contentView then stays null and show returns
   * before onCreate can use the controller.
   */
  private final DynamicLayoutPresenter adController;
  private View contentView;
  /**
   * Set by any template confirm or open-page action. A configuration-change cancel leaves it
   * unchanged.
   */
  private boolean finished = false;
  private ReportParams reportParams;

  public FullScreenAdDialog(final Context context, AdData2 adItem, AdCallback callback) {
    super(context);
    this.context = context;
    this.adItem = adItem;
    this.reportKey = adItem.getTrackInfo().getReportKey();
    this.callback = callback;
    ReportBase.getEntry(this.reportKey).stage = 9;
    this.immersive = PluginRuntime.getInstance().getPrefs().isImmersiveEnabled();
    this.adController = DynamicComponentManager.getInstance().loadTemplateWithFallback(context, adItem,
        immersive ? 2 : 1);
    if (this.adController != null) {
      this.contentView = this.adController.getRootView();
      this.reportParams = ReportParams.of(adItem, this.adController.getAdSlot());
    }
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
          callback.onDismiss(finished);
        }
        lastShowTime = 0L;
        // The controller is destroyed on dismiss, so this dialog instance cannot be shown again
        // with working content.
        if (adController != null) {
          adController.destroy();
        }
      }
    });
  }

  private void dismissIfActivityGone() {
    // Dismissal runs in a task posted through DelayedTasks instead of inside the caller. It
    // dismisses only when no Activity is found or the Activity is alive.
    DelayedTasks.post(new Runnable() {
      @Override
      public void run() {
        try {
          Activity activity = ActivityUtil.getActivity(context);
          if (activity == null || ActivityUtil.isActivityAlive(activity)) {
            dismiss();
          }
        } catch (Throwable e) {
          SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{45022, 170, 172, 167, 154, 183, 173, 179, 183, 173,
              173, 254, 155, 166, 189, 187, 174, 170, 183, 177, 176}), e);
        }
      }
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // A configuration change counts as a cancel: the callback hears onCancel, the same 1100959
    // event as an open-page cancel is reported, and the dialog is dismissed.
    final AdCallback localCallback = callback;
    if (localCallback != null) {
      localCallback.onCancel();
      ApkReporter.reportByPackage(reportKey, 1100959, reportParams);
    }
    dismissIfActivityGone();
  }

  @Override
  public void onLowMemory() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();

    window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
    window.getAttributes().gravity = Gravity.CENTER;

    // Keeps full screen if the window already had the flag, or forces it when immersive; otherwise
    // it is cleared.
    boolean isFullScreen = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
        WindowManager.LayoutParams.FLAG_FULLSCREEN;
    if (isFullScreen || immersive) {
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    View decorView = window.getDecorView();
    if (decorView != null) {
      decorView.setPadding(0, 0, 0, 0);
      int flags = decorView.getSystemUiVisibility();
      // On API levels above 19 the navigation bar is always hidden with sticky immersive mode. The
      // status bar is hidden only in immersive mode.
      if (Build.VERSION.SDK_INT > 19) {
        if (immersive) {
          flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
      decorView.setSystemUiVisibility(flags);
    }

    setCanceledOnTouchOutside(false);
    // Paired with the unregister in onDetachedFromWindow, so configuration changes reach this
    // dialog only while it is attached.
    getContext().registerComponentCallbacks(this);

    FrameLayout.LayoutParams flp =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    flp.gravity = Gravity.CENTER;
    this.setContentView(this.contentView, flp);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    ActionDispatcher am = new ActionDispatcher(adController, adItem) {
      @Override
      public void initFilters() {
        ActionFilter attributeValueActionFilter =
            new ActionFilter(ConfigSets.getTertiarySet(getFilterConfig(null)));
        filters.add(attributeValueActionFilter);
      }

      @Override
      public void flushAfterAction(ComponentAttribute data) {
        super.flushAfterAction(data);
        // A confirm action reports event 1100958 and dismisses only when the callback accepts.
        // With no callback, finished is set but the dialog stays open.
        finished = true;
        if (callback != null) {
          boolean res = callback.onConfirm();
          ApkReporter.reportByPackage(reportKey, 1100958, reportParams);
          if (res) {
            dismissIfActivityGone();
          }
        }
      }

      @Override
      public void onOpenPage(ComponentAttribute data) {
        super.onOpenPage(data);
        // Opening a page always dismisses the dialog, but the cancel and the 1100959 report happen
        // only when a callback exists.
        finished = true;
        if (callback != null) {
          callback.onCancel();
          ApkReporter.reportByPackage(reportKey, 1100959, reportParams);
        }
        dismissIfActivityGone();
      }
    };
    this.adController.setDataListener(am);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getContext().unregisterComponentCallbacks(this);
  }

  @Override
  public void show() {
    // With no template content, the callback gets a failed show result and the dialog is never
    // shown.
    if (this.contentView == null) {
      if (callback != null) {
        callback.onShowResult(false);
      }
      return;
    }
    // Ignore repeated show requests within one second.
    if (lastShowTime != 0L && System.currentTimeMillis() - lastShowTime < 1000L) {
      return;
    }
    lastShowTime = System.currentTimeMillis();
    super.show();
    if (callback != null) {
      callback.onShowResult(true);
      // Event 1100957 is reported only after a show that actually happened and only when a
      // callback exists.
      ApkReporter.reportByPackage(this.reportKey, 1100957, this.reportParams);
    }
  }

}
