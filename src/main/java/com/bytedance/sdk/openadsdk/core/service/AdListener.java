package com.bytedance.sdk.openadsdk.core.service;

import com.bykv.vk.openvk.api.proto.Result;

/** Holds an AdServiceApi request's result (success flag and values). */
public interface AdListener {
    Result getResult();
}
