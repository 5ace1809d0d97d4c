/*
 * Loading dialog shown as a fragment, with a transparent, untitled window. Its message text and
 * outside-touch behaviour are set through chained setters before it is shown.
 * showAllowingStateLoss marks the fragment as shown through reflection, then commits with state
 * loss allowed, so it can appear after the host has saved its state. onCreateView inflates a
 * layout and a text view found by name at run time, and the back key is swallowed.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener{
    private boolean onTouchOutside = false;
    private String hintMsg = decrypt_string.decrypt(
        new int[]{322,92705,87658,87010,101951,130638,101045,97103,87372,108,108,108} ) ;
    /**
     * 外部点击是否消失
     */
    public AndroidLoadingDialog setOnTouchOutside(boolean onTouchOutside){
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    /**
     * 设置提示信息
     */
    public AndroidLoadingDialog setHintMsg(String hintMsg){
        // The argument must be non-null. An empty string keeps the existing default message.
        if(!hintMsg.isEmpty()){
            this.hintMsg = hintMsg;
        }
        return this;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        Field mDismissed = null;
        String fieldName = decrypt_string.decrypt(
            new int[]{62221,96,73,100,126,96,100,126,126,104,105} ) ;
        try {
            // Sets the DialogFragment field named by fieldName to false through reflection. A
            // missing or inaccessible field is only printed, and the show goes on.
            mDismissed = DialogFragment.class.getDeclaredField( fieldName );
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Field mShownByMe = null;
        // A second private field is set to true the same way.
        fieldName = decrypt_string.decrypt(
            new int[]{35183,2,60,7,0,24,1,45,22,34,10} ) ;
        try {
            mShownByMe = DialogFragment.class.getDeclaredField( fieldName );
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss avoids the exception that commit() throws once the activity's
        // state has been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView( LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle) {

        //去掉背景色
        Dialog mDialog = getDialog();
        // Relies on getDialog() returning a dialog here; a null would throw.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //去掉标题
        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        //外部点击是否消失
        mDialog.setCanceledOnTouchOutside(onTouchOutside);

        //先解析layout
        View mView = param1LayoutInflater.inflate(
                ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),
                        decrypt_string.decrypt(
                            new int[]{47348,149,154,144,134,155,157,144,171,144,157,149,152,155,147,171,152,155,149,144,157,154,147} ),
                        decrypt_string.decrypt(
                            new int[]{49893,137,132,156,138,144,145} ) )
                        ,
                param1ViewGroup);

        // The id is resolved by name at run time. If no such view exists, findViewById returns
        // null and setText throws.
        TextView mMessageTV = (TextView)mView.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),
                decrypt_string.decrypt(
                new int[]{10014,106,104,65,114,113,127,122,119,112,121,65,122,119,127,114,113,121,65,118,119,112,106} ),
                decrypt_string.decrypt(
                new int[]{26284,197,200} )
                ));
        mMessageTV.setText(hintMsg);

        mDialog.setOnKeyListener( this );

        return mView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never cancels the dialog. Every other key is
        // left to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
