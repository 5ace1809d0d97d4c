package com.bykv.vk.openvk.api.proto;

/**
 * The outcome of a bridge operation: success, a code, a message and values.
 */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
