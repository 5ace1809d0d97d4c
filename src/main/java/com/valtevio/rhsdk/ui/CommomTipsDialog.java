/*
 * Builds a configurable tips dialog. Callers pass the content and an optional OnCloseListener,
 * chain setters for the title, button labels, confirm text color and force mode, then call show.
 * onCreate inflates a layout found by name through ResourceHelper, and initView applies the stored
 * fields to the views it finds. The setters only store values, so they must be called before the
 * first onCreate to have any effect. Cancel taps report false and dismiss the dialog, confirm taps
 * report true, and every dismiss clears the shared YDUtils.isShowing flag.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class CommomTipsDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * Text passed to Color.parseColor in initView, so a string it cannot parse throws there rather
     * than in the setter.
     */
    private String colorCode;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView confirmTxt;
    private TextView cancelTxt;
    private View lineView;
    private View lineView1;
    private View lineView2;
    private LinearLayout mBtnLayout;
    /**
     * When true, initView turns off both back-key and outside-touch cancelling; when false, the
     * Dialog defaults are left alone.
     */
    private boolean isForce;


    /**
     * Stays null unless the four-argument constructor is used, which is why both callback sites in
     * onClick check it first.
     */
    private OnCloseListener listener;

    /**
     * confirm is true for the confirm view and false for the cancel view; only the cancel path
     * dismisses the dialog itself, so a listener that wants confirm to close it must dismiss the
     * dialog it receives.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Constructors without a content argument leave content null, which initView hands to setText
     * and the content view shows empty.
     */
    public CommomTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomTipsDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomTipsDialog(Context context, int themeResId, String content,OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener=listener;
    }

    protected CommomTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Takes a String, so it is a separate overload from Dialog.setTitle(CharSequence); the value
     * goes to the title view in initView, not to the window title.
     */
    public CommomTipsDialog setTitle(String title){
        this.title = title;
        return this;
    }
    public CommomTipsDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }

    public CommomTipsDialog setNegativeButton(String negativeName){
        this.negativeName = negativeName;
        return this;
    }

    public CommomTipsDialog isForce(boolean isForce){
        this.isForce = isForce;
        return this;
    }

    public CommomTipsDialog setPositiveBtColor(String colorCode){
        this.colorCode = colorCode;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come after setContentView because every findViewById call searches the
        // layout inflated here.
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{57461, 17, 28, 20, 25, 26, 18, 42, 22, 26, 24, 24, 26, 24}), decrypt_string.decrypt(new int[]{7007, 51, 62, 38, 48, 42, 43})));
        initView();
    }

    private void initView() {

        contentTxt = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{13078, 117, 121, 120, 98, 115, 120, 98}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        titleTxt = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{9456, 132, 153, 132, 156, 149}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        confirmTxt = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{10410, 201, 197, 196, 204, 195, 216, 199}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        // Both the confirm and cancel views route to this dialog's onClick, which tells them apart
        // by resolved id.
        confirmTxt.setOnClickListener(this);

        lineView = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{25586, 150, 155, 147, 158, 157, 149, 173, 132, 155, 151, 133, 173, 155, 150}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        lineView1 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{21160, 196, 193, 198, 205, 153}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        lineView2 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{6946, 78, 75, 76, 71, 16}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        cancelTxt = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{21300, 87, 85, 90, 87, 81, 88}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        mBtnLayout = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{25835, 137, 159, 180, 130, 143}), decrypt_string.decrypt(new int[]{43953, 216, 213})));
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // ScrollingMovementMethod lets long content scroll inside the text view instead of growing
        // the dialog.
        contentTxt.setMovementMethod(new ScrollingMovementMethod());

        // An empty or null label keeps whatever text the layout gives the view.
        if (!TextUtils.isEmpty(positiveName)){
            confirmTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }else {
            // With no negative label, the cancel view and its divider are hidden and the confirm
            // view gets a single-button background, resolved against YDSDK's context rather than
            // mContext.
            lineView.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{16207, 45, 40, 16, 43, 38, 46, 35, 32, 40, 16, 35, 42, 41, 59, 16, 61, 38, 40, 39, 59, 16, 56, 39, 38, 59, 42}), decrypt_string.decrypt(new int[]{55386, 62, 40, 59, 45, 59, 56, 54, 63})));
        }
        // Example: positive "OK" with no negative shows only the confirm button; no labels at all
        // hides the whole button row, so the dialog can then only be closed by cancelling, which
        // force mode turns off.
        if (TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName)){
            mBtnLayout.setVisibility(View.GONE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(colorCode)){
            confirmTxt.setTextColor(Color.parseColor(colorCode));
        }
        if (isForce){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }



    }

    @Override
    public void onClick(View v) {


        // Cancel path: the listener hears false and then the dialog dismisses, which in turn
        // resets YDUtils.isShowing.
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{59031, 244, 246, 249, 244, 242, 251}), decrypt_string.decrypt(new int[]{39457, 72, 69}))){
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        }

        // Confirm path: the listener hears true, and the dialog stays open.
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{23553, 98, 110, 111, 103, 104, 115, 108}), decrypt_string.decrypt(new int[]{39457, 72, 69}))){
            if (listener != null) {
                listener.onClick(this, true);
            }
        }

    }

    @Override
    public void dismiss() {
        // Runs after the window closes on every dismiss call, so the shared showing flag drops
        // however the dialog is closed through dismiss.
        super.dismiss();
        YDUtils.isShowing = false;
    }

    @Override
    public void show() {
        // Shows only for an Activity that is not finishing; with any other Context, show does
        // nothing, so onCreate never runs and nothing appears.
        if(mContext instanceof Activity)
        {
            if(!((Activity)mContext).isFinishing())
            {
                super.show();
            }
        }
    }
}
