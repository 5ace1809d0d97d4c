package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * What a page's holder hears about the page: loading, progress, title, errors, file choosers and
 * window closing. Every method has an empty default, so a holder overrides only what it needs.
 * The chrome client reports under its own names (onProgress, onTitle, startFileChooser,
 * openChooser), which hand on to the holder's names.
 */
public interface WebViewCallback {
    default void onLoadStart() {
    }

    default void onPageStarted(String url) {
    }

    default void onPageStarted(String url, Bitmap favicon) {
        onPageStarted(url);
    }

    default void onPageLoading(String url) {
    }

    default void onPageFinished(String url) {
    }

    default void onLoadResource(String url) {
    }

    default void onUrlChanged(String url) {
    }

    default void onProgressChanged(int progress) {
    }

    default void onProgress(int progress) {
        onProgressChanged(progress);
    }

    default void onTitleReceived(String title) {
    }

    default void onReceivedTitle(String title) {
        onTitleReceived(title);
    }

    default void onTitle(String title) {
        onReceivedTitle(title);
    }

    default void onReceivedIcon(String url, Bitmap icon) {
    }

    default void onError(int code, String message, String url) {
    }

    default void onReceivedError(int errorCode, String description, String failingUrl) {
        onError(errorCode, description, failingUrl);
    }

    default boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        return false;
    }

    default boolean startFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        return onShowFileChooser(filePathCallback, intent);
    }

    default void onOpenFileChooser(ValueCallback<Uri> uploadFile, Intent intent) {
    }

    default void openFileChooser(ValueCallback<Uri> uploadFile, Intent intent) {
        onOpenFileChooser(uploadFile, intent);
    }

    default void openChooser(ValueCallback<Uri> uploadFile, Intent intent) {
        openFileChooser(uploadFile, intent);
    }

    default void onCloseWindow() {
    }

    default void onResume() {
    }
}
