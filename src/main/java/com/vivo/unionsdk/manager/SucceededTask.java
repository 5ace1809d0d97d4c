package com.vivo.unionsdk.manager;

import com.vivo.unionsdk.policy.ShortcutItem;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.List;

/**
 * Posted to the UI thread with the loaded shortcuts; publishes them.
 */
class SucceededTask extends SafetyTask {
    final LoadCallback outer;
    final List<ShortcutItem> items;

    SucceededTask(LoadCallback loadCallback, List<ShortcutItem> items) {
        outer = loadCallback;
        this.items = items;
    }

    @Override
    public void doTask() {
        outer.outer.addDynamicShortcuts(outer.context, items, outer.callback);
    }
}
