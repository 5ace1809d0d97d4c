/*
 * Shows and hides one ProgressDialog held per instance, plus two alert dialogs with fixed text.
 * showProgressDialog attaches the dialog to the top-level ancestor activity and reuses it while
 * that owner stays the same. The hide methods close it, and only isShowingHideProgressDialog drops
 * the reference, so the next show builds a new one. Exceptions in the three progress methods are
 * logged, not thrown.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class BaseFunction {
	private ProgressDialog loadingActivity =null;
	public BaseFunction baseFunction=null;

	public void showProgressDialog(final Activity act,String text) {
		if(act==null){
			return;
		}
		try{
			Activity myActivity = act;
			// Walks up getParent() to the outermost activity. For example, a child activity inside
			// a host resolves to the host, so the dialog's window belongs to it.
			while(myActivity.getParent()!=null){
				myActivity = myActivity.getParent();
			}
			// An existing dialog is reused only while it belongs to the same activity.
			if (loadingActivity!=null&&loadingActivity.getOwnerActivity()==myActivity){
			}else{
				loadingActivity = new ProgressDialog(myActivity);
				loadingActivity.setOwnerActivity(myActivity);
			}
			// A dialog already on screen is left alone, so a second call does not change its
			// message.
			if(loadingActivity!=null&&!loadingActivity.isShowing()){
				loadingActivity.setIndeterminate(true);
				loadingActivity.setCancelable(true);
				loadingActivity.setMessage(text);
				// Cancelling with back is allowed, but the listener does nothing, so the caller is
				// not notified.
				loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {}
				});
				loadingActivity.show();
			}
		}catch (Exception e){
			YDLogger.getInstance().e(decrypt_string.decrypt(
					new int[]{34809,189,144,152,149,150,158,217,156,139,139,150,139,195} )+e.getMessage());
		}
	}

	public void hideProgressDialog(final Activity act) {
		try{
			if(loadingActivity==null){return;}
			if(loadingActivity.isShowing()){
				// cancel() runs the empty cancel listener before dismiss(), and the instance is
				// kept for reuse.
				loadingActivity.cancel();
				loadingActivity.dismiss();
			}
		}catch(Exception e){
			YDLogger.getInstance().e(decrypt_string.decrypt(
					new int[]{10029,105,68,76,65,66,74,13,72,95,95,66,95,23} )+e.getMessage());
		}
	}
	public void isShowingHideProgressDialog(){
		try {
			if(loadingActivity==null){return;}
			if(loadingActivity.isShowing()){
				loadingActivity.dismiss();
				// Cleared only when the dialog was showing; a hidden dialog stays referenced.
				loadingActivity = null;
			}
		}catch(Exception e){
			YDLogger.getInstance().e(decrypt_string.decrypt(
					new int[]{48720,20,57,49,60,63,55,112,53,34,34,63,34,106} )+e.getMessage());
		}
	}


	public void showAlertDialog(final  Activity act,final DialogInterface.OnClickListener mbtnOK ,final DialogInterface.OnClickListener mbtnShare){

		// act is used as given, without the parent walk or null check that showProgressDialog
		// performs.
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(act);
		exitDialog.setTitle(decrypt_string.decrypt(
				new int[]{9411,111811,95545,89261,110439} ));
		exitDialog.setMessage(decrypt_string.decrypt(
				new int[]{1953,84378,87757,129197,95249,86153,100473,90696,129197,101920,84396,101920,87596,95240,84385,84155,129214} ));
		//android返回键可以取消
		exitDialog.setCancelable( true );
		// The positive and neutral buttons pass straight to the caller's listeners. Either click
		// also closes the dialog, as AlertDialog does by default.
		exitDialog.setPositiveButton(decrypt_string.decrypt(
				new int[]{19226,70247,73533,111638,72343,80051,66842,66560} ), mbtnOK);
		exitDialog.setNeutralButton(decrypt_string.decrypt(
				new int[]{17583,68258,118062,113571,75454,118062,119983,70997} ), mbtnShare);

		exitDialog.show();
	}

	public void showAlertDialog(Activity act,DialogInterface.OnClickListener mbtnOK ) {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(act);
		exitDialog.setTitle(decrypt_string.decrypt(
				new int[]{18234,120634,71360,81748,117918} ));
		exitDialog.setMessage(decrypt_string.decrypt(
				new int[]{20399,65940,73411,110755,80927,71815,114807,76358,110755,116270,65954,116270,73250,80902,65967,65717,110768} ));
		exitDialog.setCancelable(true);
		// In this overload the positive button only closes the dialog; mbtnOK goes on the neutral
		// button instead.
		exitDialog.setPositiveButton(decrypt_string.decrypt(
				new int[]{40587,116726,117420,90503,118534,126242,118923,119185} ), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		exitDialog.setNeutralButton(decrypt_string.decrypt(
				new int[]{62099,113822,97042,69023,102530,97042,90771,107369} ), mbtnOK);
		exitDialog.show();
	}
}
