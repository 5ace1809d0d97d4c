package com.vivo.adloadsdk.manager.entity;

/**
 * The loader's one record of which plugin should load next (pending) and which one is loaded now
 * (active), by plugin id.
 */
public class TaskRecord {
    public int pendingId;
    public int activeId;

    public int getId() {
        return pendingId;
    }
}
