package com.qq.e.comm.plugin.adconfig;

/** Ad data that carries its own video; the video's address is its id in page reports. */
public interface VideoAware {
    String getVideoUrl4();

    default String getVideoId() {
        return getVideoUrl4();
    }
}
