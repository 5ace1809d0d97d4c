package com.bytedance.sdk.component.adexpress.backup;

import android.view.ViewGroup;

/** Renders the host's backup (native) view into the express container when the template can't render. */
public interface BackupListener {
    /** True when the backup view was rendered into the container. */
    boolean onRenderBackup(ViewGroup container, int backupType);
}
