package com.ss.android.socialbase.appdownloader.depend;

/** A dialog provider that can say the user already confirmed (stops the install of a mismatching package). */
public interface ConfirmListener {
    boolean isConfirmed();
}
