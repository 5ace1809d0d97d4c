/*
 * Maps item selections on a source Component to registered ActionEvents and dispatches the
 * matching one through the callback. The constructor subscribes to the source right away, so a
 * selection that arrives before its action is registered is ignored.
 */
package com.qq.e.dl.listener;

import com.common.decrypt_string;
import com.qq.e.dl.factory.Component;

import java.util.HashMap;
import java.util.Map;

class ItemListener implements Component.SelectionListener, Registrar {
    private final Component source;
    private final Component.ItemCallback callback;
    private final Map<Integer, ActionEvent> itemsByIndex = new HashMap<Integer, ActionEvent>(3);

    ItemListener(Component source, Component.ItemCallback callback) {
        this.source = source;
        this.callback = callback;
        this.source.addSelectionListener(this);
    }

    @Override
    public void register(ActionEvent action) {
        // Action indexes are 1-based and selection indexes are 0-based, so index 1 is stored under
        // key 0. A repeated index replaces the earlier action.
        itemsByIndex.put(action.index - 1, action);
    }

    @Override
    public void onSelected(Component parent, int group, int index) {
        if (itemsByIndex.size() > 0) {
            ActionEvent action = itemsByIndex.get(index);
            if (action != null) {
                // The 0-based group is stored 1-based, so a selection in group 2 sends 3.
                action.putExtra(decrypt_string.decrypt(new int[]{16225, 13, 0, 18, 21, 50, 21, 0, 21, 4, 53, 24, 17, 4}), group + 1);
                callback.dispatch(source, action);
            }
        }
    }
}
