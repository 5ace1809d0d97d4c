package com.google.android.gms;

import android.os.Bundle;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.ui.BaseActivity;

/**
 * Splash screen that shows an ad for a fixed scene and then moves on to MainActivity.
 */
public class SplashActivity extends BaseActivity {
    @Override
    public void showSplash() {
        YDUniAdSDK.getInstance().showAdByScene(this, decrypt_string.decrypt(new int[]{28448, 115, 116, 97, 114, 116}), new IAdListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onLoaded() {

            }

            // Failure and close both lead to MainActivity, so the game starts whether or not the
            // ad shows. Skip, show and load callbacks do nothing here.
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                goToMainAcivity(SplashActivity.this, MainActivity.class);
            }

            @Override
            public void onAdStyleReward() {

            }

            @Override
            public void onReward(String s, int i) {

            }

            @Override
            public void onNativeReward(String s, int i) {

            }

            @Override
            public void onClosed() {
                goToMainAcivity(SplashActivity.this, MainActivity.class);
            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {

            }

            @Override
            public void onNativeAdLoaded(NativeAdData NativeAdData) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
