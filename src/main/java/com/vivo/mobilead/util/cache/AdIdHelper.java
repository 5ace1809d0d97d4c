/*
 * Gives ad infos a random package id when their strategy calls for one. fillIdList runs fillIds on
 * each entry of a list. fillIds sets an id from generateId when the strategy has a nonzero
 * max-retry or split-time value, when the strategy limit is 3, 4 or 5, or when the max length is
 * 1.
 */
package com.vivo.mobilead.util.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.List;
import java.util.UUID;

public class AdIdHelper {
    /**
     * Takes a new random UUID string and replaces every occurrence of one fixed string with
     * another, so each call gives a fresh value.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace(
                decrypt_string.decrypt(
                        new int[]{
                        63172,
                        233    }),
                decrypt_string.decrypt(
                        new int[]{
                        20833    }));
    }

    public static void fillIds(AdInfo info) {
        // A null info or a null strategy leaves the info untouched.
        if(info != null) {
            if(info.getStrategy() != null ) {
                AdConfig config = info.getStrategy();
                int max_retry = config.getMaxRetry();
                int split_time = config.getSplitTime();
                // Either nonzero value overwrites any package id already set. The two checks below
                // only fill an id that is still empty, so they never replace one.
                if(max_retry != 0 || split_time != 0) {
                    info.setPackageId(AdIdHelper.generateId());
                }
                if(TextUtils.isEmpty(info.getPackageId())) {
                    int limit = info.getStrategyLimit();
                    // Any other limit, e.g. 2, leaves the id empty and passes it on to the
                    // max-length check.
                    switch (limit) {
                        case 3:
                        case 4:
                        case 5:
                            info.setPackageId(AdIdHelper.generateId());
                            break;
                    }
                }

                if(TextUtils.isEmpty(info.getPackageId())) {
                    int length = config.getMaxLength();
                    if (length == 1) {
                        info.setPackageId(AdIdHelper.generateId());
                    }
                }
            }
        }
    }

    public static void fillIdList(List<AdInfo> list) {
        if(list != null && !list.isEmpty()) {
            for(AdInfo item : list) {
                fillIds(item);
            }
        }
    }
}
