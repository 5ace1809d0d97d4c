package com.qq.e.comm.plugin.download;

/** A DownloadListener to extend, overriding only the events wanted. */
public abstract class DownloadCallback implements DownloadListener {
}
