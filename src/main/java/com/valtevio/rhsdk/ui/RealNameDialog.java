/*
 * Collects a user's name and ID card number in a modal dialog and submits them for real-name
 * registration. The constructors resolve a dialog theme by name, onCreate inflates the layout and
 * wires the cancel and confirm views, and onClick validates the trimmed input with isLegalName and
 * isIdCardNum before submit sends it through YDSDK. Back presses and outside touches cannot cancel
 * it, and with openRealNameAuth 2 the cancel view is hidden, leaving a successful submit as the
 * only way to close it from the dialog.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class RealNameDialog extends Dialog implements View.OnClickListener {
    /**
     * The activity used for every resource lookup and for showing tips.
     */
    private Activity mContext;
    private TextView mContextTV;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private TextView mCancleTV;
    private TextView mConfirmTV;
    /**
     * Stays 0 with the one-argument constructor; only the value 2 changes behaviour, by hiding the
     * cancel view.
     */
    private int mOpenRealNameAuth;

    public RealNameDialog(Activity context) {
        // The theme style id is resolved by name from the activity's resources at runtime.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{12410, 30, 19, 27, 22, 21, 29, 37, 13, 19, 14, 18, 37, 27, 22, 10, 18, 27}), decrypt_string.decrypt(new int[]{9990, 117, 114, 127, 106, 99})));
        this.mContext = context;
    }

    public RealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{9955, 135, 138, 130, 143, 140, 132, 188, 148, 138, 151, 139, 188, 130, 143, 147, 139, 130}), decrypt_string.decrypt(new int[]{8932, 151, 144, 157, 136, 129})));
        this.mContext = context;
        this.mOpenRealNameAuth = openRealNameAuth;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and each view id are resolved by name rather than through generated
        // constants.
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{32102, 31, 2, 57, 20, 3, 7, 10, 8, 7, 11, 3, 57, 10, 7, 31, 9, 19, 18, 57, 7}), decrypt_string.decrypt(new int[]{10954, 166, 171, 179, 165, 191, 190})));
        this.mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{1483, 191, 179, 191, 136, 164, 165, 191, 174, 165, 191}), decrypt_string.decrypt(new int[]{62992, 121, 116})));
        this.mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{29698, 103, 102, 107, 118, 87, 113, 103, 112, 76, 99, 111, 103}), decrypt_string.decrypt(new int[]{62992, 121, 116})));
        this.mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{60682, 111, 110, 99, 126, 67, 78}), decrypt_string.decrypt(new int[]{62992, 121, 116})));
        this.mCancleTV = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{11131, 15, 3, 15, 56, 26, 21, 24, 23, 30}), decrypt_string.decrypt(new int[]{62992, 121, 116})));
        this.mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{54850, 54, 58, 54, 1, 45, 44, 36, 43, 48, 47}), decrypt_string.decrypt(new int[]{62992, 121, 116})));
        this.mCancleTV.setOnClickListener(this);
        this.mConfirmTV.setOnClickListener(this);
        // With both off, only the cancel view or a successful submit dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Value 2 hides cancel, so the user cannot leave without submitting valid data.
        if (this.mOpenRealNameAuth == 2)
            this.mCancleTV.setVisibility(View.GONE);
    }

    /**
     * Compares the clicked view's id with ids resolved again by name on each click; cancel only
     * dismisses.
     */
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{48889, 141, 129, 141, 186, 152, 151, 154, 149, 156}), decrypt_string.decrypt(new int[]{55835, 114, 127})))
            dismiss();
        // Checks run in this order: name empty, name format, card empty, card format. The first
        // failure shows its tip and returns, so submit runs only when all four pass; for example,
        // a valid name with a blank card field shows the empty-card tip and sends nothing.
        if (v.getId() == ResourceHelper.getIdentifier(this.mContext, decrypt_string.decrypt(new int[]{7899, 175, 163, 175, 152, 180, 181, 189, 178, 169, 182}), decrypt_string.decrypt(new int[]{55835, 114, 127}))) {
            // trim strips leading and trailing whitespace, so input of only spaces counts as
            // empty.
            String userName = this.mUserNameET.getText().toString().trim();
            String cardId = this.mCardIdET.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ResourceHelper.showTipStr(this.mContext, decrypt_string.decrypt(new int[]{29757, 66338, 77731, 77294, 73776, 80432, 128192, 80391, 69191}));
                return;
            }
            if (!isLegalName(userName)) {
                ResourceHelper.showTipStr(this.mContext, decrypt_string.decrypt(new int[]{8848, 109827, 95221, 87060, 97091, 95901, 84652, 97695, 83353, 108927}));
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                ResourceHelper.showTipStr(this.mContext, decrypt_string.decrypt(new int[]{33399, 68828, 117898, 68022, 119168, 117882, 66186, 117837, 129037}));
                return;
            }
            if (!isIdCardNum(cardId)) {
                ResourceHelper.showTipStr(this.mContext, decrypt_string.decrypt(new int[]{1591, 100772, 87890, 94387, 100508, 84170, 101878, 87488, 97846, 93707, 88376, 90430, 101848}));
                return;
            }
            submit(userName, cardId);
        }
    }

    /**
     * Registers the name and ID card for the logged-in user. Success closes the dialog and completes
     * the login that the registration held back (auth, then the real-name result); a failure is
     * reported (28) and shown, and the dialog stays for another try.
     */
    private void submit(String userName, String cardId) {
        final YDSDK sdk = YDSDK.getInstance();
        // The user id comes from the SDK's current token, so a user must be logged in before
        // confirming.
        sdk.authenticateID(new IdentityInfo(sdk.getUToken().getUserId(), userName, cardId), new IYDEventResponse<URealNameInfo>() {
            @Override
            public void onSucceed(final URealNameInfo result) {
                // Dismissal and both SDK callbacks run together on the main thread: the auth
                // result first, then the real-name result.
                sdk.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        sdk.onAuthResult(sdk.getUToken());
                        sdk.onRealNameResult(result);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // The dialog stays open; the code and message go to the SDK's result callback, and
                // the message is also shown as a tip.
                sdk.onResult(code, message);
                ResourceHelper.showTipStr(mContext, message);
            }
        });
    }

    /**
     * Chooses one of two patterns: if the name contains either of two marker strings, the first
     * pattern must match, otherwise the second. String.matches requires the whole name to match,
     * and a null name throws NullPointerException.
     */
    public static boolean isLegalName(String name) {
        if (name.contains(decrypt_string.decrypt(new int[]{22751, 104})) || name.contains(decrypt_string.decrypt(new int[]{20671, 94365}))) {
            if (name.matches(decrypt_string.decrypt(new int[]{8170, 180, 177, 182, 159, 222, 143, 218, 218, 199, 182, 159, 211, 140, 139, 223, 183, 193, 177, 93, 81864, 183, 177, 182, 159, 222, 143, 218, 218, 199, 182, 159, 211, 140, 139, 223, 183, 193, 206})))
                return true;
            return false;
        }
        if (name.matches(decrypt_string.decrypt(new int[]{41074, 44, 41, 46, 7, 70, 23, 66, 66, 95, 46, 7, 75, 20, 19, 71, 47, 89, 86})))
            return true;
        return false;
    }

    public static boolean isIdCardNum(String CardNum) {
        // String.matches tests the whole string, so a number that only partly fits the pattern
        // returns false.
        if (!CardNum.matches(decrypt_string.decrypt(new int[]{62416, 142, 140, 180, 171, 225, 229, 173, 244, 172, 142, 140, 180, 171, 225, 231, 173, 139, 224, 253, 233, 136, 168, 141, 244})))
            return false;
        return true;
    }
}
