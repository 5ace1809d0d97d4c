/*
 * Holds everything one render shares: the Android context, an image loader, a layout, event and
 * data binders, the ad type, report params, a view tracker, a tag string, a retry count and a
 * mode. The constructor refreshes screen metrics from the context, so sizes computed later use the
 * current screen. Setters and getters only store and return values. The alias setters forward to
 * the main setters, so both names write the same field.
 */
package com.qq.e.dl;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.dl.util.ScreenUtil;

public class DlContext {

  private final Context context;
  private String tag = decrypt_string.decrypt(new int[]{42490});
  private ImageLoader2 renderer;
  private Layout layout;
  private Playable eventBinder;
  private DataBinder dataBinder;
  private int retryCount;
  private AdType config;
  private ReportParams adSource;
  /**
   * The tracker is created with the context and never replaced, so every caller of getViewTracker
   * shares this one instance.
   */
  private final com.qq.e.dl.util.ViewTracker viewTracker = new com.qq.e.dl.util.ViewTracker();

  /**
   * Mode starts at 0. isActive counts only 1 and 2 as active.
   */
  private int mode = 0;
  public DlContext(Context context) {
    this.context = context;
    ScreenUtil.refresh(context);
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setConfig(AdType config) {
    this.config = config;
  }

  public void setAdSource(ReportParams adSource) {
    this.adSource = adSource;
  }

  public void setRenderer(ImageLoader2 renderer) {
    this.renderer = renderer;
  }

  public void setEventBinder(Playable eventBinder) {
    this.eventBinder = eventBinder;
  }

  public void setLayout(Layout layout) {
    this.layout = layout;
  }

  public void setDataBinder(DataBinder dataBinder) {
    this.dataBinder = dataBinder;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  // The host's names for the setters above.
  public void setEventHandler(EventHandler handler) { setEventBinder(handler); }
  public void setActionHandler(Layout handler) { setLayout(handler); }
  public void setDataProvider(Controller provider) { setDataBinder(provider); }
  /**
   * The colour string is stored in the tag field, so getTag returns it after this call.
   */
  public void setBackgroundColor(String color) { setTag(color); }
  public void setAdType(AdType adType) { setConfig(adType); }
  public void setReportParams(ReportParams params) { setAdSource(params); }
  public ImageLoader2 getEngine() { return getRenderer(); }

  /** The views of this render that its components update together (mode views). */
  public com.qq.e.dl.util.ViewTracker getViewTracker() {
    return viewTracker;
  }

  public AdType getConfig() {
    return config;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public ReportParams getAdSource() {
    return adSource;
  }

  public Context getContext() {
    return context;
  }

  public String getTag() {
    return tag;
  }

  public ImageLoader2 getRenderer() {
    return renderer;
  }

  public Layout getLayout() {
    return layout;
  }

  public Playable getEventBinder() {
    return eventBinder;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public DataBinder getDataBinder() {
    return dataBinder;
  }

  /**
   * Example: mode 1 or 2 returns true, while 0, 3 or a negative mode returns false.
   */
  public boolean isActive() {
    return this.mode == 2 || this.mode == 1;
  }
}
