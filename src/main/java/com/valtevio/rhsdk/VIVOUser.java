/*
 * Adapts YDUserAdapter account calls to the VIVOSDK singleton. The constructor stores the activity
 * and initializes VIVOSDK, and login, exit and customInterface forward straight to it.
 */
package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

/**
 * 账号管理
 */
public class VIVOUser extends YDUserAdapter {

    private Activity context;
    /**
     * Holds three method names decoded at runtime. isSupportMethod checks apiName against them
     * with Arrays.contain.
     */
    private String[] supportedMethods={decrypt_string.decrypt(new int[]{34557, 145, 146, 154, 148, 147}), decrypt_string.decrypt(new int[]{39881, 170, 188, 186, 189, 166, 164, 128, 167, 189, 172, 187, 175, 168, 170, 172}),decrypt_string.decrypt(new int[]{12782, 139, 150, 135, 154})};

    public VIVOUser(Activity context) {
        this.context = context;
        // Initializing here means VIVOSDK is set up before any login call on this object.
        VIVOSDK.getInstance().initSDK();
    }

    @Override
    public void login() {
        VIVOSDK.getInstance().login(context);
    }

    @Override
    public void exit() {
        VIVOSDK.getInstance().exitSDK();
    }

    @Override
    public void customInterface(String action,String data, CustomListener customListener) {
        VIVOSDK.getInstance().customInterface(action,data,customListener);
    }

    @Override
    public boolean isSupportMethod(String apiName) {
        return Arrays.contain(supportedMethods,apiName);
    }

}
