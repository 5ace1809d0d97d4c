/*
 * Holds an event code and a key for cache-manager listeners. The values are either passed in
 * directly or read from the extras of a broadcast intent.
 */
package com.vivo.mobilead.util.cache;

import android.content.Intent;

import com.common.decrypt_string;

/**
 * 由广播携带的事件
 */
public class CacheEvent {

    /**
     * These fields are package-visible. The intent constructor leaves them at 0 and null when the
     * intent is null.
     */
    int code;
    String key;



    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public CacheEvent(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public CacheEvent(Intent intent) {
        if(intent != null) {
            // A missing int extra gives code 0, and the manager's foreground replay switch has no
            // case for 0. A missing string extra leaves the key null, and the manager's dispatcher
            // drops events with an empty key.
            code = intent.getIntExtra(
                    decrypt_string.decrypt(
                            new int[]{
                            29517,
                            62,
                            57,
                            44,
                            57,
                            56,
                            62    }),
                    0);
            key = intent.getStringExtra(
                    decrypt_string.decrypt(
                            new int[]{
                            7360,
                            179,
                            180,
                            161,
                            180,
                            181,
                            179,
                            131,
                            161,
                            172,
                            172,
                            162,
                            161,
                            163,
                            171,
                            137,
                            132    }));
        }
    }

}
