/*
 * Shows a download confirmation dialog for an ad item, as a bottom sheet in portrait or a
 * right-side panel in landscape. The constructor picks a layout type (1, 2 or 3) from the item's
 * config, the dialog type and the network, records a matching stage on the item's report entry,
 * and builds the content view. Clicks on the content view's close and confirm views come back
 * through onClick, which calls the AdCallback and then dismisses. callbackNotified records whether
 * the callback already got a cancel or confirm, and is passed to onDismiss. A static timestamp
 * shared by all instances drops repeated show calls and is cleared on dismiss.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkStatRecord;
import com.qq.e.comm.plugin.download.confirm.AdCallback;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class AdDialog extends Dialog implements View.OnClickListener {
  private static final String TAG = "c";
  /**
   * Shared by every AdDialog instance, so a second dialog shown within a second of another is
   * dropped too; 0 means no dialog is showing.
   */
  private static volatile long lastShowTime;
  private final int dialogType;
  private final int orientation;
  private final Context context;
  private final int layoutType;
  private final boolean isLarge;
  private final AdData2 adItem;
  private final AdCallback callback;
  private DialogContentView contentView;
  /**
   * Taken from ApkConfig.getPollInterval for the item and only handed on to DownloadConfirmView.
   */
  private final int reportPosition;
  /**
   * Set once cancel or confirm has been delivered to the callback, so onDismiss can tell the
   * callback whether the dismissal followed such a call.
   */
  private boolean callbackNotified = false;

  public AdDialog(Context context, AdData2 adItem, AdCallback callback, int dialogType) {
    super(context,
        ResourceUtil.getResourceId(context,
            decrypt_string.decrypt(new int[]{63568, 20, 57, 49, 60, 63, 55, 22, 37, 60, 60, 3, 51, 34, 53, 53, 62})));
    this.context = context;
    this.adItem = adItem;
    this.callback = callback;
    this.dialogType = dialogType;
    this.orientation = context.getResources().getConfiguration().orientation;
    // Count dialogs always use layout 2. Otherwise the configured level is used, but level 3 drops
    // to 2 for confirm dialogs or off Wi-Fi; for example, level 3 on mobile data gives layout 2.
    if (ApkPackageUtils.isCountDialog(dialogType)) {
      layoutType = 2;
    } else {
      int level = ApkConfig.getLevel(this.adItem);
      if (level == 3 && (ApkPackageUtils.isConfirmDialog(dialogType) ||
          PluginRuntime.getInstance().getPrefs().getNetworkType() != NetworkType.WIFI)) {
        level = 2;
      }
      this.layoutType = level;
    }
    reportPosition = ApkConfig.getPollInterval(this.adItem);
    // Only layout 3 selects the large DownloadConfirmView.
    this.isLarge = layoutType == 3;
    ApkStatRecord reportEntry = ReportBase.getEntry(adItem.getTrackInfo().getReportKey());
    // Maps layouts 1, 2 and 3 to report stages 6, 7 and 8; any other level leaves the stage as it
    // was.
    if (layoutType == 1) {
      reportEntry.stage = 6;
    } else if (layoutType == 2) {
      reportEntry.stage = 7;
    } else if (layoutType == 3) {
      reportEntry.stage = 8;
    }
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // In landscape on API levels above 19, the dialog hides the status bar with sticky immersive
    // mode so the side panel can use the full height.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE && Build.VERSION.SDK_INT > 19) {
      Window window = getWindow();
      if (window != null) {
        View decorView = window.getDecorView();
        int uiOps = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOps);
      }
    }
    setCanceledOnTouchOutside(true);
    setupContent();
    setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{8903, 131, 174, 166, 171, 168, 160, 231, 168, 169, 131,
            174, 180, 170, 174, 180, 180}));
        // The content view gets its dismiss hook before the callback hears about it, and
        // lastShowTime is reset so the next show is not throttled.
        contentView.onDismiss2();
        if (callback != null) {
          callback.onDismiss(callbackNotified);
        }
        lastShowTime = 0L;
      }
    });
  }

  private void setupContent() {
    // Layout 1 uses LandingPageView with the item's tag label; every other layout uses
    // DownloadConfirmView.
    if (layoutType == 1) {
      this.contentView =
          new LandingPageView(context, AdDialog.this, adItem.getTagLabel());
    } else {
      this.contentView =
          new DownloadConfirmView(context, AdDialog.this, adItem,
              isLarge, reportPosition, dialogType);
    }
    GradientDrawable drawable = new GradientDrawable();
    drawable.setStroke(0, Color.TRANSPARENT);
    float radius = DensityUtil2.dpToPx(context, 12);
    // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
    // bottom-left. Portrait rounds the two top corners of the bottom sheet, landscape rounds the
    // two left corners of the right-side panel, and any other orientation keeps all corners
    // square.
    float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
    }
    drawable.setCornerRadii(radii);
    drawable.setColor(Color.WHITE);
    contentView.setBackgroundDrawable(drawable);
    if (ApkPackageUtils.isConfirmDialog(dialogType)) {
      this.contentView.setConfirmText(decrypt_string.decrypt(new int[]{10651, 86864, 97000, 94738, 106846}));
    } else if (ApkPackageUtils.isCountDialog(dialogType)) {
      // Count dialogs put the number of downloads pending under this item's report key into the
      // button text through a format string.
      int appNumberPendingDownload = DownloadManager2.getInstance()
          .getPendingCount(adItem.getTrackInfo().getReportKey());
      this.contentView.setConfirmText(String.format(
          decrypt_string.decrypt(new int[]{60003, 107624, 91422, 107598, 75, 70, 7, 70, 70, 74}),
          appNumberPendingDownload));
    } else {
      this.contentView.setConfirmText(decrypt_string.decrypt(new int[]{21330, 76185, 65569, 73049, 121903}));
    }
    // Must follow content view construction, because the listener is set on the close icon and
    // confirm button that the content view created.
    this.contentView.setButtonListener(AdDialog.this);
    FrameLayout.LayoutParams flParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(contentView, flParams);
  }

  /**
   * Despite the name, dismisses only when no Activity can be found for the context or when the
   * Activity is still alive. Any exception is logged instead of propagated.
   */
  private void dismissIfActivityGone() {
    try {
      Activity activity = ActivityUtil.getActivity(context);
      if (activity == null || ActivityUtil.isActivityAlive(activity)) {
        dismiss();
      }
    } catch (Throwable e) {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{21, 97, 103, 108, 81, 124, 102, 120, 124, 102, 102, 53, 80,
          109, 118, 112, 101, 97, 124, 122, 123}), e);
    }
  }

  @Override
  public void cancel() {
    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{59640, 188, 145, 153, 148, 151, 159, 216, 155, 153, 150, 155,
        157, 148}));
    super.cancel();
    // Marks the callback as notified so the dismiss listener reports that a cancel was delivered.
    callbackNotified = true;
    if (this.callback != null) {
      callback.onCancel();
    }
  }

  @Override
  public void onClick(View v) {
    // Close clicks cancel through the callback and then dismiss. With no callback, the method
    // returns and the dialog stays open.
    if (v == contentView.getCloseView()) {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{2423, 83939, 98550, 95319, 87630, 95200, 87, 52, 27, 24, 4,
          18}));
      if (this.callback != null) {
        callback.onCancel();
        callbackNotified = true;
      } else {
        return;
      }
    } else if (v == contentView.getConfirmView()) {
      SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{13403, 96975, 114138, 84347, 93026, 85708, 123, 24, 52, 53,
          61, 50, 41, 54}));
      // Confirm dismisses only when the callback returns true. A false result keeps the dialog
      // open, but callbackNotified is still set.
      if (this.callback != null) {
        boolean res = callback.onConfirm();
        callbackNotified = true;
        if (!res) {
          return;
        }
      } else {
        return;
      }
    } else {
      // Clicks on other views go to the content view and never dismiss here.
      contentView.onChildClick(v);
      return;
    }
    dismissIfActivityGone();
  }

  @Override
  protected void onStart() {
    int screenWidth = DensityUtil2.getScreenWidth(context);
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      int height = WindowManager.LayoutParams.WRAP_CONTENT;
      // Layout 1 has a fixed height of 60% of the screen width, so a 1080 px wide screen gives 648
      // px. The other layouts wrap their content.
      if (layoutType == 1) {
        height = (int) (1.0d * screenWidth * 0.6);
      }
      lp.height = height;
      lp.gravity = Gravity.BOTTOM;
      lp.windowAnimations =
          ResourceUtil.getResourceId(context, decrypt_string.decrypt(new int[]{22818, 102, 75, 67, 78, 77, 69, 99, 76,
              75, 79, 67, 86, 75, 77, 76, 119, 82}));
    } else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // The landscape panel is 375 dp wide, fills the height and sits at the right edge.
      lp.width = DensityUtil2.dpToPx(context, 375);
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.gravity = Gravity.RIGHT;
      lp.windowAnimations =
          ResourceUtil.getResourceId(context, decrypt_string.decrypt(new int[]{63363, 199, 234, 226, 239, 236, 228,
              194, 237, 234, 238, 226, 247, 234, 236, 237, 209, 234, 228, 235, 247}));
    }
    lp.dimAmount = 0.5F;
    window.setAttributes(lp);
    setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        try {
          // Clears the window animation style once the dialog is shown, so the style chosen above
          // only affects the showing transition.
          getWindow().setWindowAnimations(0);
        } catch (Throwable e) {

        }
      }
    });
    contentView.onStart();
  }

  @Override
  public void show() {
    // Ignore repeated show requests within one second.
    if (lastShowTime != 0L && System.currentTimeMillis() - lastShowTime < 1000L) {
      return;
    }
    // The timestamp is stored before super.show, so a nested or repeated call during showing is
    // throttled too. For example, a show at 5000 ms blocks any show before 6000 ms unless a
    // dismiss resets the timestamp.
    lastShowTime = System.currentTimeMillis();
    super.show();
    if (callback != null) {
      callback.onShowResult(true);
    }
  }

}
