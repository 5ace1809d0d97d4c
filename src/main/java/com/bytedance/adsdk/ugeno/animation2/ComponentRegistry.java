package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The widget types templates can name. Built in: "Text", "Image" and "FlexLayout" (a flex
 * container); a host registers its own types with register.
 */
public final class ComponentRegistry {
    private static final Map<String, ComponentFactory> FACTORIES = new ConcurrentHashMap<>();

    static {
        register("Text", new ComponentFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public BaseWidget<View> create(Context context) {
                return (BaseWidget<View>) (BaseWidget<?>) new TextWidget(context);
            }
        });
        register("Image", new ComponentFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public BaseWidget<View> create(Context context) {
                return (BaseWidget<View>) (BaseWidget<?>) new ImageWidget(context);
            }
        });
        register("FlexLayout", new ComponentFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public BaseWidget<View> create(Context context) {
                return (BaseWidget<View>) (BaseWidget<?>) new com.bytedance.adsdk.ugeno.yoga.image.ImageWidget(context);
            }
        });
    }

    private ComponentRegistry() {
    }

    public static void register(String type, ComponentFactory factory) {
        if (type != null && factory != null) FACTORIES.put(type, factory);
    }

    /** The factory for the type, or null when no widget of that type is known. */
    public static ComponentFactory getFactory(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
