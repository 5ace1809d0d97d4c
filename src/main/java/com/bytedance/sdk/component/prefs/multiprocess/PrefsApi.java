package com.bytedance.sdk.component.prefs.multiprocess;

import com.bytedance.sdk.component.prefs.PrefsHandle;

/** A store that every process of the app shares (served through the SDK's ContentProvider). */
public interface PrefsApi extends PrefsHandle {
}
