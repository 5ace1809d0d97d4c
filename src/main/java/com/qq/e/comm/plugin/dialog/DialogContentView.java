/*
 * Base content view for AdDialog. Subclasses must create closeIcon and confirmButton in their
 * constructors, because AdDialog sets their text and listeners right after construction.
 * onChildClick, onDismiss2 and onStart are optional hooks that do nothing here.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

abstract class DialogContentView extends LinearLayout {
  private static final String TAG = "a";
  protected final AdDialog listener;
  protected ImageView closeIcon;
  protected Button confirmButton;

  public DialogContentView(Context context, AdDialog adDialog) {
    super(context);
    this.listener = adDialog;
  }

  void setButtonListener(View.OnClickListener l) {
    this.closeIcon.setOnClickListener(l);
    this.confirmButton.setOnClickListener(l);
  }

  void onChildClick(View v) {
  }

  View getCloseView() {
    return this.closeIcon;
  }

  View getConfirmView() {
    return this.confirmButton;
  }

  void setConfirmText(String text) {
    this.confirmButton.setText(text);
  }

  void onDismiss2() {
  }

  void onStart() {
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{36674, 45, 44, 1, 45, 44, 36, 43, 37, 55, 48, 35, 54, 43,
        45, 44, 1, 42, 35, 44, 37, 39, 38}));
    // A configuration change is handled as if the user tapped close, so the owning dialog cancels
    // through its callback and dismisses.
    this.listener.onClick(this.closeIcon);
  }
}
