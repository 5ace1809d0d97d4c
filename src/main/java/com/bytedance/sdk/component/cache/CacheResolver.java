package com.bytedance.sdk.component.cache;

/**
 * The host's resolver of event cache stores, as its settings hand it out (openadsdk's
 * NetworkConfigImpl returns none). The pipeline picks its stores from DatabaseConfig's table
 * names and calls nothing on it, so it has no members.
 */
public interface CacheResolver {
}
