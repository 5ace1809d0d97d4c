package com.bykv.vk.openvk.component.video.proxy;

/**
 * A proxy or preload download that runs on a worker thread.
 */
interface RequestTask extends Runnable {
}
