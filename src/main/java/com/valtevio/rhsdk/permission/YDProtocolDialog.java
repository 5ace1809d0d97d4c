package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asked when the user leaves the permission list without ticking the agreement: agree now, read
 * the agreement, or stay without agreeing.
 */
public class YDProtocolDialog {

    public static void showDialog(final Activity activity, final String url, final IProtocolListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Please read and agree to the user agreement to continue.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNeutralButton("Read", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YDProtocolActivity.showProtocol(activity, url, "");
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
