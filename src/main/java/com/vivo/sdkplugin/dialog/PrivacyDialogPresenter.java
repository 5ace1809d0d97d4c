/*
 * Shows a privacy dialog when the type value in the launch params is one of two accepted values,
 * and closes the presenter for any other value. showDialog builds the PrivacyDialog, makes it
 * non-cancelable and records the matched type in a map passed to ReportSender. The dialog field is
 * shared between showDialog and onResume. It is assigned only in showDialog, so onResume does
 * nothing until a dialog has been built. Inside the dialog, the right button opens a page in the
 * browser and records the click once.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.ui.BasePresenter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PrivacyDialogPresenter extends BasePresenter {

    /**
     * Stays null when showDialog rejects the type, so the null checks in showDialog and onResume
     * then skip showing anything.
     */
    private BaseMessageDialog dialog;

    public PrivacyDialogPresenter(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        // The value may be missing from params, so type can be null.
        String type = params.get(decrypt_string.decrypt(new int[]{10670, 218, 215, 222, 203}));
        LOG.d(decrypt_string.decrypt(new int[]{58822, 147, 182, 161, 180, 167, 162, 163, 144, 163, 180, 181, 175, 169, 168, 135, 165, 178, 175, 176, 175, 178, 191}), decrypt_string.decrypt(new int[]{32466, 189, 188, 145, 160, 183, 179, 166, 183, 242, 166, 171, 162, 183, 242, 239, 242}) + type);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(decrypt_string.decrypt(new int[]{6174, 117, 123, 103}), decrypt_string.decrypt(new int[]{33587, 1, 11, 11}));
        // String.valueOf turns a null type into the text "null", so the equals checks below cannot
        // throw on a missing entry.
        String typeText = String.valueOf(type);
        // The first accepted type; a match takes the else branch below and is stored under
        // typeKey.
        String firstType = decrypt_string.decrypt(new int[]{54876, 110});
        boolean isFirstType = typeText.equals(firstType);
        String typeKey = decrypt_string.decrypt(new int[]{29764, 52, 43, 52, 27, 48, 61, 52, 33});
        // Matching either accepted value builds the same dialog and records that value; any other
        // value calls close() and leaves dialog unset.
        if (!isFirstType) {
            String secondType = decrypt_string.decrypt(new int[]{13697, 176});
            if (!typeText.equals(secondType)) {
                close();
            } else {
                // The raw type, not typeText, is handed to the dialog, which compares it against
                // its own constant when the button is clicked.
                this.dialog = new PrivacyDialog(activity, type);
                this.dialog.setCancelable(false);
                hashMap.put(typeKey, secondType);
            }
        } else {
            this.dialog = new PrivacyDialog(activity, type);
            this.dialog.setCancelable(false);
            hashMap.put(typeKey, firstType);
        }
        // Runs on every path, including after close(), where the map holds only the fixed entry
        // and no type.
        ReportSender.addPackageInfo(hashMap, activity);
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            // Ties a cancel of the dialog to closing the presenter; setCancelable(false) stops the
            // back key and outside touches from cancelling, so this fires only on a direct cancel
            // call.
            dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PrivacyDialogPresenter.this.close();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{26915, 118, 83, 68, 81, 66, 71, 70, 117, 70, 81, 80, 74, 76, 77, 98, 64, 87, 74, 85, 74, 87, 90}), decrypt_string.decrypt(new int[]{61302, 25, 24, 36, 19, 5, 2, 23, 4, 2}));
        BaseMessageDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.refresh();
            this.dialog.show();
        }
    }

    @Override
    public boolean consumesBackKey() {
        return true;
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    /**
     * Message dialog whose content is a privacy view; it keeps the type it was opened with so the
     * button handler can record it.
     */
    public static class PrivacyDialog extends BaseMessageDialog {

        /**
         * The type from the presenter; it may be null, which TextUtils.equals below handles
         * without throwing.
         */
        private String source;

        public PrivacyDialog(Context context, String source) {
            super(context);
            this.source = source;
            // Sets the title, the HTML body and the button once the base dialog exists; source is
            // already assigned, though the handler reads it only at click time.
            setupContent();
        }

        @Override
        public void initContentView() {
            // A ColorDrawable of 0 is fully transparent, so only the privacy view's own drawing is
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CookieCallback privacyView = new CookieCallback(context, CookieCallback.Type.PRIVACY);
            setContentView(privacyView);
            // Stored in dialogView as well as set as the content, so code working through that
            // field reaches this view.
            this.dialogView = privacyView;
        }

        public void setupContent() {
            setTitleText(decrypt_string.decrypt(new int[]{56124, 74, 85, 74, 83, 98485, 100948, 113713, 100765, 112878, 103882, 100475, 107931, 112876, 84654}));
            setContentHtml(decrypt_string.decrypt(new int[]{36797, 121181, 125645, 126163, 119860, 122581, 114784, 126233, 94385, 71869, 122106, 127258, 126063, 115019, 69198, 125117, 125453, 130549, 125073, 126448, 121938, 127322, 127312, 114882, 129685, 183}));
            setRightButtonText(decrypt_string.decrypt(new int[]{23997, 75638, 69326, 80713, 79885})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only handle the first click
                    if (!PrivacyDialog.this.clicked) {
                        // clicked is never reset here, so later taps do nothing for the life of
                        // this dialog.
                        PrivacyDialog.this.clicked = true;
                        Helpers.openByBrowser(PrivacyDialog.this.getHostContext(), decrypt_string.decrypt(new int[]{17345, 169, 181, 181, 177, 178, 251, 238, 238, 187, 169, 160, 175, 239, 183, 168, 183, 174, 239, 162, 174, 172, 239, 162, 175, 238, 166, 160, 172, 164, 160, 162, 181, 168, 183, 168, 181, 184, 238, 182, 170, 243, 244, 241, 247, 241, 247, 241, 242, 245, 243, 240, 165, 247, 242, 254, 231, 162, 180, 178, 181, 174, 172, 236, 183, 164, 179, 178, 168, 174, 175, 252, 173, 168, 173, 168, 181, 169}));
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(decrypt_string.decrypt(new int[]{18215, 76, 66, 94}), decrypt_string.decrypt(new int[]{426, 152, 146, 147}));
                        String str = decrypt_string.decrypt(new int[]{16861, 236});
                        // The type entry receives source only when it equals str; any other
                        // source, null included, gets a second fixed value, while str is also
                        // stored under a further key every time.
                        if (TextUtils.equals(PrivacyDialog.this.source, str)) {
                            hashMap.put(decrypt_string.decrypt(new int[]{59068, 204, 211, 204, 227, 200, 197, 204, 217}), str);
                        } else {
                            hashMap.put(decrypt_string.decrypt(new int[]{59068, 204, 211, 204, 227, 200, 197, 204, 217}), decrypt_string.decrypt(new int[]{64818, 0}));
                        }
                        hashMap.put(decrypt_string.decrypt(new int[]{31277, 79, 88, 89, 89, 66, 67, 114, 67, 76, 64, 72}), str);
                        ReportSender.addPackageInfo(hashMap, PrivacyDialog.this.context);
                    }
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{17286, 211, 246, 225, 244, 231, 226, 227, 208, 227, 244, 245, 239, 233, 232, 199, 229, 242, 239, 240, 239, 242, 255}), decrypt_string.decrypt(new int[]{16404, 65, 100, 112, 117, 96, 113, 66, 113, 102, 103, 125, 123, 122, 80, 125, 117, 120, 123, 115, 52, 103, 124, 123, 99, 52}));
        }
    }
}
