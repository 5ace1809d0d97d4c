package com.qq.e.comm.plugin.touch;

import com.qq.e.comm.plugin.codec.AdInfo;

/** Supplies the click context collected so far, each provider adding its own fields. */
public interface InfoProvider {
    AdInfo buildInfo();
}
