/*
 * Wires an app-level download layer onto the core downloader through one lazily created singleton.
 * It installs the shared downloader context and caches, keeps a broadcast receiver registered and
 * re-registers it on a timer, turns a DownloadRequest into a configured DownloadTask and starts
 * it, and finds stored DownloadInfo records by task key. The static flags are shared by the single
 * instance, and the receiver flags change only while the downloadReceiver monitor is held. init
 * must be called with a non-null Context before any method that reads
 * DownloadServiceHub.getContext(), because initDownloader is where that context is set.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.depend.AppConfig;
import com.ss.android.socialbase.appdownloader.listener.DownloadStatusReporter;
import com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.AppListener;
import com.ss.android.socialbase.appdownloader.depend.ConfigFallback;
import com.ss.android.socialbase.appdownloader.depend.DialogProvider;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.depend.Interceptor;
import com.ss.android.socialbase.appdownloader.depend.NotificationCallback;
import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.appdownloader.depend.ProgressCallback;
import com.ss.android.socialbase.appdownloader.depend.TaskListener;
import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationListener;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.resume.DownloadResumeHandler;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.depend.ChunkStrategy;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadProcessor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppDownloadController {

  private static final String TAG = "";

  /**
   * Volatile so that the double-checked locking in getInstance never publishes a partly built
   * controller to another thread.
   */
  private static volatile AppDownloadController instance;

  /**
   * Static and set only at the end of a successful initDownloader, so every later init call skips
   * the downloader setup. Nothing in this class clears it.
   */
  private static boolean initialized = false;

  /**
   * Together with wifiReceiverRegistered, read and written under the downloadReceiver lock;
   * unregisterReceivers clears both at once.
   */
  private static boolean downloadReceiverRegistered = false;

  private static boolean wifiReceiverRegistered = false;


  private ChunkStrategy chunkStrategy;


  private AppConfig appConfig;

  private AppListener listener;

  private TaskListener taskListener;

  private ProgressCallback progressCallback;



  private String customName;



  private DownloadActionListener downloadCallback;

  private DialogProvider configListener;



  private Interceptor interceptor;

  private String defaultDirPath;

  /**
   * The pending re-registration job. scheduleRetry cancels it before storing a new one, so this
   * class keeps at most one pending.
   */
  private Future retryFuture;

  /**
   * Delay in seconds, recomputed on every scheduleRetry call: the settings value (default 60),
   * replaced by a positive initialDelay.
   */
  private int retryDelay;

  /**
   * One receiver instance is registered for every filter and also serves as the lock, so the
   * single unregisterReceiver call in unregisterReceivers removes all its registrations.
   */
  private DownloadReceiver downloadReceiver = new DownloadReceiver();

  /**
   * Gets onSuccess once the download filter is registered, and onFailure when receivers are torn
   * down while that filter was registered.
   */
  private ConfigFallback receiverCallback;

  private DownloadProcessor processor;


  private boolean enabled = false;

  /**
   * When true, initDownloader defers the wifi receiver registration by 5 seconds; it has to be set
   * before init to have any effect.
   */
  private boolean delayRegister = false;

  /**
   * 构造器
   */
  private AppDownloadController() {
  }

  public DialogProvider getConfigListener() {
    return configListener;
  }

  public DownloadActionListener getDownloadCallback() {
    return downloadCallback;
  }

  public ProgressCallback getProgressCallback() {
    return progressCallback;
  }

  /**
   * 自定义名字
   */
  public void setCustomName(String customName) {
    // Empty or null names are ignored, so a name set earlier is kept.
    if (TextUtils.isEmpty(customName)) {
      return;
    }
    this.customName = customName;
  }
  public String getCustomName() {
    return customName;
  }

  public AppConfig getAppConfig() {
    return appConfig;
  }

  /**
   * 是否可配置
   */
  public boolean isConfigEnabled() {
    JSONObject config = DownloadSettings.getGlobalSettings();
    // The global setting defaults to 1 when the key is absent, so this is true unless the setting
    // holds some other number.
    return config.optInt(decrypt_string.decrypt(new int[]{}), 1) == 1;
  }

  public Interceptor getInterceptor() {
    return interceptor;
  }

  public void setInterceptor(Interceptor interceptor) {
    this.interceptor = interceptor;
  }

  public File getSaveDir() {
    return Downloader.getInstance(DownloadServiceHub.getContext()).getGlobalSaveDir();
  }

  public String getDefaultDirPath() {
    return defaultDirPath;
  }

  public static AppDownloadController getInstance() {
    // Double-checked locking: the outer check avoids the lock once the instance exists, and the
    // inner check stops two threads that both saw null from building two instances.
    if (instance == null) {
      synchronized (AppDownloadController.class) {
        if (instance == null) {
          instance = new AppDownloadController();
        }
      }
    }
    return instance;
  }


  /**
   * 初始化
   */
  @Deprecated
  public void init(Context context,
                   String defaultDirPath,
                   DialogProvider configListener,
                   DownloadActionListener downloadCallback,
                   ProgressCallback progressCallback) {
    // Null arguments leave the earlier values in place, so a repeat call can replace only some
    // callbacks; the downloader setup itself still runs only once.
    if (configListener != null) {
      this.configListener = configListener;
    }
    if (downloadCallback != null) {
      this.downloadCallback = downloadCallback;
    }
    if (progressCallback != null) {
      this.progressCallback = progressCallback;
    }
    initDownloader(context);
  }

  private void initDownloader(Context context) {
    // A null context returns without setting initialized, so a later call with a real context can
    // still finish the setup.
    if (context == null || initialized) {
      return;
    }

    DownloaderConstants.setLogTag(decrypt_string.decrypt(new int[]{}));
    // The context must be installed before registerWifiReceiver runs, because that method reads it
    // back from DownloadServiceHub.
    DownloadServiceHub.setContext(context);
    DownloadServiceHub.setDownloadCache(new DownloadResumeHandler());

    if (delayRegister) {
      DownloadServiceHub.scheduleTask(new Runnable() {
        @Override
        public void run() {
          registerWifiReceiver();
        }
      }, 5L, TimeUnit.SECONDS);
    } else {
      registerWifiReceiver();
    }

    registerRetryCallback();
    // Set last, so the flag is only true once receivers and the retry callback have been handled.
    initialized = true;
  }

  public void setDefaultSavePath2(String defaultSavePath) {
    Downloader.getInstance(DownloadServiceHub.getContext()).setDefaultSavePath(defaultSavePath);
  }

  private void registerWifiReceiver() {
    // On an exception the flag stays false, so the next call tries to register again.
    synchronized (downloadReceiver) {
      if (wifiReceiverRegistered) {
        return;
      }
      try {
        IntentFilter wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(decrypt_string.decrypt(new int[]{}));
        IntentFilter wifiReserveIntentFilter = new IntentFilter();
        wifiReserveIntentFilter.addAction(decrypt_string.decrypt(new int[]{}));
        wifiReserveIntentFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
        DownloadServiceHub.getContext().registerReceiver(downloadReceiver, wifiIntentFilter);
        DownloadServiceHub.getContext().registerReceiver(downloadReceiver, wifiReserveIntentFilter);
        wifiReceiverRegistered = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Logged outside the lock, using whatever flag value the attempt left behind.
    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + wifiReceiverRegistered);
  }

  public void registerDownloadReceiver() {
    // A settings switch that defaults to 1; zero or a negative value turns off this registration
    // and the retry scheduling in the finally block.
    int receiverRegister = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1);
    if (receiverRegister <= 0) {
      DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
      return;
    }
    synchronized (downloadReceiver) {
      try {
        if (downloadReceiverRegistered) {
          return;
        }
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction(decrypt_string.decrypt(new int[]{}));
        downloadIntentFilter.addAction(decrypt_string.decrypt(new int[]{}));
        downloadIntentFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
        DownloadServiceHub.getContext().registerReceiver(downloadReceiver, downloadIntentFilter);
        downloadReceiverRegistered = true;
        if (receiverCallback != null) {
          receiverCallback.onSuccess();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        // Runs even after the early return for an already registered receiver, so every call that
        // passes the settings check replaces the pending job with one using the configured delay
        // (0 is not positive, so it does not override the delay).
        scheduleRetry(0);
      }
    }
    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + wifiReceiverRegistered);
  }

  /**
   * Example: setting 60 with initialDelay 0 schedules the job in 60 s, and initialDelay 10
   * schedules it in 10 s. A setting of 0 returns before the cancel step, which leaves any earlier
   * job in place.
   */
  private void scheduleRetry(int initialDelay) {
    retryDelay = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 60);
    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + retryDelay);
    if (retryDelay <= 0) {
      return;
    }
    if (initialDelay > 0) {
      retryDelay = initialDelay;
    }
    if (retryFuture != null) {
      try {
        // cancel(true) also interrupts the job if it is already running.
        retryFuture.cancel(true);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    // The job tears down both registrations and re-registers only the wifi filters, so the
    // download filter stays off until registerDownloadReceiver is called again.
    retryFuture = DownloadServiceHub.scheduleTask(new Runnable() {

      @Override
      public void run() {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
        unregisterReceivers();
        registerWifiReceiver();
      }
    }, retryDelay, TimeUnit.SECONDS);
  }

  /**
   * One unregisterReceiver call removes every filter this receiver was registered with. The call
   * is made only when the wifi flag is set, but both flags are cleared afterwards in every case,
   * even after an exception.
   */
  public void unregisterReceivers() {
    synchronized (downloadReceiver) {
      try {
        if (wifiReceiverRegistered) {
          DownloadServiceHub.getContext().unregisterReceiver(downloadReceiver);
          if (downloadReceiverRegistered && receiverCallback != null) {
            receiverCallback.onFailure();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      wifiReceiverRegistered = false;
      downloadReceiverRegistered = false;
    }
    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}));
  }


  private void registerRetryCallback() {
    // Below API 21 no retry listener is installed here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      DownloadRetryManager.setRetryListener(new DownloadRetryManager.RetryListener() {
        @Override
        public void onRetry(DownloadInfo downloadInfo, long currentTime, boolean needRetry,
                            int retryCount) {
          RetryJobSchedulerService.scheduleRetryJob(downloadInfo, currentTime, needRetry,
                  retryCount);
        }
      });
    }
  }

  /**
   * Calls installDownloadedApk with true as its last argument, so asking this question also starts
   * that install path; the result is true only when the call returns 1.
   */
  public static boolean isEnabled(Context context, int downloadId) {
    int installStatus = DownloadInstallUtils.installDownloadedApk(context, downloadId, true);
    return installStatus == 1;
  }


  /**
   * 处理任务状态
   *
   * @param context    上下文
   * @param downloadId 下载id
   * @param status     下载状态
   */
  public void handleStatusChange(Context context, int downloadId, int status) {
    // Codes 1–5, 7 and 8 pause, -2 resumes, -1 and -4 restart, and -3 installs; any other code,
    // such as 0 or 6, does nothing. Each action's exception is printed and not rethrown, so
    // callers never see a failure.
    switch (status) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
        // TO PAUSE
        try {
          Downloader.getInstance(context).pause(downloadId);
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case -2:
        // TO RESUME
        try {
          Downloader.getInstance(context).resume(downloadId);
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case -4:
      case -1:
        // TO RETRY
        try {
          Downloader.getInstance(context).restart(downloadId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case -3:
        // INSTALL
        try {
          DownloadInstallUtils.installDownloadedApk(context, downloadId, true);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  /** Starts a task built from a stored download; returns its id. */
  public int startDownload(DownloadTaskBuilder builder) {
    // A null builder gives 0 and starts nothing.
    return builder == null ? 0 : builder.start();
  }

  /**
   * Returns 0 for a null request or context and for any throwable. For an empty task key, save
   * directory or file name it returns the id as it stands (0 or the computed id). Otherwise it
   * returns the id from getDownloadIdByKey, even when the permission dialog below delays the
   * start.
   */
  public int startDownload(DownloadRequest request) {
    if (request == null || request.getContext() == null) {
      return 0;
    }
    int downloadId = 0;
    try {
      // 合并头
      List<NamedValue> extraHeaders = buildExtraHeaders(request.getDownloadItems());
      String uri = request.getTaskKey();
      if (android.text.TextUtils.isEmpty(uri)) {
        return downloadId;
      }
      int maxRetry = request.getMaxRetry();
      // runTask later stores maxRetry as the info's anti-hijack error code, and stores
      // sameTaskBefore (true only when maxRetry is 0) as the save-path-redirected flag.
      boolean sameTaskBefore = maxRetry == 0;
      String filename = request.getDownloadDir();
      String name = request.getFileHash();
      // The file name comes from getDownloadDir. When that is empty it is resolved from the uri,
      // the hash value and the getUserAgent value.
      if (TextUtils.isEmpty(filename)) {
        filename = DownloadInstallUtils.resolveFileName(uri, name, request.getUserAgent(),
                sameTaskBefore);
      }
      // Keeps the last 255 characters so the suffix survives. A 300-character name keeps
      // characters 45 to 299.
      if (filename.length() > 255) {
        filename = filename.substring(filename.length() - 255);
      }
      if (TextUtils.isEmpty(name)) {
        name = filename;
      }
      String mimetype = request.getUserAgent();
      // Starts from the getUserAgent value, which is replaced by a fixed value when the file name
      // ends with a fixed suffix and isMarketPackage is false; adjustFileSuffix applies the same
      // rule.
      if (filename.endsWith(decrypt_string.decrypt(new int[]{}))
              && !DownloadInstallUtils.isMarketPackage(request.getUserAgent())) {
        mimetype = decrypt_string.decrypt(new int[]{});
      }
      // Despite its name, packageName holds the save directory here: getUrl, or the default
      // download path when that is empty.
      String packageName = request.getUrl();
      if (TextUtils.isEmpty(request.getUrl())) {
        packageName = DownloadInstallUtils.getDefaultDownloadPath();
      }
      if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(filename)) {
        return downloadId;
      }
      // The id is keyed by the request's getPackageName value (or the uri when that is empty) plus
      // the directory, so the same key and directory map to the same id, and the lookups below can
      // find a record stored earlier.
      downloadId = DownloadServiceHub.getDownloadIdByKey(
              TextUtils.isEmpty(request.getPackageName()) ? uri : request.getPackageName(),
              packageName);
      DownloadSettings downloadSettings = DownloadSettings.forJsonObject(request.getExtras());
      boolean update = downloadSettings.isEnabled(decrypt_string.decrypt(new int[]{}));
      // When this setting is on and a record exists, the record's stored settings replace the
      // request's extras; if parsing fails, the request keeps its own extras.
      if (update) {
        DownloadInfo downloadInfo =
                Downloader.getInstance(DownloadServiceHub.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo != null) {
          try {
            request.setExtras(new JSONObject(downloadInfo.getDownloadSettingString()));
          } catch (Throwable e) {
            // ignore
          }
        }
      }
      // Bound to the id before forDownloadId is read just below, so that lookup sees these extras.
      DownloadSettings.bindJsonObject(downloadId, request.getExtras());
      boolean autoResumed = request.isForceDownload();
      DownloadSettings downloadSettingsForId = DownloadSettings.forDownloadId(downloadId);
      // Parsed as (setting == 1 && !forced && file exists && no record) || forced. For example,
      // with forceDownload false, a setting left at its default of 1, the file already on disk and
      // no stored record, the task is built with force true.
      autoResumed = downloadSettingsForId.getInt(decrypt_string.decrypt(new int[]{}), 1) == 1
              && !autoResumed && IoUtils.fileExists(packageName, filename)
              && Downloader.getInstance(request.getContext()).getDownloadInfo(downloadId) == null
              || autoResumed;
      IDownloadListener notifyListener = request.getFinishListener();
      // A notification listener is built only when the caller supplied none and notifications or
      // self-retry were requested; a notification config, when given, takes precedence over the
      // individual fields.
      if (notifyListener == null && (request.isNeedsNotify() || request.isAllowSelfRetry())) {
        if (request.getNotificationConfig() != null) {
          notifyListener = new DownloadNotificationListener(request.getNotificationConfig());
        } else {
          notifyListener = new DownloadNotificationListener(request.getContext(),
                  downloadId, name, packageName, filename, request.getTitle());
        }
      }
      boolean medisMarketPackageNotify = request.isNeedsNotify() || request.isAllowSelfRetry();
      DownloadDepend depend = request.getEventHandler();
      if (depend == null) {
        // Reads progressCallback when each event arrives, so a callback supplied by a later init
        // call still gets events.
        depend = new DownloadDepend() {
          @Override
          public void onEvent(DownloadInfo downloadInfo, BaseException exception, int status) {
            if (progressCallback != null) {
              progressCallback.onDownloadResult(downloadInfo, exception, status);
            }
          }
        };
      }
      // Global completion handlers are appended to the request's listener list, which is put on
      // the task further down.
      List<DownloadCompleteHandler> mEventListeners = DownloadServiceHub.getDownloadCompleteHandlers();
      if (!mEventListeners.isEmpty()) {
        for (DownloadCompleteHandler mEventListener : mEventListeners) {
          request.addListener(mEventListener);
        }
      }
      String title1 = request.getTitle();
      JSONObject extraJson;
      // If the title is not valid JSON, the constructor throws and title1 keeps the original title
      // unchanged.
      try {
        if (!TextUtils.isEmpty(title1)) {
          extraJson = new JSONObject(title1);
        } else {
          extraJson = new JSONObject();
        }
        extraJson.put(decrypt_string.decrypt(new int[]{}), request.isShowProgress());
        extraJson.put(decrypt_string.decrypt(new int[]{}), request.isAllowSelfRetry());
        title1 = extraJson.toString();

      } catch (Throwable e) {
        // ignore
      }
      // optInt defaults to 0, so the icon is preloaded only when notifications are on and the
      // per-id setting is present and at least 1.
      if (medisMarketPackageNotify
              && DownloadSettings.forDownloadId(downloadId).optInt(decrypt_string.decrypt(new int[]{})) >= 1) {
        NotificationIconCache.getInstance().loadIcon(downloadId, request.getReferer());
      }
      // Each builder call takes the request getter shown next to it, and that pairing is what
      // reaches the task. For example, getHeaders fills the backup URLs and getMaxConnections
      // fills the retry count.
      DownloadTask task = Downloader.with(request.getContext())
                .url(uri)
                .backUpUrls(request.getHeaders())
                .name(filename) // 下载文件的名字
                .title(name)
                .savePath(packageName) // 下载文件夹的地址
                .onlyWifi(request.isEnableVerbose()) // 只在wifi的时候下载
                .extraHeaders(extraHeaders) // 用户设置好的头
                .depend(depend)
                .retryCount(request.getMaxConnections())
                .backUpUrlRetryCount(request.getVersionCode())
                .showNotification(medisMarketPackageNotify)
                .extra(title1) // 用户保存的json数据
                .mimeType(mimetype)
                .minProgressTimeMsInterval(request.getBufferSize())
                .maxProgressCount(request.getIconResId())
                .mainThreadListener(request.getListener())
                .notificationListener(notifyListener)
                .notificationEventListener(createNotifyListener(request.getInstallHelper()))
                .force(autoResumed)
                .autoResumed(request.isUseMultipleThreads())
                .showNotificationForAutoResumed(request.isVerifyPackage())
                .chunkStategy(request.getDownloadManager())
                .chunkAdjustCalculator(request.getDownloadSettings())
                .needHttpsToHttpRetry(request.isKeepAlive())
                .packageName(request.getExtraInfo())
                .md5(request.getVersionName())
                .expectFileLength(request.getTotalBytes())
                .needRetryDelay(request.isAllowOverwrite())
                .retryDelayTimeArray(request.getExpectedMd5())
                .needDefaultHttpServiceBackUp(request.isBackground())
                .needReuseFirstConnection(request.isWifiOnly())
                .needReuseChunkRunnable(request.isAllowMobile())
                .needIndependentProcess(request.isNotifyComplete())
                .enqueueType(request.getEnqueueType())
                .monitorDepend(request.getDownloadPolicy())
                .retryDelayTimeCalculator(request.getDataStore())
                .headConnectionAvailable(request.isEnableSegment())
                .fileUriProvider(request.getUriProvider())
                .addDownloadCompleteHandler(request.getInstallHandler())
                .diskSpaceHandler(request.getDiskSpaceHandler())
                .needChunkDowngradeRetry(request.isAutoOpen())
                .notificationClickCallback(request.getDbHandler())
                .downloadSetting(request.getExtras())
                .iconUrl(request.getReferer())
                .needSDKMonitor(request.isEnabled())
                .monitorScene(request.getDescription())
                .extraMonitorStatus(request.getRetryCodes())
                .executorGroup(request.getPriority())
                .throttleNetSpeed(request.getExtraValue())
                .distinctDirectory(request.isSilent())
                .taskKey(request.getPackageName())
                .setAutoInstall(request.isAutoSplit());
      // Request listeners, including the global handlers added above, are put on the task only
      // when the list is not empty.
      if (task != null && !request.getListeners().isEmpty()) {
        task.setDownloadCompleteHandlers(request.getListeners());
      }
      if (task == null) {
        return downloadId;
      }
      // When the dialog is shown, the method returns at once, so the id comes back before
      // download() runs. name and task are copied into locals that never change so the anonymous
      // callback can capture them.
      if (medisMarketPackageNotify) {
        // 通知权限未开启时先弹窗，无论结果如何都会开始下载
        if (request.isResumable() && request.getActivity() != null
                && !request.getActivity().isFinishing()
                && !NotificationPermissionDialog.areNotificationsEnabled2()) {
          String name1 = name;
          DownloadTask task1 = task;
          NotificationPermissionDialog.showPermissionDialog(request.getActivity(), new PermissionCallback() {

            @Override
            public void onGranted() {
              DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + name1);
              runTask(task1, maxRetry, sameTaskBefore);
            }

            @Override
            public void onDenied() {
              DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + name1);
              runTask(task1, maxRetry, sameTaskBefore);
            }
          });
          return downloadId;
        }
      }
      DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{}) + name);
      runTask(task, maxRetry, sameTaskBefore);
      task.getDownloadInfo();
    } catch (Throwable throwable) {
      // Any failure is reported to the request's monitor as code 1003 and the method returns 0,
      // whatever id was already computed.
      DownloadMonitor.notifyMonitorDepend(request.getDownloadPolicy(), null, new BaseException(1003, IoUtils.formatStackTrace(throwable, decrypt_string.decrypt(new int[]{}))), 0);
      DownloadLogger.error(TAG, String.format(decrypt_string.decrypt(new int[]{}), throwable));
      return 0;
    }
    return downloadId;
  }

  /**
   * download() runs first so that getDownloadInfo can return the task's record. The redirect flag
   * is written only when it is true, so a false value never overwrites one stored earlier.
   */
  private void runTask(DownloadTask task, int antiHijackErrorCode, boolean savePathRedirected) {
    if (task == null) {
      return;
    }
    task.download();
    DownloadInfo downloadInfo = task.getDownloadInfo();
    if (downloadInfo != null) {
      downloadInfo.setAntiHijackErrorCode(antiHijackErrorCode);
    }
    if (downloadInfo != null && savePathRedirected) {
      downloadInfo.setSavePathRedirected(savePathRedirected);
    }
  }

  /**
   * Copies only non-null headers whose name and value are both non-empty. The default header is
   * added unless a copied header's name equals the fixed key exactly (case-sensitive). A null or
   * empty list therefore yields just the one default header.
   */
  private List<NamedValue> buildExtraHeaders(List<NamedValue> headers) {
    List<NamedValue> result = new ArrayList<>();
    boolean hasCustomUA = false;
    String uaKey = decrypt_string.decrypt(new int[]{});
    if (headers != null && headers.size() > 0) {
      for (NamedValue header : headers) {
        if (header != null && !TextUtils.isEmpty(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
          if (header.getName().equals(uaKey)) {
            hasCustomUA = true;
          }
          result.add(new NamedValue(header.getName(), header.getValue()));
        }
      }
    }
    if (!hasCustomUA) {
      result.add(new NamedValue(uaKey, DeviceInfo.DEVICE_INFO));
    }
    return result;
  }

  /**
   * Returns the fixed value when the url ends with the fixed suffix and isMarketPackage is false.
   * Otherwise packageName is returned unchanged, including a null one.
   */
  public String adjustFileSuffix(String url, String packageName) {
    if (!TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[]{}))
            && !DownloadInstallUtils.isMarketPackage(packageName)) {
      return decrypt_string.decrypt(new int[]{});
    }
    return packageName;
  }

  /**
   * Adapts a NotificationCallback to the downloader's DownloadChunkInfo; a null callback gives a
   * null listener, which is what the builder receives.
   */
  private DownloadChunkInfo createNotifyListener(final NotificationCallback callback) {
    if (callback == null) {
      return null;
    }
    return new DownloadChunkInfo() {

      @Override
      public void onNotificationEvent(int event, DownloadInfo downloadInfo, String param1, String param2) {
        // Events 1, 3, 5, 6 and 7 report status and download time, 8 reports a package event, 9
        // asks for an install using the hub context, and 10 passes the whole info along; other
        // events are dropped. Events 1 to 8 read downloadInfo directly.
        switch (event) {
          case 1:
          case 3:
          case 5:
          case 6:
          case 7:
            callback.onStatusUpdated(event, param1, downloadInfo.getStatus(), downloadInfo.getDownloadTime());
            break;
          case 8:
            callback.onPackageEvent(event, downloadInfo.getPackageName(), param1, param2);
            break;
          case 9:
            Context context = DownloadServiceHub.getContext();
            callback.onInstallRequested(context, param1);
            break;
          case 10:
            callback.onDownloadInfo(downloadInfo);
            break;
          default:
            break;
        }
      }

      @Override
      public boolean isNotificationEnabled(boolean notArchCorrect) {
        return callback.isNotificationEnabled(notArchCorrect);
      }

      @Override
      public String getChannelName() {
        return callback.getChannelName();
      }

    };
  }

  /**
   * 依次在全局保存目录、应用下载目录、公共下载目录和内部文件目录中查找下载信息
   */
  public DownloadInfo findDownloadInfo(Context context, String taskKey) {
    // The first non-null hit wins, and directories that come back null are skipped by
    // findDownloadInfoInDir. The redirected-path search runs only when all four miss and its
    // setting is enabled. Any throwable is logged and gives null.
    if (TextUtils.isEmpty(taskKey) || context == null) {
      return null;
    }
    try {
      DownloadInfo downloadInfo = findDownloadInfoInDir(context, taskKey, getSaveDir());
      if (downloadInfo == null) {
        downloadInfo = findDownloadInfoInDir(context, taskKey,
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
      }
      if (downloadInfo == null) {
        downloadInfo = findDownloadInfoInDir(context, taskKey,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
      }
      if (downloadInfo == null) {
        downloadInfo = findDownloadInfoInDir(context, taskKey, context.getFilesDir());
      }
      boolean searchRedirected = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{}));
      return downloadInfo == null && searchRedirected
              ? findRedirectedDownloadInfo(context, taskKey) : downloadInfo;
    } catch (Throwable throwable) {
      DownloadLogger.debug(TAG, String.format(decrypt_string.decrypt(new int[]{}), throwable.getMessage()));
    }
    return null;
  }

  private DownloadInfo findDownloadInfoInDir(Context context, String taskKey, File targetDir) {
    if (context == null || TextUtils.isEmpty(taskKey) || targetDir == null) {
      return null;
    }
    // Matches on the task key together with the directory's absolute path.
    return Downloader.getInstance(context).getDownloadInfo(taskKey, targetDir.getAbsolutePath());
  }

  /**
   * Returns the first record for the key, in list order, whose save path is marked redirected (the
   * flag runTask sets); null when there is none.
   */
  private DownloadInfo findRedirectedDownloadInfo(Context context, String taskKey) {
    List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getDownloadInfoList(taskKey);
    if (downloadInfoList != null) {
      for (DownloadInfo downloadInfo : downloadInfoList) {
        if (downloadInfo != null && downloadInfo.isSavePathRedirected()) {
          return downloadInfo;
        }
      }
    }
    return null;
  }

  public List<DownloadInfo> getUncompletedDownloads(Context context) {
    // Limited to records whose mime type equals one fixed value.
    return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(
            decrypt_string.decrypt(new int[]{}));
  }

  public List<DownloadInfo> getDownloadingTasks(Context context) {
    return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType(
            decrypt_string.decrypt(new int[]{}));
  }

  /** Makes the notification builders; none unless a host sets one (null: NotificationCompat.Builder). */
  public interface NotificationBuilderFactory {
    NotificationCompat.Builder createBuilder(Context context, String channelId);
  }

  private AppFileUriProvider fileUriProvider;

  private DownloadStatusReporter statusListener;

  private String notificationChannelId;

  private NotificationBuilderFactory notificationBuilderFactory;

  public AppFileUriProvider getFileUriProvider() {
    return fileUriProvider;
  }

  /** Told how each stored download was handled after a restart (set by the ad layer). */
  public DownloadStatusReporter getStatusListener() {
    return statusListener;
  }

  public void setStatusListener(DownloadStatusReporter statusListener) {
    this.statusListener = statusListener;
  }

  public String getNotificationChannelId() {
    return notificationChannelId;
  }

  public NotificationBuilderFactory getNotificationBuilderFactory() {
    return notificationBuilderFactory;
  }

  public TaskListener getTaskListener() {
    return taskListener;
  }

  public AppListener getListener() {
    return listener;
  }

  public void setListener(AppListener listener) {
    this.listener = listener;
  }

  /**
   * 返回预约 WIFI 状态监听器
   */
  public ReserveWifiStatusListener getReserveWifiStatusListener2() {
    // Delegates to the Downloader bound to the hub context, so init must have run first.
    return Downloader.getInstance(DownloadServiceHub.getContext()).getReserveWifiStatusListener();
  }

  /**
   * 设置预约 WIFI 状态监听器
   *
   * @param reserveWifiStatusListener 要设置的监听器。
   */
  public void setReserveWifiStatusListener2(ReserveWifiStatusListener reserveWifiStatusListener) {
    Downloader.getInstance(DownloadServiceHub.getContext()).setReserveWifiStatusListener(reserveWifiStatusListener);
  }

  public void setProcessor(DownloadProcessor processor) {
    this.processor = processor;
  }

  public DownloadProcessor getProcessor() {
    return processor;
  }

  public void setChunkStrategy(ChunkStrategy chunkStrategy) {
    this.chunkStrategy = chunkStrategy;
  }

  public ChunkStrategy getChunkStrategy() {
    return chunkStrategy;
  }

  /**
   * Behind the same settings switch as registerDownloadReceiver. That call already schedules a job
   * with the configured delay, and scheduleRetry then cancels it and replaces it. With
   * initialDelay 10 the job runs in 10 s; with 0 it uses the settings delay again.
   */
  public void registerAndSchedule(int initialDelay) {
    int receiverRegister = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1);
    if (receiverRegister <= 0) {
      return;
    }
    registerDownloadReceiver();
    scheduleRetry(initialDelay);
  }

  public void setReceiverCallback(ConfigFallback receiverCallback) {
    this.receiverCallback = receiverCallback;
  }

  /**
   * Read only by initDownloader, so it must be set before the first init call.
   */
  public void setDelayRegister(boolean delayRegister) {
    this.delayRegister = delayRegister;
  }

}
