/*
 * A WebChromeClient that links page events to two optional partners. An ActionCallback answers
 * JavaScript prompt messages, and a WebViewCallback gets progress, titles and file-chooser
 * requests. Each partner is set through its own setter and checked for null before use.
 * Geolocation requests are granted for every origin.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.Result2;

class BrowserChromeClient extends WebChromeClient {
  private WebViewCallback progressListener;
  private ActionCallback jsHandler;

  public void setProgressListener(WebViewCallback progressListener) {
    this.progressListener = progressListener;
  }

  public void setJsHandler(ActionCallback jsHandler) {
    this.jsHandler = jsHandler;
  }

  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    return super.onConsoleMessage(consoleMessage);
  }

  /**
   * invoke(origin, true, false) grants access without remembering it, so the page is asked again
   * on each request.
   */
  public void onGeolocationPermissionsShowPrompt(
      String origin, GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    callback.invoke(origin, true, false);
  }

  /**
   * The prompt is the page's channel to native code: the message goes to parseResponse, and the
   * confirmed text is what the page's prompt call gets back. Every path returns true, so the
   * system never shows its own prompt dialog.
   */
  public boolean onJsPrompt(
      WebView view,
      String url,
      String message,
      String defaultValue,
      JsPromptResult promptResult) {
    // With no handler, the message is reported as event 100292 and true is returned without
    // confirming promptResult.
    if (jsHandler == null) {
      ReportManager.reportEvent(
          100292,
          null,
          1,
          new ReportParams2().put(decrypt_string.decrypt(new int[]{30984, 101, 123, 111}), message));
      return true;
    }
    Result2<String> result = jsHandler.parseResponse(message);
    if (result.isSuccess()) {
      promptResult.confirm(result.getValue());
      return true;
    } else {
      // Both branches confirm the same text: a fixed prefix, the result message, a fixed separator
      // and the code. Code 1000 comes from AdWebView's no-op callback after destroy or reset. The
      // log line is formatted from the original message, the code and the result message.
      if (result.getCode() == 1000) {
        promptResult.confirm(
            decrypt_string.decrypt(new int[]{31142, 203, 195, 213, 213, 199, 193, 195, 156})
                + result.getMessage()
                + decrypt_string.decrypt(new int[]{31857, 93, 18, 30, 21, 20, 75})
                + result.getCode());
        SdkLogger.log(
            String.format(
                decrypt_string.decrypt(
                    new int[] {
                      62316, 10, 13, 5, 0, 9, 8, 76, 1, 9,
                      31, 31, 13, 11, 9, 86, 76, 73, 31, 76,
                      65, 65, 82, 76, 68, 73, 8, 64, 73, 31,
                      69
                    }),
                message,
                result.getCode(),
                result.getMessage()));
        return true;
      } else {
        promptResult.confirm(
            decrypt_string.decrypt(new int[]{31142, 203, 195, 213, 213, 199, 193, 195, 156})
                + result.getMessage()
                + decrypt_string.decrypt(new int[]{31857, 93, 18, 30, 21, 20, 75})
                + result.getCode());
        SdkLogger.log(
            String.format(
                decrypt_string.decrypt(new int[]{62316, 10, 13, 5, 0, 9, 8, 76, 1, 9, 31, 31, 13, 11, 9, 86, 76,
                          73, 31, 76, 65, 65, 82, 76, 68, 73, 8, 64, 73, 31, 69}),
                message,
                result.getCode(),
                result.getMessage()));
        return true;
      }
    }
  }

  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (progressListener != null) {
      // newProgress is the page's load progress, which runs from 0 to 100.
      progressListener.onProgress(newProgress);
    }
  }

  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (progressListener != null) {
      progressListener.onTitle(title);
    }
  }

  /**
   * Returning false tells the WebView that the callback will not be used, which cancels the
   * request. True is returned only when a listener exists, the device runs Lollipop or later, the
   * params are non-null and startFileChooser accepts the intent built by createIntent.
   */
  public boolean onShowFileChooser(
      WebView webView, ValueCallback<Uri[]> pathCallback, FileChooserParams fileChooserParams) {
    Object[] args = new Object[]{pathCallback, fileChooserParams};
    SdkLogger.log(
        decrypt_string.decrypt(
            new int[]{
              8296, 15, 12, 28, 55, 28, 9, 15, 55, 1,
              6, 6, 13, 26, 55, 31, 13, 10, 30, 1,
              13, 31
            }),
        decrypt_string.decrypt(
            new int[]{
              39975, 72, 73, 116, 79, 72, 80, 97, 78, 75,
              66, 100, 79, 72, 72, 84, 66, 85, 15, 2,
              84, 11, 2, 84, 14
            }),
        args);
    if (progressListener == null) {
      return false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
      return progressListener.startFileChooser(pathCallback, fileChooserParams.createIntent());
    }
    return false;
  }

  /**
   * The two-argument form logs its arguments and delegates with a null capture value.
   */
  public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
    Object[] args = new Object[]{valueCallback, acceptType};
    SdkLogger.log(
        decrypt_string.decrypt(
            new int[]{
              57479, 224, 227, 243, 216, 243, 230, 224, 216, 238,
              233, 233, 226, 245, 216, 240, 226, 229, 241, 238,
              226, 240
            }),
        decrypt_string.decrypt(
            new int[]{
              9963, 132, 155, 142, 133, 173, 130, 135, 142, 168,
              131, 132, 132, 152, 142, 153, 195, 206, 152, 199,
              206, 152, 194
            }),
        args);
    openFileChooser(valueCallback, acceptType, null);
  }

  /**
   * With a listener, builds an intent from a fixed action and category, with acceptType as its
   * MIME type or a fixed default when acceptType is null or empty. Without one, the callback gets
   * null right away, so the page is not left waiting for a file.
   */
  public void openFileChooser(
      ValueCallback<Uri> valueCallback, String acceptType, String capture) {
  Object[] args = new Object[]{valueCallback, acceptType, capture};
    SdkLogger.log(
        decrypt_string.decrypt(
            new int[]{
              18359, 208, 211, 195, 232, 195, 214, 208, 232, 222,
              217, 217, 210, 197, 232, 192, 210, 213, 193, 222,
              210, 192
            }),
        decrypt_string.decrypt(
            new int[]{
              14314, 133, 154, 143, 132, 172, 131, 134, 143, 169,
              130, 133, 133, 153, 143, 152, 194, 207, 153, 198,
              207, 153, 198, 207, 153, 195
            }),
        args);
    if (progressListener != null) {
      Intent intent =
          new Intent(
              decrypt_string.decrypt(
                  new int[]{
                    42905, 248, 247, 253, 235, 246, 240, 253, 183, 240,
                    247, 237, 252, 247, 237, 183, 248, 250, 237, 240,
                    246, 247, 183, 222, 220, 205, 198, 218, 214, 215,
                    205, 220, 215, 205
                  }));
      intent.addCategory(
          decrypt_string.decrypt(
              new int[] {
                65149, 28, 19, 25, 15, 18, 20, 25, 83, 20,
                19, 9, 24, 19, 9, 83, 30, 28, 9, 24,
                26, 18, 15, 4, 83, 50, 45, 56, 51, 60,
                63, 49, 56
              }));
      intent.setType(
          TextUtils.isEmpty(acceptType) ? decrypt_string.decrypt(new int[]{55780, 206, 203, 206}) : acceptType);
      progressListener.openChooser(valueCallback, intent);
    } else if (valueCallback != null) {
      // Disable the file chooser
      valueCallback.onReceiveValue(null);
    }
  }
}
