/*
 * Sets up annotated component objects through reflection. resolveInstance decides, from the type
 * in a class's ComponentMeta annotation, whether a component is reused or replaced by a new
 * instance of its class. injectAnnotatedFields walks every field of a ComponentMeta-annotated
 * object, inherited ones included, and hands each FieldBinding field, its key and the value map to
 * FieldBinder.bind. The single instance lives in the inherited instance field and is created
 * lazily.
 */
package com.bytedance.sdk.component.engine.inject;

import android.text.TextUtils;

import com.bytedance.sdk.component.engine.annotation.ComponentMeta;
import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.component.engine.binding.field.FieldBinder;
import com.bytedance.sdk.component.engine.request.core.Component;
import com.bytedance.sdk.component.engine.util.CaseConverter;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AnnotationInjector extends InjectorBase {
    private AnnotationInjector() {

    }

    /**
     * The unlocked check avoids taking the lock once the instance exists; the second check inside
     * the lock stops two threads from each creating one.
     */
    public static AnnotationInjector getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AnnotationInjector.class) {
            if (instance != null) {
                return instance;
            }
            instance = new AnnotationInjector();
            return instance;
        }
    }

    // Returns a fresh instance of the annotated class unless its meta type says to keep the given one
    public Component resolveInstance(Component service) {
        try {
            Class cls = service.getClass();
            if (!cls.isAnnotationPresent(ComponentMeta.class)) {
                return service;
            }
            ComponentMeta meta = (ComponentMeta) cls.getAnnotation(ComponentMeta.class);
            String keepType = decrypt_string.decrypt(new int[]{34205, 206, 212, 211, 218, 209, 216, 201, 210, 211});
            if (keepType.equals(meta.type())) {
                return service;
            }
            // newInstance needs an accessible no-argument constructor. If it fails or the object
            // is not a Component, the catch falls through and the original service is returned.
            Object newInstance = cls.newInstance();
            return (Component) newInstance;
        } catch (Throwable e) {
        }

        return service;
    }

    public void injectAnnotatedFields(Object target, Map<String, Object> values) {
        if (target == null) {
            return;
        }
        Class<?> cls = target.getClass();
        if (!cls.isAnnotationPresent(ComponentMeta.class)) {
            return;
        }

        injectFields(target, values, cls);
    }

    private static void injectFields(Object target, Map<String, Object> values, Class<?> targetClass) {
        for (Field field : getAllFields(targetClass)) {
            if (field == null) {
                continue;
            }
            if (!field.isAnnotationPresent(FieldBinding.class)) {
                continue;
            }
            FieldBinding annotation = field.getAnnotation(FieldBinding.class);
            if (annotation == null) {
                continue;
            }
            field.setAccessible(true);
            String key = annotation.key();
            if (TextUtils.isEmpty(key)) {
                // Without an explicit key, the field name minus its first character is converted
                // to snake case; for example, field mPageSize binds to page_size.
                key = CaseConverter.toSnakeCase(field.getName(), true);
            }
            // Binding is skipped only when no non-empty key results.
            if (!TextUtils.isEmpty(key)) {
                FieldBinder.bind(target, values, field, key);
            }

        }
    }

    /**
     * Collects the declared fields of the class and each superclass up to but excluding Object,
     * subclass fields first. Static and private fields are included, so callers filter by
     * annotation.
     */
    public static Field[] getAllFields(Class<?> cls) {
        List<Field> properties = new ArrayList();
        Class<?> superModel = cls;
        while (superModel != null && superModel != Object.class) {
            properties.addAll(new ArrayList(Arrays.asList(superModel.getDeclaredFields())));

            superModel = superModel.getSuperclass();
        }

        Field[] result = new Field[properties.size()];
        return (Field[]) properties.toArray(result);
    }
}
