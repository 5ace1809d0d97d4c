package com.bytedance.adsdk.ugeno.event;

import java.util.List;

/**
 * Provides the event triggers a template can use, each under its trigger name.
 */
public interface HandlerFactory {
    List<HandlerFactoryEntry> createHandlers();
}
