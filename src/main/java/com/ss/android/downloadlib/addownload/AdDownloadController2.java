/*
 * Coordinates one download entry (a download button or card) from setup to user clicks. The
 * chainable setters register the model, controller and event config with AdDownloadManager under
 * the model's id. bind() then starts a background lookup of any existing DownloadInfo and attaches
 * a listener that reports downloader events through a main-looper handler. Clicks go to a
 * compliance deep link, a quick app, a new download, or an action on the existing status, and
 * status changes reach the registered listeners. The downloadInfo, listeners map and active flag
 * are shared by all these paths. setModel must run before setController, bind and the click
 * methods, because they read downloadModel and downloadId.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.task.BaseAsyncTask;
import com.common.decrypt_string;
import com.ss.android.download.api.config.EmptyDownloadStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.ProceedCallback;
import com.ss.android.download.api.download.BaseDownloadController;
import com.ss.android.download.api.download.BaseEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.action.ActionCallback;
import com.ss.android.downloadlib.addownload.action.AdHandlerChain;
import com.ss.android.downloadlib.addownload.action.HandlerRegistry;
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ParseCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.addownload.model.DownloadRecordStore;
import com.ss.android.downloadlib.addownload.model.DownloadState;
import com.ss.android.downloadlib.addownload.model.ModelBox;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.handler.DownloadTaskScheduler;
import com.ss.android.downloadlib.jump.PermissionUtils;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.LinkJumper;
import com.ss.android.downloadlib.jump.ResultResolver;
import com.ss.android.downloadlib.utils.TaskExecutor;
import com.ss.android.downloadlib.utils.WeakHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.utils.DownloaderUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements the chainable AdDownloadTask setters and receives main-thread messages as the
 * WeakHandler callback; each instance tracks a single download id at a time.
 */
public class AdDownloadController2 implements AdDownloadTask, WeakHandler.HandlerMessageCallback {
   private static final String TAG = "ci";
   /**
    * Set by bind() and setEnabled(), and cleared by unbind() once no listeners remain;
    * handleMessage drops downloader messages while it is false.
    */
   private boolean active;
   /**
    * Main-looper handler that calls back into handleMessage; downloadListener and downloadStarter
    * post through it, so their work runs on the main thread.
    */
   private final WeakHandler mainHandler;
   /**
    * Maps a caller key to a listener stored strongly, as a WeakReference or as a SoftReference,
    * depending on addListener's flags; DownloadTaskController.getStatusListeners resolves the
    * stored entries whenever listeners are notified.
    */
   private final Map<Integer, Object> listeners;
   /**
    * Built from mainHandler so that downloader callbacks are turned into messages for this object;
    * it is attached to the downloader by the info load task and passed to startDownloadTask.
    */
   private final IDownloadListener downloadListener;
   /**
    * Stays -1 until setModel or setDownloadId supplies an id, so registrations made before that
    * are stored under -1.
    */
   private long downloadId;
   private DownloadModel downloadModel;
   private DownloadEventConfig eventConfig;
   private DownloadController controller;
   /**
    * At most one lookup is kept; startInfoLoad and unbind cancel an unfinished one so that a stale
    * result is not applied.
    */
   private DownloadInfoLoadTask infoLoadTask;
   private DownloadTaskController downloadHelper;
   private DownloadWaitHandler downloadStarter;
   /**
    * Wall-clock time of the last unbind that emptied the listener map; it stays 0 if that has
    * never happened.
    */
   private long idleTimestamp;
   private String downloadName;
   /**
    * Latest known download record; it is replaced by messages with what 3, by the info load result
    * and by a failed start, and it is nulled on unbind or when the lookup finds nothing usable.
    */
   private DownloadInfo downloadInfo;
   private DownloadShortInfo shortInfo;
   private WeakReference<Context> contextRef;
   private SoftReference<OnItemClickListener> itemClickListenerRef;
   private SoftReference<IDownloadButtonClickListener> buttonClickListenerRef;
   /**
    * True when the event config's download scene is 0; startDownloadIfNeeded uses it to choose
    * between the button-listener path and the compliance-dialog path.
    */
   private boolean isDefaultScene;
   /**
    * Read once at construction; it chooses which setMainThreadListener overload the info load task
    * uses for the rest of this object's life.
    */
   private final boolean useMainThreadListener;

