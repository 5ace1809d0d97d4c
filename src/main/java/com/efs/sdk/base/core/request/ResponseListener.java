/*
 * Acts as a singleton HTTP listener for reported requests. onSuccess and onError both record a
 * count by HTTP code, business code and URL through StatManager. onSuccess also sends a stat event
 * carrying an integer from the response's extra map, but only when a controller exists and global
 * stats are enabled. onComplete runs HttpSender.parseResponse on the finished result.
 */
package com.efs.sdk.base.core.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

public final class ResponseListener extends AbsHttpListener {
  private ResponseListener() {
  }

  public static ResponseListener getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final void onSuccess(HttpResponse response) {
    // Unlike onError, this assumes response and its extra map are non-null.
    reportHttpResult(response);

    Map<String, String> extra = (Map<String, String>) response.extra;
    String extraKey = decrypt_string.decrypt(new int[]{38947, 64, 85, 70, 81});
    if (extra.containsKey(extraKey)) {
      String extraValue = extra.get(extraKey);
      if (!TextUtils.isEmpty(extraValue)) {
        // A non-numeric value throws NumberFormatException, which nothing here catches.
        int value = Integer.parseInt(extraValue);
        StatManager instance = StatManager.Holder.getInstance();
        // The count above is recorded whether or not this event is sent.
        if (instance.controllerCenter == null
            || !ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
          return;
        }
        StatEvent waStatEvent =
            new StatEvent(decrypt_string.decrypt(new int[]{54454, 211, 208, 197, 233, 213, 217, 196, 211}),
                decrypt_string.decrypt(new int[]{64458, 169, 165, 164, 172, 163, 173, 149, 169, 165, 188, 175, 184, 171, 173, 175}),
                instance.commonInfo.appId);
        waStatEvent.put(extraKey, value);
        instance.controllerCenter.send(waStatEvent);
      }
    }
  }

  @Override
  public final void onError(HttpResponse response) {
    if (response == null) {
      return;
    }
    reportHttpResult(response);
  }

  /**
   * Keys the count by the HTTP code as a string, the business code and the request URL.
   */
  private static void reportHttpResult(HttpResponse response) {
    StatManager.Holder.getInstance()
        .countStat(String.valueOf(response.getHttpCode()), response.getBizCode(),
            response.getReqUrl());
  }

  @Override
  public final void onComplete(Task task, Object result) {
    // The cast assumes the task result is an HttpResponse or null. Any other type throws
    // ClassCastException.
    HttpResponse response = (HttpResponse) result;
    if (response != null) {
      HttpSender.getInstance();
      HttpSender.parseResponse(response);
    }
  }

  static final class InstanceHolder {
    private static final ResponseListener INSTANCE = new ResponseListener();
  }
}
