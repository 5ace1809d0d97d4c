/*
 * Two-button dialog built from a title and a content string. Its style, layout and four text views
 * are all resolved by name through ResourceHelper. onCreate wires both buttons to onClick, which
 * dismisses the dialog and then reports the choice to the listener given to the constructor. For
 * one fixed title, the cancel button is hidden and the confirm label is replaced, leaving a
 * single-choice notice. The back key and outside touches do not close it.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class AntiaddictionTipsDialog extends Dialog implements View.OnClickListener {
    private TextView mTextTitleTV;
    private TextView mTextContentTV;
    private Activity mContext;
    private String mTextTitle;
    private String mTextContent;//显示内容
    private TextView txtCancle;
    private TextView txtConfirm;
    /**
     * Receives cancel or confirm after the dialog is dismissed. It must be non-null when a button
     * is clicked.
     */
    public onAntiaddictionTipsDialogListener listener;//确定点击事件

    public AntiaddictionTipsDialog(Activity context,
                                   String textTitle,
                                   String textContent,
								   onAntiaddictionTipsDialogListener l){
        // The style is resolved inside the super call, because the constructor must call super
        // before anything else.
        super(context, ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(
                        new int[]{36160,36,41,33,44,47,39,31,55,41,52,40,31,33,44,48,40,33} ) ,
                decrypt_string.decrypt(
                        new int[]{57425,34,37,40,61,52} )));
        // Values are only stored here; the views are not built until onCreate.
        this.mContext = context;
        this.mTextContent = textContent;
        this.mTextTitle = textTitle;
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById lookups below, which return null
        // otherwise.
        setContentView(ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                new int[]{45753,192,221,230,216,215,205,208,216,221,221,208,218,205,208,214,215,230,205,208,201,202} ),
                decrypt_string.decrypt(
                new int[]{64920,244,249,225,247,237,236} )));
        mTextTitleTV = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{ 21291,95,83,95,127,66,95,71,78}  ),
                decrypt_string.decrypt(
                        new int[]{23150,7,10} )));
        mTextContentTV = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{  8128,180,184,180,131,175,174,180,165,174,180} ),
                decrypt_string.decrypt(
                        new int[]{  23150,7,10} )));

        txtCancle = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{  31922,198,202,198,241,211,220,209,222,215} ),
                decrypt_string.decrypt(
                        new int[]{  23150,7,10} )));

        txtConfirm = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{  59850,190,178,190,137,165,164,172,163,184,167} ),
                decrypt_string.decrypt(
                        new int[]{  23150,7,10} )));

        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        mTextTitleTV.setText(mTextTitle);
        mTextContentTV.setText(mTextContent);

        // mTextTitle must be non-null here. A case-insensitive match with the fixed title hides
        // cancel and relabels confirm.
        if(mTextTitle.equalsIgnoreCase(decrypt_string.decrypt(
                new int[]{  20410,121507,115797,76906,79488} ))){
            txtCancle.setVisibility(View.GONE);
            txtConfirm.setText(decrypt_string.decrypt(
                    new int[]{  47840,125275,123262,126701} ));
        }

        // Together, these make the back key and outside touches ignored, so the dialog closes
        // through its buttons.
        setCancelable( false );
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // Each branch resolves its id by name again on every click and compares it with the
        // clicked view's id. dismiss() runs before the listener, so the callback sees a closed
        // dialog.
        int id = view.getId();
        if(id == ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{  1342,74,70,74,125,95,80,93,82,91} ),
                decrypt_string.decrypt(
                        new int[]{   6569,192,205} ))){
            dismiss();
            listener.cancel();
        }else if(view.getId() == ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(
                        new int[]{  37978,46,34,46,25,53,52,60,51,40,55} ),
                decrypt_string.decrypt(
                        new int[]{  6569,192,205} ))){
            dismiss();
            listener.confirm();
        }
    }

	/**
	 * Callback for the two buttons; at most one method is called per click.
	 */
	public interface onAntiaddictionTipsDialogListener {
        public void cancel();
        public void confirm();
    }
}
