package com.bykv.vk.openvk.component.video.proxy;

/**
 * Gives per-URL options (by the URL's index in its list) that a fetch carries along.
 */
interface Loader {
    Object get(int index);
}
