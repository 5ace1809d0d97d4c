/*
 * Runnable that starts one ad fetch. When run, it logs a fixed message, asks
 * AdLoader.getRequestUrl for a URL based on whether the request has a placement id, and passes
 * that URL with the stored info, context and listener to AdLoader.startFetch.
 */
package com.qq.e.comm.plugin.net2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.ads.comm.plugin.util.SdkLogger;

final class Task implements Runnable {
  private final AdLoader.Listener listener;
  private final LoadContext handler;
  private final AdRequestInfo info;

  Task(AdRequestInfo info, LoadContext handler, AdLoader.Listener listener) {
    this.info = info;
    this.handler = handler;
    this.listener = listener;
  }

  @Override
  public void run() {
    Object[] objArr = new Object[0];
    SdkLogger.log(
        decrypt_string.decrypt(
            new int[] {
              25711, 3, 0, 14, 11, 79, 14, 11, 79, 6, 1, 79, 13, 14, 12, 4, 8, 29, 0, 26, 1, 11,
              79, 27, 7, 29, 10, 14, 11
            }),
        objArr);
    AdRequestInfo requestInfo = this.info;
    // The URL is chosen when run() executes, on whichever thread runs the task, not when the task
    // is built. info must be non-null by then.
    AdLoader.startFetch(
        requestInfo,
        this.handler,
        this.listener,
        AdLoader.getRequestUrl(requestInfo.hasPlacementId()));
  }
}
