package com.efs.sdk.base.core.cache;

import java.io.File;

/** Chooses which cached files a send round takes, and tracks whether a round is under way. */
public interface IFileFilter {
    boolean accept(File file);

    boolean hasTask();

    void finish();
}
