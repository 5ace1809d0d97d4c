package com.qq.e.dl.listener;

import com.qq.e.dl.factory.Component;

/**
 * The host's receiver of component actions.
 */
public interface ActionHandler {
    void onAction(Component component, ActionEvent event);
}
