// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt: the callbacks of one
// ad request.
package com.uniadsdk.bx;

public interface IAdListener {
    void onShow();

    void onClicked();

    void onSkip();

    void onLoaded();

    void onFailed(int errorCode, String errorMessage);

    void onAdStyleReward();

    void onReward(String s, int i);

    void onNativeReward(String s, int i);

    void onClosed();

    void onLoaded(LoadAdData loadAdData);

    void onNativeAdLoaded(NativeAdData nativeAdData);
}
