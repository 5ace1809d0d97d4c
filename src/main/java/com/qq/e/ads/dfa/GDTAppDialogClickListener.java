package com.qq.e.ads.dfa;

/** Told which button of the install reminder dialog was pressed. */
public interface GDTAppDialogClickListener {
    int BUTTON_INSTALL = 1;
    int BUTTON_CANCEL = 2;

    void onButtonClick(int button);
}
