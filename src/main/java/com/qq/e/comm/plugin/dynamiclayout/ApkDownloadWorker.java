package com.qq.e.comm.plugin.dynamiclayout;

/** The layout hook DynamicComponentManager hands each render: it holds the rendered ad. */
class ApkDownloadWorker extends AdDataHolder {
}
