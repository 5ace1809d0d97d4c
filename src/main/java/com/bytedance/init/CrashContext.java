package com.bytedance.init;

/**
 * The kind of report being built or uploaded; each kind keeps its own name for log lines.
 */
public enum CrashContext {
    LIFECYCLE("lifecycle"),
    DEVICE("device"),
    TASK("task"),
    BASIC("basic"),
    FLAGGED("flagged"),
    ANR("anr");

    private final String name;

    CrashContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