   public AdDownloadController2() {
      this.mainHandler = new WeakHandler(Looper.getMainLooper(), this);
      this.listeners = new ConcurrentHashMap<>();
      // Downloader events for this task therefore arrive as handler messages instead of running on
      // the downloader's own threads.
      this.downloadListener = new DownloadTaskController.DownloadMessageListener(this.mainHandler);
      this.downloadId = -1L;
      this.downloadModel = null;
      this.eventConfig = null;
      this.controller = null;
      this.downloadHelper = new DownloadTaskController(this);
      // The starter shares mainHandler; its running flag is checked by every DoneCallback in this
      // class before it acts.
      this.downloadStarter = new DownloadWaitHandler(this.mainHandler);
      this.useMainThreadListener = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{26030, 218, 218, 202, 193, 217, 192, 194, 193, 207, 202, 203, 220, 241, 205, 207, 194, 194, 204, 207, 205, 197, 241, 218, 217, 199, 205, 203}));
   }

   /**
    * The bind* methods delegate to the concrete setters below and return this, so calls can be
    * chained.
    */
   @Override
   public AdDownloadTask bindStatusListener(int key, DownloadStatusChangeListener listener) {
      return this.addListener(key, listener);
   }

   @Override
   public AdDownloadTask bindContext(Context context) {
      return this.setContext(context);
   }

   @Override
   public AdDownloadTask bindController(DownloadController controller) {
      return this.setController(controller);
   }

   @Override
   public AdDownloadTask bindEventConfig(DownloadEventConfig config) {
      return this.setEventConfig(config);
   }

   @Override
   public AdDownloadTask bindModel(DownloadModel model) {
      return this.setModel(model);
   }

   /**
    * A null context keeps the previous weak reference but is still passed to
    * DownloadGlobals.initIfAbsent.
    */
   public AdDownloadController2 setContext(Context context) {
      if (context != null) {
         this.contextRef = new WeakReference<>(context);
      }

      DownloadGlobals.initIfAbsent(context);
      return this;
   }

   /**
    * A null listener is ignored, and a repeated key replaces the earlier entry. Strength is chosen
    * from extra-json flags: the first flag equal to 1 gives a strong entry, otherwise the second
    * flag equal to 1 gives a weak one, otherwise a soft one. A weak or soft listener can be
    * collected if the caller holds no other reference.
    */
   public AdDownloadController2 addListener(int key, DownloadStatusChangeListener listener) {
      if (listener != null) {
         if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{23242, 168, 171, 169, 161, 149, 191, 185, 175, 149, 185, 165, 172, 190, 184, 175, 172, 149, 166, 163, 185, 190, 175, 164, 175, 184})) == 1) {
            this.listeners.put(key, listener);
         } else if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{38421, 96, 102, 112, 74, 98, 112, 116, 126, 103, 112, 115, 74, 121, 124, 102, 97, 112, 123, 112, 103})) == 1) {
            this.listeners.put(key, new WeakReference<>(listener));
         } else {
            this.listeners.put(key, new SoftReference<>(listener));
         }
      }

      return this;
   }

   /**
    * Registers the model and adopts its id; a null model changes nothing. Validation problems are
    * only reported and never stop registration.
    */
   public AdDownloadController2 setModel(DownloadModel model) {
      if (model != null) {
         if (model.isAd()) {
            // An ad model with an id of 0 or less, or with an empty log extra, is reported and
            // then registered anyway.
            if (model.getId() <= 0L || TextUtils.isEmpty(model.getLogExtra())) {
               ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{20894, 237, 251, 234, 218, 241, 233, 240, 242, 241, 255, 250, 211, 241, 250, 251, 242, 190, 255, 250, 190, 251, 236, 236, 241, 236}));
            }
         } else if (model.getId() == 0L && model instanceof AdDownloadModel) {
            ErrorReporter.getInstance().reportMessage(false, decrypt_string.decrypt(new int[]{44683, 248, 238, 255, 207, 228, 252, 229, 231, 228, 234, 239, 198, 228, 239, 238, 231, 171, 226, 239, 182, 187}));
            if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{50245, 35, 44, 61, 26, 40, 42, 33, 32, 41, 26, 44, 33}))) {
               ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
            }
         }

         AdDownloadManager.getInstance().addModel(model);
         this.downloadId = model.getId();
         this.downloadModel = model;
         // AdDownload models get extra value 3. A stored ad info whose extra value is not 3 gets
         // its second extra value set to 3 and is saved again.
         if (DownloadHelper.isAdDownloadModel(model)) {
            ((AdDownloadModel) model).setExtraValue(3L);
            AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(this.downloadId);
            if (adInfo != null && adInfo.getExtraValue() != 3L) {
               adInfo.setExtraValue2(3L);
               DownloadModelStore.getInstance().save(adInfo);
            }
         }
      }

      return this;
   }

   /**
    * Reads downloadModel, so setModel must have run first. The controller is stored under the
    * current downloadId.
    */
   public AdDownloadController2 setController(DownloadController controller) {
      this.controller = controller;
      if (DownloadSettingsHelper.getDownloaderConfig(this.downloadModel).optInt(decrypt_string.decrypt(new int[]{57352, 110, 103, 122, 107, 109, 87, 105, 125, 124, 103, 87, 103, 120, 109, 102})) == 1) {
         // getControllerOrDefault substitutes and keeps a BaseDownloadController when none was
         // passed, so the link mode is set on the object that is actually stored.
         this.getControllerOrDefault().setLinkMode(1);
      }

      if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{29694, 152, 151, 134, 161, 141, 150, 145, 137, 161, 154, 151, 159, 146, 145, 153}))) {
         JSONObject extra = this.downloadModel.getExtra();
         // When the setting is on and the model's extra holds a positive value under this key, the
         // new-activity flow is turned off for this controller.
         if (extra != null && extra.optInt(decrypt_string.decrypt(new int[]{53021, 110, 104, 127, 109, 111, 114, 126, 120, 110, 110})) > 0) {
            this.getControllerOrDefault().setEnableNewActivity(false);
         }
      }

      AdDownloadManager.getInstance().putController(this.downloadId, this.getControllerOrDefault());
      return this;
   }

   public AdDownloadController2 setEventConfig(DownloadEventConfig config) {
      this.eventConfig = config;
      // Computed from the given config, or from a freshly built default config when null.
      this.isDefaultScene = this.getEventConfigOrDefault().getDownloadScene() == 0;
      AdDownloadManager.getInstance().putEventConfig(this.downloadId, this.getEventConfigOrDefault());
      return this;
   }

   /**
    * Held softly and consumed once by dispatchItemClick; passing null removes it.
    */
   @Override
   public AdDownloadTask setItemClickListener(OnItemClickListener listener) {
      if (listener == null) {
         this.itemClickListenerRef = null;
      } else {
         this.itemClickListenerRef = new SoftReference<>(listener);
      }

      return this;
   }

   /**
    * Marks the task active and stores the config and controller again, in case setDownloadId
    * changed the id since the setters ran. It then starts the background lookup, which needs
    * downloadModel to be set.
    */
   @Override
   public void bind() {
      this.active = true;
      AdDownloadManager.getInstance().putEventConfig(this.downloadId, this.getEventConfigOrDefault());
      AdDownloadManager.getInstance().putController(this.downloadId, this.getControllerOrDefault());
      this.downloadHelper.initDownloadId(this.downloadId);
      this.startInfoLoad();
      // With the default flag value of 1, an empty listener is placed under Integer.MIN_VALUE. For
      // example, after bind with one caller listener under key 7, unbind(7) leaves the
      // placeholder, so the map is not empty and unbind returns false. Only unbind(0) or removing
      // the placeholder as well makes it idle.
      if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{29337, 252, 247, 248, 251, 245, 252, 198, 252, 244, 233, 237, 224, 198, 245, 240, 234, 237, 252, 247, 252, 235}), 1) == 1 && this.listeners.get(Integer.MIN_VALUE) == null) {
         this.addListener(Integer.MIN_VALUE, new EmptyDownloadStatusChangeListener());
      }

   }

   /**
    * Key 0 removes every listener, and any other key removes one entry. Returns true only when the
    * map ends up empty, after detaching from the downloader and resetting state.
    */
   @Override
   public boolean unbind(int listenerKey) {
      if (listenerKey == 0) {
         this.listeners.clear();
      } else {
         this.listeners.remove(Integer.valueOf(listenerKey));
      }

      if (this.listeners.isEmpty()) {
         this.active = false;
         this.idleTimestamp = System.currentTimeMillis();
         if (this.downloadInfo != null) {
            Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(this.downloadInfo.getId());
         }

         // Cancels an unfinished lookup; handleResult checks isCancelled, so the result of a
         // cancelled lookup is ignored.
         if (this.infoLoadTask != null && this.infoLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.infoLoadTask.cancel(true);
         }

         this.downloadHelper.onUnbind(this.downloadInfo);
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{36413, 82, 83, 104, 83, 95, 84, 83, 89, 29, 79, 88, 80, 82, 75, 88, 126, 92, 81, 81, 95, 92, 94, 86, 78, 124, 83, 89, 112, 88, 78, 78, 92, 90, 88, 78, 17, 29, 89, 82, 74, 83, 81, 82, 92, 89, 104, 79, 81, 7}) + (this.downloadInfo == null ? decrypt_string.decrypt(new int[]{23495}) : this.downloadInfo.getUrl()), null);
         // Drops every pending message and runnable, including posts from notifyInstalled, so
         // nothing queued for the old binding runs after this point.
         this.mainHandler.removeCallbacksAndMessages(null);
         this.shortInfo = null;
         this.downloadInfo = null;
         return true;
      } else {
         // only the default listener added in bind() is left
         if (this.listeners.size() == 1 && this.listeners.containsKey(Integer.MIN_VALUE)) {
            this.downloadHelper.retainDefaultListener(this.downloadInfo);
         }

         return false;
      }
   }

   /**
    * Does nothing until a DownloadInfo is known. A direct cancel notifies the app download
    * callback and cancels through Downloader. Otherwise the download id is sent to
    * DownloadHandlerService with an action string.
    */
   @Override
   public void cancelDownload(boolean direct) {
      if (this.downloadInfo != null) {
         if (direct) {
            DownloadActionListener actionListener = AppDownloadController.getInstance().getDownloadCallback();
            if (actionListener != null) {
               actionListener.onDownloadStatusChanged(this.downloadInfo);
            }

            Downloader.getInstance(DownloadServiceHub.getContext()).cancel(this.downloadInfo.getId(), true);
         } else {
            Intent intent = new Intent(DownloadGlobals.getContext(), DownloadHandlerService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{63524, 69, 74, 64, 86, 75, 77, 64, 10, 87, 87, 10, 77, 74, 80, 65, 74, 80, 10, 69, 71, 80, 77, 75, 74, 10, 96, 107, 115, 106, 104, 107, 101, 96, 123, 96, 97, 104, 97, 112, 97}));
            int id = this.downloadInfo.getId();
            intent.putExtra(decrypt_string.decrypt(new int[]{37623, 146, 143, 131, 133, 150, 168, 148, 155, 158, 148, 156, 168, 147, 152, 128, 153, 155, 152, 150, 147, 168, 158, 147, 132}), id);
            DownloadGlobals.getContext().startService(intent);
         }

      }
   }

   /** A disabled task ignores the downloader's messages until it is bound again. */
   @Override
   public void setEnabled(boolean enabled) {
      this.active = enabled;
   }

   @Override
   public boolean isBound() {
      return this.active;
   }

   /**
    * A known record with status 0 does not count as started.
    */
   public boolean hasStarted() {
      return this.downloadInfo != null && this.downloadInfo.getStatus() != 0;
   }

   @Override
   public long getIdleTimestamp() {
      return this.idleTimestamp;
   }

   /**
    * Switches only to an id whose model is already registered with AdDownloadManager; an unknown
    * id is silently ignored and id 0 is reported. The new controller and config are stored again
    * only on the next bind.
    */
   @Override
   public AdDownloadTask setDownloadId(long id) {
      if (id != 0L) {
         DownloadModel model = AdDownloadManager.getInstance().getDownloadModel(id);
         if (model != null) {
            this.downloadModel = model;
            this.downloadId = id;
            this.downloadHelper.initDownloadId(id);
         }
      } else {
         ErrorReporter.getInstance().reportMessage(false, decrypt_string.decrypt(new int[]{65012, 135, 145, 128, 185, 155, 144, 145, 152, 189, 144}));
      }

      return this;
   }

   /**
    * Accepts only type 1 (open, then openApp) or type 2 (download, then resumeDownload); any other
    * value throws. A silent compliance request takes priority. Otherwise tryStartDownload runs,
    * and if it does not handle the click, a quick app is tried and the type-specific fallback
    * follows.
    */
   @Override
   public void handleClick(final int type) {
      if (type != 1 && type != 2) {
         throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15688, 45, 58, 58, 39, 58, 104, 41, 43, 60, 33, 39, 38, 28, 49, 56, 45}));
      } else {
         this.downloadHelper.initDownloadId(this.downloadId);
         // An invalid model box is only reported; the click is still processed.
         if (!AdDownloadManager.getInstance().getModelBox(this.downloadId).isValid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{34408, 0, 9, 6, 12, 4, 13, 44, 7, 31, 6, 4, 7, 9, 12, 72, 37, 7, 12, 13, 4, 42, 7, 16, 72, 73, 1, 27, 59, 28, 26, 1, 11, 28, 62, 9, 4, 1, 12}));
         }

         if (this.downloadHelper.canDownloadSilently(type, this.downloadModel)) {
            // The callback may run later. On success it tries a deep link with the returned link;
            // when that fails, and also on failure of the request, it falls back to openApp or
            // resumeDownload with click reporting.
            AdComplianceManager.getInstance().startRequest(this.downloadHelper.downloadModel, new ParseCallback() {
               @Override
               public void onSuccess(String link) {
                  JSONObject extra = new JSONObject();
                  String key = decrypt_string.decrypt(new int[]{13814, 146, 153, 129, 152, 154, 153, 151, 146, 169, 155, 159, 131, 159, 169, 152, 147, 129, 169, 155, 151, 132, 157, 147, 130});

                  try {
                     extra.putOpt(key, 1);
                     key = decrypt_string.decrypt(new int[]{45447, 227, 232, 240, 233, 235, 232, 230, 227, 216, 234, 238, 242, 238, 216, 234, 230, 245, 236, 226, 243, 216, 227, 226, 226, 247, 235, 238, 233, 236});
                     extra.putOpt(key, link);
                     boolean opened = LinkJumper.openDeepLink(AdDownloadController2.this.getContext(), AdDownloadController2.this.downloadHelper.downloadModel, link, extra, true, type);
                     key = decrypt_string.decrypt(new int[]{5531, 255, 244, 236, 245, 247, 244, 250, 255, 196, 246, 242, 238, 242, 196, 241, 238, 246, 235, 196, 246, 250, 233, 240, 254, 239, 196, 232, 238, 248, 248, 254, 232, 232});
                     // Reports status 0 with the extra when the deep link opened; otherwise it
                     // reports status 1 and takes the same fallback as onFailure.
                     if (opened) {
                        extra.putOpt(key, 1);
                        AdComplianceManager.getInstance().reportStatusWithExtra(0, AdDownloadController2.this.downloadHelper.downloadModel, extra);
                        return;
                     }

                     extra.putOpt(key, 0);
                     AdComplianceManager.getInstance().reportStatusWithExtra(1, AdDownloadController2.this.downloadHelper.downloadModel, extra);
                     String suffix = decrypt_string.decrypt(new int[]{49459, 31, 71, 65, 74, 99, 86, 65, 85, 92, 65, 94, 113, 70, 71, 71, 92, 93, 112, 95, 90, 80, 88, 9});
                     String prefix = decrypt_string.decrypt(new int[]{54385, 28, 24, 4, 24, 81, 31, 20, 6, 81, 3, 30, 29, 29, 19, 16, 18, 26, 81, 23, 16, 24, 29, 75, 81, 25, 16, 31, 21, 29, 20, 53, 30, 6, 31, 29, 30, 16, 21, 81, 24, 21, 75});
                     switch (type) {
                        case 1:
                           DownloadLogger.log(AdDownloadController2.TAG, prefix + AdDownloadController2.this.downloadId + suffix, null);
                           AdDownloadController2.this.openApp(true);
                           break;
                        case 2:
                           DownloadLogger.log(AdDownloadController2.TAG, prefix + AdDownloadController2.this.downloadId + suffix, null);
                           AdDownloadController2.this.resumeDownload(true);
                           break;
                        default:
                           break;
                     }
                  } catch (Exception e) {
                     ErrorReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{20882, 245, 247, 252, 247, 224, 243, 230, 247, 178, 255, 251, 231, 251, 178, 252, 247, 229, 178, 255, 243, 224, 249, 247, 230, 178, 226, 243, 224, 243, 255, 178, 247, 224, 224, 253, 224}));
                  }

               }

               @Override
               public void onFailure() {
                  String suffix = decrypt_string.decrypt(new int[]{18343, 139, 211, 213, 222, 247, 194, 213, 193, 200, 213, 202, 229, 210, 211, 211, 200, 201, 228, 203, 206, 196, 204, 157});
                  String prefix = decrypt_string.decrypt(new int[]{47719, 10, 14, 18, 14, 71, 9, 2, 16, 71, 0, 2, 19, 71, 10, 14, 18, 14, 71, 3, 2, 2, 23, 11, 14, 9, 12, 71, 1, 6, 14, 11, 93, 71, 15, 6, 9, 3, 11, 2, 35, 8, 16, 9, 11, 8, 6, 3, 71, 14, 3, 93});
                  switch (type) {
                     case 1:
                        DownloadLogger.log(AdDownloadController2.TAG, prefix + AdDownloadController2.this.downloadId + suffix, null);
                        AdDownloadController2.this.openApp(true);
                        break;
                     case 2:
                        DownloadLogger.log(AdDownloadController2.TAG, prefix + AdDownloadController2.this.downloadId + suffix, null);
                        AdDownloadController2.this.resumeDownload(true);
                        break;
                     default:
                        break;
                  }

               }
            });
         } else if (!this.downloadHelper.tryStartDownload(this.getContext(), type, this.isDefaultScene)) {
            boolean opened = this.tryOpenQuickApp(type);
            String prefix = decrypt_string.decrypt(new int[]{15372, 100, 109, 98, 104, 96, 105, 72, 99, 123, 98, 96, 99, 109, 104, 44, 101, 104, 54});
            switch (type) {
               case 1:
                  if (!opened) {
                     DownloadLog.log(TAG, prefix + this.downloadId + decrypt_string.decrypt(new int[]{40871, 139, 215, 238, 228, 157}), null);
                     this.openApp(true);
                  }
                  break;
               case 2:
                  if (!opened) {
                     DownloadLog.log(TAG, prefix + this.downloadId + decrypt_string.decrypt(new int[]{24077, 33, 125, 79, 78, 55}), null);
                     this.resumeDownload(true);
                  }
                  break;
               default:
                  break;
            }

         }
      }
   }

   /**
    * A non-zero extra-json switch disables quick apps. Otherwise it needs a non-empty quick-app
    * open URL, an idle download according to DownloadFunnelManager, and an installed activity that
    * can resolve a view intent for that URI.
    */
   public boolean canOpenQuickApp() {
      if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{21257, 120, 124, 96, 106, 98, 86, 104, 121, 121, 86, 108, 103, 104, 107, 101, 108, 86, 122, 126, 96, 125, 106, 97}), 0) != 0) {
         return false;
      } else if (this.downloadModel.getQuickAppModel() != null && !TextUtils.isEmpty(this.downloadModel.getQuickAppModel().getOpenUrl()) && DownloadFunnelManager.isDownloadIdle(this.downloadInfo)) {
         Context context = this.getContext();
         Uri uri = Uri.parse(this.downloadModel.getQuickAppModel().getOpenUrl());
         String action = decrypt_string.decrypt(new int[]{20768, 65, 78, 68, 82, 79, 73, 68, 14, 73, 78, 84, 69, 78, 84, 14, 65, 67, 84, 73, 79, 78, 14, 118, 105, 101, 119});
         return DownloadUtils.isIntentResolvable(context, new Intent(action, uri));
      } else {
         return false;
      }
   }

   /**
    * Returns false without side effects when canOpenQuickApp fails. Click type 1 maps to message
    * type 5 and type 2 to 4; any other type keeps -1.
    */
   private boolean tryOpenQuickApp(int type) {
      if (!this.canOpenQuickApp()) {
         return false;
      } else {
         int messageType = -1;
         String openUrl = this.downloadModel.getQuickAppModel().getOpenUrl();
         switch (type) {
            case 1:
               messageType = 5;
               break;
            case 2:
               messageType = 4;
               break;
            default:
               break;
         }

         // Funnel type 3 is set on AdDownload models before the open attempt, so it is set even if
         // the open fails.
         if (this.downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) this.downloadModel).setFunnelType(3);
         }

         // On success the click is reported and DownloadFunnelManager is asked to request
         // permission and download with the mapped type. On failure a quick-app event with false
         // is reported.
         boolean opened = ResultResolver.openQuickApp(DownloadGlobals.getContext(), openUrl);
         if (opened) {
            AdEventReporter.getInstance().reportClickEvent(this.downloadId, type);
            Message message = Message.obtain();
            message.what = messageType;
            message.obj = this.downloadModel.getId();
            DownloadFunnelManager.getInstance().requestPermissionThenDownload(this, messageType, this.downloadModel);
         } else {
            AdEventReporter.getInstance().reportQuickAppEvent(this.downloadId, false, 0);
         }

         return opened;
      }
   }

   /**
    * Runs the same path as a type-2 click fallback: it may dismiss the notification, then acts on
    * the current download state.
    */
   public void resumeDownload(boolean reportClick) {
      this.notifyInstallState(reportClick);
   }

   /**
    * A live item-click listener takes priority and is cleared after one use. Otherwise, or once it
    * has been collected, the global event listener receives the click.
    */
   private void dispatchItemClick() {
      if (this.itemClickListenerRef != null && this.itemClickListenerRef.get() != null) {
         this.itemClickListenerRef.get().onItemClick(this.downloadModel, this.getEventConfigOrDefault(), this.getControllerOrDefault());
         this.itemClickListenerRef = null;
      } else {
         DownloadGlobals.getEventListener().onEvent(this.getContext(), this.downloadModel, this.getControllerOrDefault(), this.getEventConfigOrDefault());
      }

   }

   /**
    * Reports a type-1 click when asked, then either resumes the known download or dispatches an
    * item click.
    */
   public void openApp(boolean reportClick) {
      if (reportClick) {
         AdEventReporter.getInstance().reportClickEvent(this.downloadId, 1);
      }

      this.checkAndStart();
   }

   /**
    * When the downloader config flag is 1 and a record is known, its notification is dismissed
    * before the download state is examined.
    */
   private void notifyInstallState(boolean reportClick) {
      if (DownloadSettingsHelper.getDownloaderConfig(this.downloadModel).optInt(decrypt_string.decrypt(new int[]{36416, 46, 47, 52, 41, 38, 41, 35, 33, 52, 41, 47, 46, 31, 47, 48, 52, 31, 114})) == 1 && this.downloadInfo != null) {
         DownloadNotifier.getInstance().dismissNotification(this.downloadInfo.getId());
      }

      this.startDownloadIfNeeded(reportClick);
   }

   /**
    * Posted to mainHandler so listeners run on the main thread; an unbind that clears the handler
    * first drops the post.
    */
   public void notifyInstalled() {
      this.mainHandler.post(new Runnable() {
         @Override
         public void run() {
            for (DownloadStatusChangeListener listener : DownloadTaskController.getStatusListeners(AdDownloadController2.this.listeners)) {
               listener.onInstalled(AdDownloadController2.this.getShortInfoOrDefault());
            }

         }
      });
   }

   /**
    * Only messages with what 3 are handled, and only while active. Their obj must be a
    * DownloadInfo, which becomes the current record before the helper updates the short info and
    * listeners.
    */
   @Override
   public void handleMessage(Message message) {
      if (message != null && this.active && message.what == 3) {
         this.downloadInfo = (DownloadInfo) message.obj;
         this.downloadHelper.handleDownloadMessage(message, this.getShortInfoOrDefault(), this.listeners);
      }

   }

   /**
    * Falls back to the global context when no context was set or the weak reference has been
    * cleared.
    */
   private Context getContext() {
      if (this.contextRef != null && this.contextRef.get() != null) {
         return this.contextRef.get();
      } else {
         return DownloadGlobals.getContext();
      }
   }

   /**
    * The default is rebuilt on every call and never stored, unlike the controller default below.
    */
   private DownloadEventConfig getEventConfigOrDefault() {
      return this.eventConfig == null ? new BaseEventConfig.Builder().build() : this.eventConfig;
   }

   /**
    * The default is created once and kept, so later setters and registrations refer to the same
    * instance.
    */
   private DownloadController getControllerOrDefault() {
      if (this.controller == null) {
         this.controller = new BaseDownloadController();
      }

      return this.controller;
   }

   /**
    * When the helper says the known record can be resumed, it acts on it without a second click
    * report. Otherwise the click is passed to the item-click dispatch.
    */
   private void checkAndStart() {
      DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{35281, 161, 152, 146, 149}), null);
      if (this.downloadHelper.isResumable(this.downloadInfo)) {
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{33794, 114, 75, 65, 70, 34, 64, 65}), null);
         this.startDownloadIfNeeded(false);
      } else {
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{58490, 10, 51, 57, 62, 90, 51, 57}), null);
         this.dispatchItemClick();
      }

   }

   /**
    * With no usable record it starts a new download, unless the button listener or a compliance
    * dialog takes over. With an existing record it chooses by status: -2 or -1 go to the starter
    * with the current byte counts, a downloading status goes to the pause handlers, and any other
    * status goes straight to handleStatusAction.
    */
   private void startDownloadIfNeeded(final boolean reportClick) {
      DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{53094, 22, 36, 37, 34}), null);
      if (this.isDownloadStateIdle()) {
         ModelBox modelBox = AdDownloadManager.getInstance().getModelBox(this.downloadId);
         if (this.isDefaultScene) {
            // In the default scene with a handled button listener, the download starts only if the
            // compliance dialog was shown and the stored controller enables auto download on card
            // show.
            if (this.isButtonListenerHandled()) {
               if (this.handleButtonClickListener(false) && modelBox.controller != null && modelBox.controller.isAutoDownloadOnCardShow()) {
                  this.startDownloadFlow(reportClick, true);
               }
            } else {
               this.startDownloadFlow(reportClick, true);
            }
         } else {
            // Outside the default scene, an ad whose controller enables the compliance dialog and
            // whose model is a deep-link web URL can consume the click here.
            if (this.downloadModel.isAd() && modelBox.controller != null && modelBox.controller.enableShowComplianceDialog() && modelBox.model != null && ComplianceManager.getInstance().isDeepLinkWebUrl(modelBox.model) && ComplianceManager.getInstance().handleDownloadClick(modelBox)) {
               return;
            }

            this.startDownloadFlow(reportClick, true);
         }
      } else {
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{30921, 185, 139, 138, 141, 233, 170, 166, 167, 189, 160, 167, 188, 172, 233, 173, 166, 190, 167, 165, 166, 168, 173, 229, 233, 186, 189, 168, 189, 188, 186, 243}) + this.downloadInfo.getStatus(), null);
         if (this.downloadInfo != null && this.downloadModel != null) {
            // Copies the model's wifi-only requirement onto the existing record before it is acted
            // on.
            this.downloadInfo.setOnlyWifi(this.downloadModel.isNeedWifi());
         }

         final int status = this.downloadInfo.getStatus();
         final int id = this.downloadInfo.getId();
         final AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(this.downloadInfo);
         if (status != -2 && status != -1) {
            if (WifiReserveHelper.isDownloadingStatus(status)) {
               // A running download is left alone when the model does not allow pausing.
               if (!this.downloadModel.enablePause()) {
                  return;
               }

               // Marks the starter as running, so any DoneCallback still pending from an earlier
               // start returns early. Any scheduled task for this ad is also cancelled.
               this.downloadStarter.setRunning(true);
               DownloadTaskScheduler.getInstance().cancelSchedule(AdDownloadManager.getInstance().getAdInfo(this.downloadId));
               // A config value of 1 sends the status through HandlerRegistry with a delete
               // callback that cancels directly; otherwise AdHandlerChain handles it without one.
               boolean withDelete = DownloadSettingsHelper.getAdDownloaderConfig((AdBaseInfo) adInfo).optInt(decrypt_string.decrypt(new int[]{20061, 62, 60, 51, 62, 56, 49, 2, 45, 60, 40, 46, 56, 2, 50, 45, 41, 52, 48, 52, 46, 56, 2, 46, 42, 52, 41, 62, 53}), 0) == 1;
               if (withDelete) {
                  AdDeleteCallback deleteCallback = new AdDeleteCallback() {
                     @Override
                     public void delete() {
                        AdDownloadController2.this.cancelDownload(true);
                     }
                  };
                  HandlerRegistry.getInstance().dispatch(adInfo, status, new ActionCallback() {
                     @Override
                     public void onContinue(AdDownloadInfo info) {
                        // When the record was cleared meanwhile and the setting is on, it is
                        // reloaded by the id captured before dispatch.
                        if (AdDownloadController2.this.downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{61405, 187, 180, 165, 130, 181, 188, 179, 185, 177, 184, 130, 173, 188, 168, 174, 184}))) {
                           AdDownloadController2.this.downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                        }

                        AdDownloadController2.this.downloadHelper.onDownloadStatusChanged(AdDownloadController2.this.downloadInfo, reportClick);
                        // If the device is on wifi and the record held a pause reservation for
                        // wifi, the reservation is stopped and an event is sent instead of acting
                        // on the status.
                        if (AdDownloadController2.this.downloadInfo != null && IoUtils.isWifi(DownloadGlobals.getContext()) && AdDownloadController2.this.downloadInfo.isPauseReserveOnWifi()) {
                           AdDownloadController2.this.downloadInfo.stopPauseReserveOnWifi();
                           AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{9932, 175, 173, 162, 175, 169, 160, 147, 188, 173, 185, 191, 169, 147, 190, 169, 191, 169, 190, 186, 169, 147, 187, 165, 170, 165, 147, 175, 173, 162, 175, 169, 160, 147, 163, 162, 147, 187, 165, 170, 165}), adInfo);
                        } else {
                           AdDownloadController2.this.handleStatusAction(id, status, AdDownloadController2.this.downloadInfo);
                        }

                     }
                  }, deleteCallback);
               } else {
                  AdHandlerChain.getInstance().dispatch(adInfo, status, new ActionCallback() {
                     @Override
                     public void onContinue(AdDownloadInfo info) {
                        if (AdDownloadController2.this.downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{54034, 116, 123, 106, 77, 122, 115, 124, 118, 126, 119, 77, 98, 115, 103, 97, 119}))) {
                           AdDownloadController2.this.downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                        }

                        AdDownloadController2.this.downloadHelper.onDownloadStatusChanged(AdDownloadController2.this.downloadInfo, reportClick);
                        if (AdDownloadController2.this.downloadInfo != null && IoUtils.isWifi(DownloadGlobals.getContext()) && AdDownloadController2.this.downloadInfo.isPauseReserveOnWifi()) {
                           AdDownloadController2.this.downloadInfo.stopPauseReserveOnWifi();
                           AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{7249, 33, 48, 36, 34, 52, 14, 35, 52, 34, 52, 35, 39, 52, 14, 38, 56, 55, 56, 14, 50, 48, 63, 50, 52, 61, 14, 62, 63, 14, 38, 56, 55, 56}), adInfo);
                        } else {
                           AdDownloadController2.this.handleStatusAction(id, status, AdDownloadController2.this.downloadInfo);
                        }

                     }
                  });
               }
            } else {
               this.downloadHelper.onDownloadStatusChanged(this.downloadInfo, reportClick);
               this.handleStatusAction(id, status, this.downloadInfo);
            }
         } else {
            this.downloadHelper.onDownloadStatusChanged(this.downloadInfo, reportClick);
            // Records the resume time and current bytes on the ad info before the starter runs.
            if (adInfo != null) {
               adInfo.setResumeTime(System.currentTimeMillis());
               adInfo.setResumeBytes(this.downloadInfo.getCurBytes());
            }

            this.downloadInfo.setDownloadFromReserveWifi(false);
            this.downloadStarter.setDownloadModel(new ModelBox(this.downloadId, this.downloadModel, this.getEventConfigOrDefault(), this.getControllerOrDefault()));
            // Current and total bytes of the existing record are passed. onDone does nothing while
            // the starter is still marked running, for example after a pause was handled in the
            // meantime.
            this.downloadStarter.handleDownloadStart(id, this.downloadInfo.getCurBytes(), this.downloadInfo.getTotalBytes(), new DoneCallback() {
               @Override
               public void onDone() {
                  if (AdDownloadController2.this.downloadStarter.getRunning()) {
                     return;
                  }

                  AdDownloadController2.this.handleStatusAction(id, status, AdDownloadController2.this.downloadInfo);
               }
            });
            // Only for status -2 with this config value set to 1, a dialog of type 13 is shown 500
            // ms later on the task manager's main handler.
            if (status == -2 && DownloadSettingsHelper.getAdDownloaderConfig((AdBaseInfo) adInfo).optInt(decrypt_string.decrypt(new int[]{37173, 70, 93, 90, 66, 106, 69, 84, 64, 70, 80, 106, 86, 90, 91, 65, 92, 91, 64, 80, 106, 65, 90, 84, 70, 65}), 0) == 1) {
               DownloadTaskManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     DownloadGlobals.getDownloadSettings().show(13, DownloadGlobals.getContext(), AdDownloadController2.this.downloadModel, decrypt_string.decrypt(new int[]{32956, 122190, 123102, 121265, 118455, 69569}), null, 0);
                  }
               }, 500L);
            }
         }

      }
   }

   /**
    * Reports a type-2 click when asked, chooses a download directory when storage permission is
    * missing, then starts the task either directly or after a storage check.
    */
   public void startDownloadFlow(boolean reportClick, final boolean needCallback) {
      if (reportClick) {
         AdEventReporter.getInstance().reportClickEvent(this.downloadId, 2);
      }

      // The older permission model checks one permission and the newer model checks three. The
      // helper's directory is used only when every checked permission is missing and the
      // new-activity flow is off.
      if (!DownloadUtils.isNewPermissionModel()) {
         if (!PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{38235, 58, 53, 63, 41, 52, 50, 63, 117, 43, 62, 41, 54, 50, 40, 40, 50, 52, 53, 117, 12, 9, 18, 15, 30, 4, 30, 3, 15, 30, 9, 21, 26, 23, 4, 8, 15, 20, 9, 26, 28, 30})) && !this.getControllerOrDefault().enableNewActivity()) {
            this.downloadModel.setFilePath(this.downloadHelper.getDownloadDirectory());
         }
      } else if (!PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{54591, 94, 81, 91, 77, 80, 86, 91, 17, 79, 90, 77, 82, 86, 76, 76, 86, 80, 81, 17, 109, 122, 126, 123, 96, 114, 122, 123, 118, 126, 96, 118, 114, 126, 120, 122, 108})) && !PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{21630, 31, 16, 26, 12, 17, 23, 26, 80, 14, 27, 12, 19, 23, 13, 13, 23, 17, 16, 80, 44, 59, 63, 58, 33, 51, 59, 58, 55, 63, 33, 63, 43, 58, 55, 49})) && !PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{63107, 226, 237, 231, 241, 236, 234, 231, 173, 243, 230, 241, 238, 234, 240, 240, 234, 236, 237, 173, 209, 198, 194, 199, 220, 206, 198, 199, 202, 194, 220, 213, 202, 199, 198, 204})) && !this.getControllerOrDefault().enableNewActivity()) {
         this.downloadModel.setFilePath(this.downloadHelper.getDownloadDirectory());
      }

      // A model config value of 0 checks storage first; if the check cancels, only a log line is
      // written and no download starts.
      if (DownloadSettingsHelper.getModelConfigInt(this.downloadModel) == 0) {
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{42898, 226, 208, 209, 214, 178, 252, 253, 230, 178, 225, 230, 243, 224, 230}), null);
         this.downloadHelper.checkStorageAndProceed(new ProceedCallback() {
            @Override
            public void onProceed() {
               DownloadLog.log(AdDownloadController2.TAG, decrypt_string.decrypt(new int[]{18597, 213, 231, 230, 225, 133, 214, 209, 196, 215, 209, 133, 193, 202, 210, 203, 201, 202, 196, 193}), null);
               AdDownloadController2.this.startDownloadTask(needCallback);
            }

            @Override
            public void onCancel(String reason) {
               DownloadLog.log(AdDownloadController2.TAG, decrypt_string.decrypt(new int[]{48747, 27, 41, 40, 47, 75, 4, 5, 47, 14, 5, 2, 14, 15}), null);
            }
         });
      } else {
         this.startDownloadTask(needCallback);
      }

   }

   /**
    * An empty or null name is ignored, so once set it cannot be cleared. startInfoLoad passes it
    * as the third lookup parameter.
    */
   @Override
   public AdDownloadTask setDownloadName(String name) {
      if (!TextUtils.isEmpty(name)) {
         this.downloadName = name;
      }

      return this;
   }

   @Override
   public AdDownloadTask setButtonClickListener(IDownloadButtonClickListener listener) {
      if (listener == null) {
         this.buttonClickListenerRef = null;
      } else {
         this.buttonClickListenerRef = new SoftReference<>(listener);
      }

      return this;
   }

   /**
    * False when no button listener was set. Otherwise DownloadHelper decides, and it may receive
    * null if the soft reference was cleared.
    */
   public boolean isButtonListenerHandled() {
      if (this.buttonClickListenerRef == null) {
         return false;
      }

      return DownloadHelper.canClickAdButton(this.downloadModel, this.buttonClickListenerRef.get());
   }

   /**
    * Shows the market-failed dialog when marketFailed is true and the normal compliance dialog
    * otherwise. The listener is consumed on success. A missing listener or a thrown exception is
    * reported and yields false.
    */
   public boolean handleButtonClickListener(boolean marketFailed) {
      String message = decrypt_string.decrypt(new int[]{64887, 26, 51, 24, 0, 25, 27, 24, 22, 19, 53, 2, 3, 3, 24, 25, 52, 27, 30, 20, 28, 59, 30, 4, 3, 18, 25, 18, 5, 87, 31, 22, 4, 87, 5, 18, 20, 14, 20, 27, 18, 19});
      if (this.buttonClickListenerRef != null && this.buttonClickListenerRef.get() != null) {
         try {
            if (!marketFailed) {
               this.buttonClickListenerRef.get().handleComplianceDialog(true);
            } else {
               this.buttonClickListenerRef.get().handleMarketFailedComplianceDialog();
            }

            this.buttonClickListenerRef = null;
            return true;
         } catch (Exception e) {
            ErrorReporter.getInstance().reportMessage(message);
            return false;
         }
      }

      ErrorReporter.getInstance().reportMessage(message);
      return false;
   }

   @Override
   public void clearModel() {
      // Removes only the model registered under the current id; the controller and config
      // registrations stay.
      AdDownloadManager.getInstance().removeModel(this.downloadId);
   }

   /**
    * A new download passes zero id and byte counts to the starter, unlike the resume path, which
    * passes the existing record's values.
    */
   private void startDownloadTask(final boolean needCallback) {
      this.downloadStarter.setDownloadModel(new ModelBox(this.downloadId, this.downloadModel, this.getEventConfigOrDefault(), this.getControllerOrDefault()));
      this.downloadStarter.handleDownloadStart(0, 0L, 0L, new DoneCallback() {
         @Override
         public void onDone() {
            if (AdDownloadController2.this.downloadStarter.getRunning()) {
               return;
            }

            AdDownloadController2.this.onDownloadStartAction(needCallback);
         }
      });
   }

   /**
    * Listeners hear onDownloadStart before the task is created. A task id of 0 counts as failure:
    * a synthetic record with status -1 is sent through the handler (so it is applied only while
    * active), and the failure is reported with code 2.
    */
   private void onDownloadStartAction(boolean needCallback) {
      for (DownloadStatusChangeListener listener : DownloadTaskController.getStatusListeners(this.listeners)) {
         listener.onDownloadStart(this.downloadModel, this.getControllerOrDefault());
      }

      int taskId = this.downloadHelper.startDownloadTask(DownloadGlobals.getContext(), this.downloadListener);
      DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{1397, 23, 16, 18, 28, 27, 49, 26, 2, 27, 85, 28, 17, 79}) + taskId, null);
      if (taskId != 0) {
         // With a known record and the setting off, the helper receives a status change;
         // otherwise, if a callback is wanted, the helper makes sure info will be delivered.
         if (this.downloadInfo != null && !DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{63728, 150, 153, 136, 175, 147, 156, 153, 147, 155, 175, 131, 132, 145, 130, 132}))) {
            this.downloadHelper.onDownloadStatusChanged(this.downloadInfo, false);
         } else if (needCallback) {
            this.downloadHelper.ensureInfoCallback();
         }
      } else {
         DownloadInfo failedInfo = new DownloadInfo.Builder(this.downloadModel.getDownloadUrl()).build();
         failedInfo.setStatus(-1);
         this.sendDownloadMessage(failedInfo);
         AdEventReporter.getInstance().reportFailedById(this.downloadId, new BaseException(2, decrypt_string.decrypt(new int[]{28275, 0, 7, 18, 1, 7, 83, 23, 28, 4, 29, 31, 28, 18, 23, 83, 21, 18, 26, 31, 22, 23, 95, 83, 26, 23, 78, 67})));
         ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{9276, 94, 89, 91, 85, 82, 120, 83, 75, 82}));
      }

      // The helper decides from hasStarted whether the click should also reach the item-click
      // listener.
      if (this.downloadHelper.shouldStartNow(this.hasStarted())) {
         DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{42365, 31, 24, 26, 20, 19, 57, 18, 10, 19, 93, 52, 62, 93, 20, 25, 71}) + taskId, null);
         this.dispatchItemClick();
      }

   }

   /**
    * Nothing happens with an empty listener map. Setting status -4 makes the newer rules in
    * isDownloadStateIdle treat the record as idle, and it makes the next lookup drop the record.
    */
   public void notifyIdle() {
      if (this.listeners.size() != 0) {
         for (DownloadStatusChangeListener listener : DownloadTaskController.getStatusListeners(this.listeners)) {
            listener.onIdle();
         }

         if (this.downloadInfo != null) {
            this.downloadInfo.setStatus(-4);
         }

      }
   }

   /**
    * Uses what 3, the only code handleMessage accepts.
    */
   private void sendDownloadMessage(DownloadInfo info) {
      Message message = Message.obtain();
      message.what = 3;
      message.obj = info;
      this.mainHandler.sendMessage(message);
   }

   /**
    * With the setting on, a status other than -3 whose task is not running restarts through
    * startDownloadFlow without click reporting or callback. Every other case is handed to
    * AppDownloadController.
    */
   private void handleStatusAction(int id, int status, DownloadInfo info) {
      if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{5145, 127, 112, 97, 70, 122, 117, 112, 122, 114, 70, 106, 109, 120, 107, 109}))) {
         if (status != -3 && !DownloadManagerProvider.getInstance().isTaskRunning(id)) {
            this.startDownloadFlow(false, false);
         } else {
            AppDownloadController.getInstance().handleStatusChange(DownloadGlobals.getContext(), id, status);
         }
      } else {
         AppDownloadController.getInstance().handleStatusChange(DownloadGlobals.getContext(), id, status);
      }

   }

   /**
    * The URL and package name are always passed, and the download name is added as a third
    * parameter only when it is set.
    */
   private void startInfoLoad() {
      if (this.infoLoadTask != null && this.infoLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
         this.infoLoadTask.cancel(true);
      }

      this.infoLoadTask = new DownloadInfoLoadTask();
      if (!TextUtils.isEmpty(this.downloadName)) {
         TaskExecutor.execute(this.infoLoadTask, new String[]{this.downloadModel.getDownloadUrl(), this.downloadModel.getPackageName(), this.downloadName});
      } else {
         TaskExecutor.execute(this.infoLoadTask, new String[]{this.downloadModel.getDownloadUrl(), this.downloadModel.getPackageName()});
      }

   }

   /**
    * Created lazily and kept, so handleMessage and listener notifications share one short-info
    * instance.
    */
   private DownloadShortInfo getShortInfoOrDefault() {
      if (this.shortInfo == null) {
         this.shortInfo = new DownloadShortInfo();
      }

      return this.shortInfo;
   }

   /**
    * Two rule sets are chosen by a setting. With it on, a missing record, status -3 with no bytes,
    * status 0 or -4, or a failed file-presence check counts as idle, and an exception counts as
    * not idle. With it off, for example, a status -1 that can resume is not idle, and status -3 is
    * not idle because only status 0 passes the final test.
    */
   private boolean isDownloadStateIdle() {
      if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{19980, 106, 101, 116, 83, 111, 96, 101, 111, 103, 83, 127, 120, 109, 126, 120}))) {
         if (this.downloadInfo == null) {
            return true;
         } else if (this.downloadInfo.getStatus() == -3 && this.downloadInfo.getCurBytes() <= 0L) {
            return true;
         } else if (this.downloadInfo.getStatus() != 0 && this.downloadInfo.getStatus() != -4) {
            try {
               if (DownloaderUtils.isDownloadFileMissing(this.downloadInfo.getStatus(), this.downloadInfo.getSavePath(), this.downloadInfo.getName())) {
                  return true;
               }
            } catch (Exception e) {
            }

            return false;
         } else {
            return true;
         }
      } else if (this.downloadInfo == null) {
         return true;
      } else if (this.downloadInfo.getStatus() != -3 && !Downloader.getInstance(DownloadGlobals.getContext()).canResume(this.downloadInfo.getId())) {
         return true;
      } else {
         return this.downloadInfo.getStatus() == 0;
      }
   }

   /**
    * Looks up the record off the main thread and applies it in onPostExecute on the main thread.
    */
   private class DownloadInfoLoadTask extends BaseAsyncTask {
      @Override
      protected Object doInBackground(Object[] params) {
         return this.queryDownloadInfo((String[]) params);
      }

      @Override
      protected void onPostExecute(Object result) {
         this.handleResult((DownloadInfo) result);
      }

      // params: download url, package name and an optional download name
      protected DownloadInfo queryDownloadInfo(String... params) {
         DownloadInfo info = null;
         if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
            String name;
            if (params.length >= 3 && !TextUtils.isEmpty(params[2])) {
               name = params[2];
            } else {
               name = decrypt_string.decrypt(new int[]{40579});
            }

            String url = params[0];
            if (AdDownloadController2.this.downloadModel != null && !TextUtils.isEmpty(AdDownloadController2.this.downloadModel.getFilePath())) {
               if (!TextUtils.isEmpty(name)) {
                  int id = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadId(name, AdDownloadController2.this.downloadModel.getFilePath());
                  info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
               } else {
                  info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(url, AdDownloadController2.this.downloadModel.getFilePath());
               }
            }

            if (info == null) {
               if (!TextUtils.isEmpty(name)) {
                  info = AppDownloadController.getInstance().findDownloadInfo(DownloadGlobals.getContext(), name);
               } else {
                  info = AppDownloadController.getInstance().findDownloadInfo(DownloadGlobals.getContext(), url);
               }
            }
         }

         return info;
      }

      /**
       * Skipped when cancelled or when no model is set. It checks whether the app is installed,
       * updates the record store, then keeps, replaces or clears downloadInfo, and finally always
       * tells the helper about the result.
       */
      protected void handleResult(DownloadInfo info) {
         super.onPostExecute(info);
         if (!this.isCancelled() && AdDownloadController2.this.downloadModel != null) {
            try {
               DownloadState state = DownloadUtils.checkInstalledApp(AdDownloadController2.this.downloadModel.getPackageName(), AdDownloadController2.this.downloadModel.getVersionCode(), AdDownloadController2.this.downloadModel.getVersionName());
               DownloadRecordStore.getInstance().update(AdDownloadController2.this.downloadModel.getVersionCode(), state.getStatus(), AdDownloadManager.getInstance().getAdInfo(info));
               boolean installed = state.isInstalled();
               // Case one: a record with a non-zero id where the app is installed, or where the
               // downloader does not report a finished download whose file is missing. The
               // listener is moved to that record, and listeners are notified.
               if (info != null && info.getId() != 0 && (installed || !Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(info))) {
                  Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(info.getId());
                  // A current record with status -4, set by notifyIdle, wins over the lookup, and
                  // downloadInfo is cleared instead.
                  if (AdDownloadController2.this.downloadInfo != null && AdDownloadController2.this.downloadInfo.getStatus() == -4) {
                     AdDownloadController2.this.downloadInfo = null;
                  } else {
                     AdDownloadController2.this.downloadInfo = info;
                     if (AdDownloadController2.this.useMainThreadListener) {
                        Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(AdDownloadController2.this.downloadInfo.getId(), AdDownloadController2.this.downloadListener, false);
                     } else {
                        Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(AdDownloadController2.this.downloadInfo.getId(), AdDownloadController2.this.downloadListener);
                     }
                  }

                  AdDownloadController2.this.downloadHelper.notifyListeners(AdDownloadController2.this.downloadInfo, AdDownloadController2.this.getShortInfoOrDefault(), DownloadTaskController.getStatusListeners(AdDownloadController2.this.listeners), installed);
               } else {
                  // A finished download whose file is missing has its notification dismissed and
                  // is dropped.
                  if (info != null && Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                     DownloadNotifier.getInstance().dismissNotification(info.getId());
                     AdDownloadController2.this.downloadInfo = null;
                  }

                  // A record that is still held keeps receiving events; any previous main listener
                  // for its id is detached first.
                  if (AdDownloadController2.this.downloadInfo != null) {
                     Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(AdDownloadController2.this.downloadInfo.getId());
                     if (AdDownloadController2.this.useMainThreadListener) {
                        Downloader.getInstance(AdDownloadController2.this.getContext()).setMainThreadListener(AdDownloadController2.this.downloadInfo.getId(), AdDownloadController2.this.downloadListener, false);
                     } else {
                        Downloader.getInstance(AdDownloadController2.this.getContext()).setMainThreadListener(AdDownloadController2.this.downloadInfo.getId(), AdDownloadController2.this.downloadListener);
                     }
                  }

                  // Reaching here as installed means the lookup found no record with a usable id,
                  // so a synthetic record with status -3 stands in. Otherwise listeners go idle
                  // and the record is dropped.
                  if (installed) {
                     AdDownloadController2.this.downloadInfo = new DownloadInfo.Builder(AdDownloadController2.this.downloadModel.getDownloadUrl()).build();
                     AdDownloadController2.this.downloadInfo.setStatus(-3);
                     AdDownloadController2.this.downloadHelper.notifyListeners(AdDownloadController2.this.downloadInfo, AdDownloadController2.this.getShortInfoOrDefault(), DownloadTaskController.getStatusListeners(AdDownloadController2.this.listeners), installed);
                  } else {
                     for (DownloadStatusChangeListener listener : DownloadTaskController.getStatusListeners(AdDownloadController2.this.listeners)) {
                        listener.onIdle();
                     }

                     AdDownloadController2.this.downloadInfo = null;
                  }
               }

               AdDownloadController2.this.downloadHelper.onInfoUpdated(AdDownloadController2.this.downloadInfo);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   interface PositionCallback {
      void onPosition(long value);
   }

   /**
    * Passed to downloadStarter.handleDownloadStart; every implementation in this class returns
    * early while the starter is marked running.
    */
   interface DoneCallback {
      void onDone();
   }
}
