package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

/** Where the rule stores get their settings. */
public interface RuleConfig {
    /** A host's block list given to the builder. */
    interface Options extends Blocker {
    }

    /** Size of each store's match cache. */
    int getRuleSource();

    Storage getDefaultRules();

    Executor getExtraRules();
}
