package com.bytedance.sdk.component.engine.inject;

/** Holds the one injector instance. */
public abstract class InjectorBase {
    protected static volatile AnnotationInjector instance;
}
