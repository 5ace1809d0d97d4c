package com.qq.e.comm.plugin.dispatch;

/** A step that may run without handling the click; an optional one marks later steps as not the first pass. */
abstract class ConditionalStep implements ChainStep {

    boolean isOptional() {
        return false;
    }
}
