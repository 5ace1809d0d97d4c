/*
 * Runs one preload download on an executor thread. run builds a SegmentDownloadTask from the
 * request. If PreloadManager raised the wanted ratio while that pass ran, run downloads again
 * silently up to the new ratio, then signals the end through the done callback. The file callback
 * hears the output file before each pass starts. updateListener may swap the listener at any time
 * and also rewires a downloader that already exists.
 */
package com.qq.e.comm.plugin.preload.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadClient;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.download.SegmentDownloadTask;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;

import java.io.File;

class PreloadTask implements Runnable {

  private final String key;
  private final DownloadRequest request;
  private final DownloadClient client;

  private DownloadListener listener;
  private FileCallback fileCallback;
  private KeyCallback doneCallback;
  /**
   * volatile because run writes it on the executor thread while PreloadManager reads it on
   * callers' threads; it is true only while run is executing.
   */
  private volatile boolean running;
  /**
   * Ratio asked for by a later preload of the same key; it stays 0 unless setProgress is called.
   */
  private volatile double progress = 0;
  /**
   * Ratio the current pass targets: it starts as the request's ratio and is raised to progress for
   * the second pass.
   */
  private double ratio;

  private volatile SegmentDownloadTask downloader;

  interface FileCallback {
    void onFileReady(File file);
  }

  interface KeyCallback {
    void onKeyDone(String key);
  }

  PreloadTask(String key, DownloadRequest request, DownloadListener listener, DownloadClient client) {
    this.request = request;
    this.listener = listener;
    this.key = key;
    this.client = client;
    ratio = request.getRatio();
  }

  /**
   * Each call builds a fresh downloader, so the second pass in run replaces the first; silent is
   * passed on to the downloader for that pass.
   */
  private void download(boolean silent) {
    File out = null;
    // The output file is set only when both a directory and a non-empty name are given; otherwise
    // null goes to the callback and the downloader.
    if (request.getDirectory() != null && !TextUtils.isEmpty(request.getFileName())) {
      out = new File(request.getDirectory(), request.getFileName());
    }
    if (fileCallback != null) {
      fileCallback.onFileReady(out);
    }
    // Multi-connection requests use 3 connections, others 1.
    int connections = request.isMultiConnection() ? 3 : 1;
    downloader = new SegmentDownloadTask(request.getUrl(), out, connections, client, request.isReportEnabled(), request.getExtra());
    downloader.setListener(listener);
    downloader.setSizeRatio(ratio);
    downloader.setSilent(silent);
    if (request.isReportEnabled()) {
      ReportManager.report(1402203, request.getReportParams(), FrequencyControl.getCachedCount(decrypt_string.decrypt(new int[]{35554, 148, 129, 144, 140})));
    }
    boolean start = downloader.start();
    // When reporting is on, a false return from start is reported with the URL and the
    // downloader's status flags.
    if (!start && request.isReportEnabled()) {
      ReportParams2 params2 = new ReportParams2();
      String url = request.getUrl();
      params2.put(decrypt_string.decrypt(new int[]{20127, 237, 236}), url);
      ReportManager.reportEvent(1402204, request.getReportParams(), downloader.getStatusFlags(), params2);
    }
    SdkLogger.log(decrypt_string.decrypt(new int[]{58784, 196, 207, 215, 206, 204, 207, 193, 196, 128, 210, 197, 211, 213, 204, 212}) + downloader.getStatusFlags() + decrypt_string.decrypt(new int[]{28597, 149}) + downloader.getErrorMessage(), new Object[0]);
  }

  DownloadRequest getRequest() {
    return request;
  }

  void setProgress(double progress) {
    this.progress = progress;
  }

  /**
   * A null listener is ignored and the current one stays. The field is set so a downloader created
   * later picks the listener up, and an existing downloader is rewired at once.
   */
  public void updateListener(DownloadListener listener) {
    if (listener != null) {
      this.listener = listener;
      if (downloader != null) {
        downloader.setListener(listener);
      }
    }
  }

  void setFileCallback(FileCallback fileCallback) {
    this.fileCallback = fileCallback;
  }

  void setDoneCallback(KeyCallback doneCallback) {
    this.doneCallback = doneCallback;
  }

  boolean isRunning() {
    return running;
  }

  @Override
  public void run() {
    running = true;
    download(false);
    // Example: a task started at 0.5 and a second preload asked for 0.8 during the first pass, so
    // 0.8 > 0.5 and a second pass runs to 0.8. A raise that arrives after this check gets no
    // further pass.
    if (progress > ratio) {
      // A higher ratio was requested while running: download again up to it.
      ratio = progress;
      SdkLogger.log(decrypt_string.decrypt(new int[]{23549, 190, 146, 147, 137, 148, 147, 136, 152, 221, 153, 146, 138, 147, 145, 146, 156, 153, 221}) + ratio, new Object[0]);
      download(true);
    }
    // The key leaves the manager's task map before running turns false.
    if (doneCallback != null) {
      doneCallback.onKeyDone(key);
    }
    running = false;
  }
}
