package com.google.android.gms;

import com.common.decrypt_string;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unigame.android.JavaUnity;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper around the ad SDK that turns ad callbacks into reward results for the game.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static volatile AdManager instance = null;
    /**
     * Set by a reward callback and read when the ad closes; every listener shares it, so only one
     * rewarded ad should be in flight at a time.
     */
    private boolean isReward = false;

    /**
     * Double-checked locking; the second check needs instance to be volatile to be correct.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按场景显示广告
     */
    public void showAdByScene(String scene) {
        // The SDK call is posted to the main thread; the callbacks run wherever the SDK delivers
        // them.
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isReward = false;
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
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

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // Only the one scene compared here reports failure to the game; failures
                        // in other scenes are silent.
                        if (scene.equals(decrypt_string.decrypt(new int[]{15239, 196, 203, 198, 206, 202, 216, 213, 194,
                                208, 198, 213, 195}))) {
                            isReward = false;
                            String toast = decrypt_string.decrypt(new int[]{57341, 100011, 101708, 89162, 101419,
                                    100044, 86744, 73969, 87050, 108016, 101363, 102000, 87080});
                            Docking.showToast(toast);
                            JavaUnity.RewardCallBackFail();
                        }
                    }

                    @Override
                    public void onAdStyleReward() {
                        isReward = true;
                    }

                    @Override
                    public void onReward(String s, int i) {
                        isReward = true;
                    }

                    @Override
                    public void onNativeReward(String s, int i) {
                    }

                    @Override
                    public void onClosed() {
                        String gameScene = scene;
                        String scannerScene = decrypt_string.decrypt(new int[]{11816, 107, 100, 105, 97, 101, 119, 122,
                                109, 127, 105, 122, 108});
                        // A reward earned before the close wins; otherwise failure is reported
                        // with a toast only for the compared scene.
                        if (isReward) {
                            JavaUnity.RewardCallBackSeccess();
                        } else {
                            if (gameScene.equals(scannerScene)) {
                                String noAd = decrypt_string.decrypt(new int[]{7151, 82617, 84318, 104536, 84025, 82654,
                                        104138, 124131, 102424, 90594, 85985, 84578, 102458});
                                Docking.showToast(noAd);
                                JavaUnity.RewardCallBackFail();
                            }
                        }

                        // The flag is cleared here only for the compared scene, after its result
                        // is reported; each new show clears it too, so no reward carries over.
                        if (gameScene.equals(scannerScene)) {
                            isReward = false;
                        }
                    }

                    @Override
                    public void onLoaded(LoadAdData loadAdData) {
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {

                    }
                });
            }
        });
    }

    /**
     * 延迟按场景显示广告
     */
    public void delayShowAdByScene(String scene, long delayTime) {
        // Unlike showAdByScene, this calls the SDK on the caller's thread and ignores every
        // callback, so the game gets no result.
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delayTime, new IAdListener() {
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

            @Override
            public void onFailed(int errorCode, String errorMessage) {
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

            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {
            }

            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {

            }
        });
    }

    public void doLoginReport(String UserId, int loginType, String loginID) {
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{7860, 209, 194, 209, 218, 192, 250, 213, 217, 209}), UserId);
        map.put(decrypt_string.decrypt(new int[]{50120, 186, 173, 187, 189, 164, 188, 139, 167, 172, 173}), loginType);
        map.put(decrypt_string.decrypt(new int[]{29432, 138, 157, 139, 141, 148, 140, 181, 139, 159}), loginID);
    }
}
