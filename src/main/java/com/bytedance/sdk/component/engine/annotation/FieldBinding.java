package com.bytedance.sdk.component.engine.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field the AnnotationInjector fills from the request params under key (or the field's snake-case name). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding {
    String key() default "";
}
