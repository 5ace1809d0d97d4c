package com.bytedance.sdk.component.adexpress.render;

/** A renderer of express ads (web or native), giving its view T. */
public interface ExpressRenderer<T> {
    T getView();

    /** The template's layout type (0: sized by the template, 9: fills its parent). */
    int getTemplateType();

    void renderTemplate(ImageCallback callback);

    /** Same as renderTemplate (the name the ugeno and dynamic renderers' callers use). */
    default void render(ImageCallback callback) {
        renderTemplate(callback);
    }

    /** Same as getView (the name the dynamic renderer's callers use). */
    default T getRenderView() {
        return getView();
    }
}
