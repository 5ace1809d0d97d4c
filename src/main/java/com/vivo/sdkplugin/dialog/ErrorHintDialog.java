/*
 * Platform page whose showPage opens a blocking error dialog on hostActivity, passing it one
 * pageParams entry as its message. The dialog renders that message as HTML, or a built-in text
 * when the entry is null or empty. It has a single button that ends the process, and it ignores
 * back. keepsBackKey logs and returns true, and pageOrientation returns 1.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Same layout as AccountTransactionDialog, but the shown text comes from the map entry read in
 * showPage.
 */
public class ErrorHintDialog extends com.vivo.unionsdk.ui.PlatformDialogPage {

    /**
     * Subclass fields are assigned only after BaseMessageDialog's constructor has built and bound
     * the views, so setupViews runs from this constructor and not from the base one.
     */
    public static class ErrorMessageDialog extends BaseMessageDialog {
        public String message;

        // Back is ignored; the dialog can only be left through its button.
        @Override
        public void onBackPressed() {
        }

        public ErrorMessageDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupViews();
        }

        /**
         * Chooses the single-button style with the default layout params. It must set
         * this.dialogView because bindViews reads it right after this returns.
         */
        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogView dialogView = new DialogView(this.context, DialogView.Style.SINGLE_BUTTON);
            setContentView(dialogView, dialogView.getDefaultLayoutParams());
            this.dialogView = dialogView;
        }

        public void setupViews() {
            setTitleText(decrypt_string.decrypt(new int[]{50746, 108010, 114432}));
            // isEmpty treats null and "" alike, so a missing pageParams entry also falls back to
            // the built-in text.
            if (TextUtils.isEmpty(this.message)) {
                this.message = decrypt_string.decrypt(new int[]{38673, 128953, 118380, 92176, 128953, 121307, 127732, 129321, 128286, 127719, 66158, 117475, 71855, 116001, 65857, 69516, 92189, 71882, 116340, 45, 119, 126, 127, 101, 49, 114, 126, 125, 126, 99, 44, 54, 50, 87, 35, 80, 85, 32, 84, 54, 47, 45, 98, 101, 99, 126, 127, 118, 47, 127035, 128257, 117093, 121259, 121036, 128437, 130352, 116766, 45, 62, 98, 101, 99, 126, 127, 118, 47, 45, 62, 119, 126, 127, 101, 47, 92189, 115966, 114745, 45, 119, 126, 127, 101, 49, 114, 126, 125, 126, 99, 44, 54, 50, 87, 35, 80, 85, 32, 84, 54, 47, 45, 98, 101, 99, 126, 127, 118, 47, 130270, 115577, 121221, 92189, 116348, 92189, 127732, 115931, 129988, 117899, 71059, 116566, 127732, 35, 33, 43, 33, 33, 60, 35, 32, 43, 33, 33, 126990, 66277, 45, 62, 98, 101, 99, 126, 127, 118, 47, 45, 62, 119, 126, 127, 101, 47, 67292, 127649, 70822, 116870, 129321, 128286, 127004, 116144, 108307});
            }
            // The text is parsed as HTML, so markup in a passed message is rendered and not shown
            // as plain text.
            setContentHtml(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // 16dp of left padding; at density 3.0 this is 48px.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // Only the right button is wired. A tap ends the process without dismissing the dialog
            // first.
            setRightButtonText(decrypt_string.decrypt(new int[]{16959, 80465, 72101})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helpers.killCurrentProcess();
                }
            });
        }
    }

    public ErrorHintDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Returns true without consulting super, unlike PaymentDialog.
     */
    @Override
    public boolean keepsBackKey() {
        LOG.d(decrypt_string.decrypt(new int[]{56978, 211, 252, 230, 251, 211, 246, 246, 251, 241, 230, 251, 253, 252, 211, 241, 230, 251, 228, 251, 230, 235}), decrypt_string.decrypt(new int[]{48676, 75, 74, 102, 69, 71, 79, 116, 86, 65, 87, 87, 65, 64}));
        return true;
    }

    @Override
    protected int pageOrientation() {
        return 1;
    }

    @Override
    protected void showPage() {
        super.showPage();
        // get returns null when the key is absent, which setupViews replaces with its fallback
        // text.
        new ErrorMessageDialog(this.hostActivity, this.pageParams.get(decrypt_string.decrypt(new int[]{35454, 14, 12, 17, 19, 14, 10}))).show();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Only logs after the base resume; there is no dialog state to refresh here.
        LOG.d(decrypt_string.decrypt(new int[]{27929, 88, 119, 109, 112, 88, 125, 125, 112, 122, 109, 112, 118, 119, 88, 122, 109, 112, 111, 112, 109, 96}), decrypt_string.decrypt(new int[]{560, 95, 94, 98, 85, 67, 68, 81, 66, 68}));
    }

    @Override
    protected void onPageDestroy() {
        super.onPageDestroy();
    }
}
