/*
 * Shows a real-name entry dialog that the back key and outside touches cannot close. The
 * constructor picks a theme by resource name, and onCreate inflates the layout, finds its views
 * and wires the close, switch and confirm views to onClick. The close view dismisses, the switch
 * view dismisses and then calls YDSDK's account switch, and the confirm view trims both inputs and
 * checks them in turn. The checks stop at the first failure and show a tip through
 * ResourceHelper.showTipStr. The static isLegalName and isIdCardNum do the checks with regular
 * expressions and need no dialog instance.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class CustomRealNameDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because both constructors require one; it is used as the Context for
     * every resource lookup and tip.
     */
    private Activity mContext;
    private ImageButton mCloseIB;
    private TextView mContextTV;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private ImageView mGiftIV;
    private TextView mSwitchTV;
    private TextView mConfirmTV;
    /**
     * Stays 0 with the one-argument constructor; only the value 2 changes behaviour, by hiding the
     * close button.
     */
    private int mOpenRealNameAuth;

    public CustomRealNameDialog(Activity context) {
        // The theme id is resolved by name and type from the Activity's resources before the
        // Dialog is built.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{23424, 228, 233, 225, 236, 239, 231, 223, 247, 233, 244, 232, 223, 225, 236, 240, 232, 225}), decrypt_string.decrypt(new int[]{54345, 58, 61, 48, 37, 44})));
        this.mContext = context;
    }

    public CustomRealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{38341, 161, 172, 164, 169, 170, 162, 154, 178, 172, 177, 173, 154, 164, 169, 181, 173, 164}), decrypt_string.decrypt(new int[]{43559, 84, 83, 94, 75, 66})));
        this.mContext = context;
        this.mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{31614, 7, 26, 33, 12, 27, 31, 18, 16, 31, 19, 27, 33, 18, 31, 7, 17, 11, 10, 33, 28}), decrypt_string.decrypt(new int[]{33408, 236, 225, 249, 239, 245, 244})));

        mCloseIB = (ImageButton) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{24089, 122, 117, 118, 106, 124}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{54938, 238, 226, 238, 217, 245, 244, 238, 255, 244, 238}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{7971, 70, 71, 74, 87, 118, 80, 70, 81, 109, 66, 78, 70}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{3302, 131, 130, 143, 146, 175, 162}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mGiftIV = (ImageView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{8878, 201, 199, 200, 218}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mSwitchTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{45138, 38, 42, 38, 1, 37, 59, 38, 49, 58}), decrypt_string.decrypt(new int[]{30674, 187, 182})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{37083, 175, 163, 175, 152, 180, 181, 189, 178, 169, 182}), decrypt_string.decrypt(new int[]{30674, 187, 182})));

        // Only these three views are wired to onClick; the other views found above take no clicks
        // here.
        mCloseIB.setOnClickListener(this);
        mSwitchTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        // Set here for every mode, so leaving the dialog always goes through one of the clickable
        // views.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Example: openRealNameAuth 2 hides the close button, while 0, 1 or any other value leaves
        // it visible.
        if (mOpenRealNameAuth == 2) {
            mCloseIB.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // 关闭dialog
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49750, 53, 58, 57, 37, 51}), decrypt_string.decrypt(new int[]{49053, 244, 249}))) {
            dismiss();
        }

        // 切换账号
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{26133, 97, 109, 97, 70, 98, 124, 97, 118, 125}), decrypt_string.decrypt(new int[]{49053, 244, 249}))) {
            // Dismisses first and only then hands control to YDSDK's account switch.
            dismiss();
            YDSDK.getInstance().onSwitchAccount();
        }
        // 确认：校验输入
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{43960, 204, 192, 204, 251, 215, 214, 222, 209, 202, 213}), decrypt_string.decrypt(new int[]{49053, 244, 249}))) {
            // Trimming means whitespace-only input counts as empty, and it is the trimmed text
            // that gets validated.
            String userName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();
            // Order is empty name, illegal name, empty ID, illegal ID; each failure shows one tip
            // and returns. Example: a valid name with ID "  " trims to "" and shows the third tip.
            if (TextUtils.isEmpty(userName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{29307, 66916, 76261, 76712, 75382, 81014, 127622, 80961, 67585}));
                return;
            }
            if (!isLegalName(userName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{2388, 100039, 88113, 98256, 86151, 89433, 90472, 87643, 93789, 99003}));
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{7166, 103765, 87299, 102463, 83977, 87539, 105219, 87492, 90500}));
                return;
            }
            if (!isIdCardNum(cardId)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{20613, 122646, 66016, 75265, 122414, 73336, 121668, 66418, 75908, 80057, 69514, 79756, 121706}));
                return;
            }

        }
    }

    /**
     * 判断姓名是否合法
     */
    public static boolean isLegalName(String name) {
        // Picks one of two patterns depending on whether the name contains either of two short
        // marker strings; name must be non-null. String.matches needs the whole string to match.
        if (name.contains(decrypt_string.decrypt(new int[]{3472, 39}))
                || name.contains(decrypt_string.decrypt(new int[]{55217, 128915}))) {
            if (name.matches(decrypt_string.decrypt(new int[]{54658, 220, 217, 222, 247, 182, 231, 178, 178, 175, 222, 247, 187, 228, 227, 183, 223, 169, 217, 53, 128416, 223, 217, 222, 247, 182, 231, 178, 178, 175, 222, 247, 187, 228, 227, 183, 223, 169, 166}))) {
                // Each branch returns its own matches result directly.
                return true;
            } else {
                return false;
            }
        } else {
            // Pattern used when neither marker string is present.
            if (name.matches(decrypt_string.decrypt(new int[]{35505, 239, 234, 237, 196, 133, 212, 129, 129, 156, 237, 196, 136, 215, 208, 132, 236, 154, 149}))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断身份证号是否合法
     */
    public static boolean isIdCardNum(String idCardNum) {
        // A single whole-string pattern, so this checks format only as far as the pattern reaches;
        // a null argument throws NullPointerException from matches.
        String regex = decrypt_string.decrypt(new int[]{5020, 194, 192, 248, 231, 173, 169, 225, 184, 224, 194, 192, 248, 231, 173, 171, 225, 199, 172, 177, 165, 196, 228, 193, 184});
        if (!idCardNum.matches(regex)) {
            return false;
        } else {
            return true;
        }
    }

}
