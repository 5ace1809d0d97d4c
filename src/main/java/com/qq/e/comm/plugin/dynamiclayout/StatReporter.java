/*
 * Builds ReportEvent objects for layout config outcomes and hands each to ReportManager.report.
 * Each method picks a numeric event id, fills ReportParams with the ad type and, in most cases, an
 * id. It then sets the status and error code it has. Success and failure of the same action map to
 * neighbouring event ids.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;

public class StatReporter {
  /**
   * A null item reports nothing. States 1 and 4 use ids 1190010 (failure) and 1190011 (success),
   * and any other state uses 1190020 and 1190021. Example: errorCode 5 with state 4 sends 1190010
   * carrying status 4 and error code 5.
   */
  public static void reportLoadResult(int errorCode, AdData2 adData2, AdRequestItem adRequestItem) {
    int failed;
    int eventId;
    if (adRequestItem == null) {
      return;
    }
    if (errorCode != 0) {
      failed = 1;
    } else {
      failed = 0;
    }
    int state = adRequestItem.getState();
    if (state == 1 || state == 4) {
      if (failed != 0) {
        eventId = 1190010;
      } else {
        eventId = 1190011;
      }
    } else if (failed != 0) {
      eventId = 1190020;
    } else {
      eventId = 1190021;
    }
    ReportEvent reportEvent = new ReportEvent(eventId);
    ReportParams reportParams = new ReportParams();
    reportParams.setTraceId(adData2.getTraceId());
    reportParams.setAdType(adData2.getRequestParams());
    reportParams.setId(adRequestItem.getId());
    reportEvent.setParams(reportParams);
    reportEvent.setStatus(state);
    // The error code is attached only on failure, so successes carry none.
    if (failed != 0) {
      reportEvent.setErrorCode(errorCode);
    }
    ReportManager.report(reportEvent);
  }

  /**
   * Always sends status 3 with the given error code, and carries neither an id nor a trace id.
   */
  static void reportCacheHit(AdType adType, int errorCode) {
    ReportEvent reportEvent = new ReportEvent(1190007);
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    reportEvent.setParams(reportParams);
    reportEvent.setStatus(3);
    reportEvent.setErrorCode(errorCode);
    ReportManager.report(reportEvent);
  }

  /**
   * Uses 1190104 when errorCode is 0 and 1190103 otherwise. The error code is set even when it is
   * 0.
   */
  static void reportFetch(AdType adType, int status, String id, int errorCode) {
    ReportEvent reportEvent = new ReportEvent(errorCode == 0 ? 1190104 : 1190103);
    reportEvent.setStatus(status);
    reportEvent.setErrorCode(errorCode);
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    reportParams.setId(id);
    reportEvent.setParams(reportParams);
    ReportManager.report(reportEvent);
  }

  /**
   * adRequestItem is dereferenced for its id, so it must not be null. When an exception is given,
   * its message is added to the extra params under a single key.
   */
  public static void reportErrorEvent(AdType adType, AdRequestItem adRequestItem, int errorCode, Exception exc) {
    ReportEvent reportEvent = new ReportEvent(1190022);
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    reportParams.setId(adRequestItem.getId());
    reportEvent.setParams(reportParams);
    reportEvent.setErrorCode(errorCode);
    if (exc != null) {
      ReportParams2 reportParams2 = new ReportParams2();
      String message = exc.getMessage();
      reportParams2.put(decrypt_string.decrypt(new int[]{19008, 47, 52}), message);
      reportEvent.setExtraParams(reportParams2);
    }
    ReportManager.report(reportEvent);
  }

  /**
   * Sends no status, only the ad type, id and error code.
   */
  public static void reportStatus(AdType adType, String id, int errorCode) {
    ReportEvent reportEvent = new ReportEvent(1190023);
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    reportParams.setId(id);
    reportEvent.setParams(reportParams);
    reportEvent.setErrorCode(errorCode);
    ReportManager.report(reportEvent);
  }

  /**
   * Uses 1190102 when errorCode is 0 and 1190101 otherwise, with the same fields as reportFetch.
   */
  static void reportDownload(AdType adType, int status, String id, int errorCode) {
    ReportEvent reportEvent = new ReportEvent(errorCode == 0 ? 1190102 : 1190101);
    reportEvent.setStatus(status);
    reportEvent.setErrorCode(errorCode);
    ReportParams reportParams = new ReportParams();
    reportParams.setAdType(adType);
    reportParams.setId(id);
    reportEvent.setParams(reportParams);
    ReportManager.report(reportEvent);
  }
}
