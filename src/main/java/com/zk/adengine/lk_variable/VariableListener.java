package com.zk.adengine.lk_variable;

/** Told each time a variable's text changes. */
public interface VariableListener {
    void onVariableChanged(String name, String value);
}
