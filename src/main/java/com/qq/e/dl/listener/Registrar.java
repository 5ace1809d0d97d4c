package com.qq.e.dl.listener;

/**
 * Takes the actions a listener fires later.
 */
public interface Registrar {
    void register(ActionEvent action);
}
