package com.vivo.sdkplugin.steps;

/**
 * Runs steps one after another; a step calls proceed to hand on to the next.
 */
public interface StepContext {
    void proceed();
}
