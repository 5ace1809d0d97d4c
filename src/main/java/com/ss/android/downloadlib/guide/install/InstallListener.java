package com.ss.android.downloadlib.guide.install;

/** Told when the pending-install screen (TTDelegateActivity) comes back to the front. */
public interface InstallListener {
    void onResume();
}
