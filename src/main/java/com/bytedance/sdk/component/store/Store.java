package com.bytedance.sdk.component.store;

import java.util.List;

/** The table of tracking URLs still to be sent. */
public interface Store {
    List<CacheRecord> loadAll();

    void insert(CacheRecord record);

    void update(CacheRecord record);

    void delete(CacheRecord record);
}
