package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.R;
import com.vivo.sdkplugin.info.BaseInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.info.Masker;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Host-side page that shows ExitConfirmDialog from showPage and answers pageOrientation with 1.
 * keepsBackKey logs and returns true instead of deferring to super.
 */
public class AccountTransactionDialog extends com.vivo.unionsdk.ui.PlatformDialogPage {
    public static class ExitConfirmDialog extends BaseMessageDialog {
        private String accountId;

        // Back is ignored; the dialog can only be left through its button.
        @Override
        public void onBackPressed() {
        }

        /**
         * The super constructor has already run initContentView and bound the views. accountId
         * must be assigned before setupViews, which reads it.
         */
        public ExitConfirmDialog(Context context, String accountId) {
            super(context);
            this.accountId = accountId;
            setupViews();
        }

        /**
         * Runs inside the base constructor, before this class's constructor body. So it can use
         * only `context`, not accountId. Unlike the base version, this picks the SINGLE_BUTTON
         * style and adds the view without the default layout params.
         */
        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogView dialogView = new DialogView(this.context, DialogView.Style.SINGLE_BUTTON);
            setContentView(dialogView);
            this.dialogView = dialogView;
        }

        public void setupViews() {
            setTitleText(decrypt_string.decrypt(new int[]{20258, 116464, 118096, 65926, 76081, 73369, 78321, 77042, 122544}));
            // The lookup uses accountId as a package name. A missing entry or an empty title falls
            // back to the fixed HTML text below.
            BaseInfo infoByPackage = InfoManager.getInstance().getInfoByPackage(this.accountId);
            if (infoByPackage != null && !TextUtils.isEmpty(infoByPackage.getTitle())) {
                String maskAccount = Masker.maskAccount(infoByPackage.getTitle());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.context.getResources().getString(R.string.account_transaction_content1, maskAccount));
                String secondPart = this.context.getResources().getString(R.string.account_transaction_content2);
                // The span starts where content2 begins. For example, if part one is 12 chars and
                // part two is 8, the colour covers 12..19 and the last char stays plain.
                spannableStringBuilder.append(secondPart);
                // Colour the appended second part, leaving its last character as is
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{64642, 161, 196, 196, 193, 196, 182, 182}))), spannableStringBuilder.length() - secondPart.length(), spannableStringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setContentText(spannableStringBuilder);
            } else {
                setContentHtml(decrypt_string.decrypt(new int[]{46799, 125637, 119715, 114763, 115687, 120056, 84419, 120423, 126898, 100045, 122383, 121732, 124159, 120423, 114763, 80873, 124216, 126359, 123367, 77313, 73894, 84419, 129269, 129097, 120423, 114763, 80873, 120056, 126278, 124839, 84419, 125757, 125641, 120423, 114763, 80873, 124216, 124788, 116764, 84419, 78890, 119238, 115550, 74529, 81208, 79515, 117300, 126317, 119234, 100045}));
            }
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // The unit is dip, so the left padding is 16dp. At density 2.0 that is 32px,
                // truncated by the int cast. A null content view fails instanceof and is skipped.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // finishAffinity closes the host activity and those below it with the same affinity.
            // The process is then killed whether or not the host context was an Activity.
            setRightButtonText(decrypt_string.decrypt(new int[]{14425, 108633, 92579, 87649, 88662})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExitConfirmDialog.this.getHostContext() instanceof Activity) {
                        ((Activity) ExitConfirmDialog.this.getHostContext()).finishAffinity();
                    }
                    Helpers.killCurrentProcess();
                }
            });
        }
    }

    public AccountTransactionDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public boolean keepsBackKey() {
        LOG.d(decrypt_string.decrypt(new int[]{3814, 167, 133, 133, 137, 147, 136, 146, 160, 148, 131, 131, 156, 131, 167, 133, 146, 143, 144, 143, 146, 159}), decrypt_string.decrypt(new int[]{24311, 152, 153, 181, 150, 148, 156, 167, 133, 146, 132, 132, 146, 147}));
        return true;
    }

    @Override
    protected int pageOrientation() {
        return 1;
    }

    @Override
    protected void showPage() {
        super.showPage();
        // super runs first, then the dialog opens on hostActivity with hostPackageName as its
        // accountId.
        new ExitConfirmDialog(this.hostActivity, this.hostPackageName).show();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        LOG.d(decrypt_string.decrypt(new int[]{3098, 91, 121, 121, 117, 111, 116, 110, 92, 104, 127, 127, 96, 127, 91, 121, 110, 115, 108, 115, 110, 99}), decrypt_string.decrypt(new int[]{25490, 253, 252, 192, 247, 225, 230, 243, 224, 230}));
    }

    @Override
    protected void onPageDestroy() {
        super.onPageDestroy();
    }
}
