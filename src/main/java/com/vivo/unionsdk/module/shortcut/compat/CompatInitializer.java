package com.vivo.unionsdk.module.shortcut.compat;

import android.content.Context;

import com.vivo.unionsdk.item.ShortcutCache;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.policy.RuleUtils;
import com.vivo.unionsdk.policy.ShortcutItem;

import java.util.Collections;
import java.util.List;

/**
 * On other makers' devices the platform doesn't publish shortcuts: the last cached policy, with
 * its expired entries removed, is published from here.
 */
public class CompatInitializer {
    public static void init(Context context) {
        List<ShortcutItem> items = ShortcutCache.load(context);
        RuleUtils.removeExpired(context, items);
        if (!items.isEmpty()) {
            Collections.sort(items);
            SdkController.getInstance().addDynamicShortcuts(context, items, null);
        }
    }
}
