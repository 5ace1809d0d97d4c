package com.bytedance.crash.core.env;

/**
 * Process-wide facts about the environment found once at run time.
 */
public class EnvFlags {
    public static volatile boolean romClassPresent;
}
