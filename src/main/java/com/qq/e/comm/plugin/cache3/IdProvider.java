package com.qq.e.comm.plugin.cache3;

import android.content.Context;

/** Supplies one device identifier and its hashed form; null while it can't be given. */
public interface IdProvider {
    String getId(Context context);

    String getHashedId(Context context);
}
