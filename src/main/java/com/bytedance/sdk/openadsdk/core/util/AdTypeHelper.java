/*
 * Classifies an AdModel into one of four kinds with a private, ordered probe and sends each public
 * query to the config class that owns that kind. Every public method except isSplash first maps a
 * null model to a fixed default (a fallback string, false, 0 or -1) and then calls getType.
 * Because the probe stops at the first check that passes, a model that meets several checks is
 * treated as the first one. Kind 3 takes its duration and count from PlayableConfig2, while all
 * other kinds, including 0, use AdConfig2.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ExtraConfig;
import com.bytedance.sdk.openadsdk.core.config2.FeedConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.SwitchConfig;
import com.common.decrypt_string;

public class AdTypeHelper {

    /**
     * Each of kinds 1 to 4 reads a different field, and kind 0 returns the fallback. For example,
     * a model whose ExtraConfig has a label is kind 2 and yields ExtraConfig.getLabel.
     */
    public static String getAdLabel(AdModel model) {

        String fallback = decrypt_string.decrypt(new int[]{18970});
        if (model == null) {
            return fallback;
        }
        switch (getType(model)) {
            case 1:
                return AdConfig2.getSlotId(model);
            case 2:
                return ExtraConfig.getLabel(model);
            case 3:
                return PlayableConfig2.getUrl(model);
            case 4:
                return SwitchConfig.getRequestId(model);
        }
        return fallback;
    }

    /**
     * Covers only kinds 1 and 2, so kinds 3, 4 and 0 all get the fallback string.
     */
    public static String getAdName(AdModel model) {
        String fallback = decrypt_string.decrypt(new int[]{11608});
        if (model == null) {
            return fallback;
        }
        switch (getType(model)) {
            case 1:
                return AdConfig2.getSlotId(model);
            case 2:
                return ExtraConfig.getLabel(model);
        }
        return fallback;
    }

    /**
     * True for any of kinds 1 to 4, meaning at least one probe in getType matched.
     */
    public static boolean hasAdType(AdModel model) {
        if (model == null) {
            return false;
        }
        return getType(model) != 0;
    }

    /**
     * Unlike hasAdType, this also rejects kind 3, so only kinds 1, 2 and 4 count as valid.
     */
    public static boolean isValidAd(AdModel model) {
        if (model == null) {
            return false;
        }
        int type = getType(model);
        return !(type == 0 || type == 3);
    }

    /**
     * The order decides ties: a model with an ExtraConfig label and also a valid slot is kind 2,
     * not 1. Returns 0 when no check passes.
     */
    private static int getType(AdModel model) {
        if (ExtraConfig.hasLabel(model)) {
            return 2;
        }
        if (AdConfig2.isSlotValid(model)) {
            return 1;
        }
        if (PlayableConfig2.hasValidTemplate(model)) {
            return 3;
        }
        if (SwitchConfig.isEligible(model)) {
            return 4;
        }
        return 0;
    }

    /**
     * FeedConfig.hasExtra returns false before classification, whatever the kind. Kind 3 is
     * clickable while its template check holds, and kinds 4 and 0 never are.
     */
    public static boolean isClickable(AdModel model) {
        if (model == null) {
            return false;
        }
        if (FeedConfig.hasExtra(model)) {
            return false;
        }
        switch (getType(model)) {
            case 1:
                return AdConfig2.isSlotTypeOne(model);
            case 2:
                return ExtraConfig.isTypeOne(model);
            case 3:
                return PlayableConfig2.hasValidTemplate(model);
            default:
                return false;
        }
    }

    /**
     * Kind 4 is always interactive, and kinds 3 and 0 never are.
     */
    public static boolean isInteractive(AdModel model) {
        if (model == null) {
            return false;
        }
        int type = getType(model);
        if (type == 1) {
            return AdConfig2.isSlotTypeZero(model);
        }
        if (type == 2) {
            return ExtraConfig.isTypeZero(model);
        }
        if (type == 4) {
            return true;
        }
        return false;
    }

    /**
     * Only kind 3 reads the delay from PlayableConfig2.
     */
    public static int getDuration(AdModel model) {
        if (model == null) {
            return 0;
        }
        if (getType(model) != 3) {
            return AdConfig2.getDelay(model);
        }
        return PlayableConfig2.getDelay(model);
    }

    /**
     * A null model yields -1 here, where getDuration and getSize yield 0.
     */
    public static int getCount(AdModel model) {
        if (model == null) {
            return -1;
        }
        if (getType(model) != 3) {
            return AdConfig2.getInterval(model);
        }
        return PlayableConfig2.getMaxCount(model);
    }

    public static boolean isSplash(AdModel model) {
        return getType(model) == 3;
    }

    /**
     * Skips classification and reads the limit from AdConfig2 for every kind.
     */
    public static int getSize(AdModel model) {
        if (model == null) {
            return 0;
        }
        return AdConfig2.getLimit(model);
    }
}
