package com.efs.sdk.net.model.fetch;

/** The cache a StreamHolder may be given for a response body; nothing in the SDK fills it yet. */
public class ResponseCache {
}
