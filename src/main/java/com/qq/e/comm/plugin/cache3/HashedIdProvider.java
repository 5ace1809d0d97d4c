/*
 * Supplies an MD5 of the lowercased getId result, computed on the first request that gets a
 * non-empty ID and then cached per instance. While getId yields empty, nothing is cached and each
 * call retries.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IdProvider;
import com.qq.ads.comm.plugin.util.Md5Util;

abstract class HashedIdProvider implements IdProvider {
    private String idValue;

    {
        this.idValue = decrypt_string.decrypt(new int[]{43600});
    }

    @Override
    public String getHashedId(Context context) {
        if (TextUtils.isEmpty(idValue)) {
            String str = getId(context);
            if (!TextUtils.isEmpty(str)) {
                idValue = Md5Util.md5String(str.toLowerCase());
            }
        }
        return idValue;
    }
}
