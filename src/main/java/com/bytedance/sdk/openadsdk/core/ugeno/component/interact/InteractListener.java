package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/** Hears a template's "interact" action (TemplateRenderer's interaction area was used). */
public interface InteractListener {
    void onInteract();
}
