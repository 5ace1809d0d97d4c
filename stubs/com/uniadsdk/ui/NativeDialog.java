// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt: a plain dialog that
// shows the caller's view.
package com.uniadsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

public class NativeDialog extends Dialog {

    public NativeDialog(Activity activity, ViewGroup content) {
        super(activity);
        setContentView(content);
    }
}
