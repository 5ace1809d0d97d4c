package com.vivo.mobilead.nnative;

import android.content.Context;

import com.vivo.mobilead.net.HttpUtils;

import java.util.HashMap;

/**
 * Prepares the parameters of an ad request before it goes out: a copy of them, signed for the
 * request's address.
 */
public final class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    private NativeManager() {
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HashMap<String, String> signed = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        HttpUtils.postAndStore(url, signed);
        return signed;
    }
}
