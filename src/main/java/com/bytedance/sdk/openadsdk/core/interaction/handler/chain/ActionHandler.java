package com.bytedance.sdk.openadsdk.core.interaction.handler.chain;

import java.util.Map;

/** One link of a click-handling chain: takes the click with its parameters, or returns false to pass it on. */
public interface ActionHandler {
    boolean handle(Map<String, Object> map);
}
