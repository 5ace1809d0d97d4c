/*
 * Unity player activity that forwards every lifecycle, intent, result and permission callback to
 * YDSDK and most of them to YDUniAdSDK, and sends touch events to the ad SDK. onCreate reads a
 * stored music flag, registers a result listener, then starts a thread that polls a stored int for
 * up to 6000 ms before posting SDK and ad initialization to the UI thread. Both branches of that
 * post run the same init steps, and the timeout branch also sends a report. Background music uses
 * one static MediaPlayer: onResume starts it when the flag is set, and onPause and onStop release
 * it.
 */
package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;
import com.unity3d.player.UnityPlayerActivity;
import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.SimplePreference;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {
    /**
     * The one player shared by the static and instance music methods; null means none exists, and
     * each release path sets it back to null so that startMusic builds a new one.
     */
    private static MediaPlayer player = null;
    private static AssetManager assetManager;
    /**
     * Set to true only by checkBgMusic and never cleared, so once it is set, every later onResume
     * plays music for the rest of the process.
     */
    static boolean first = false;

    public MainActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE has to be requested before super.onCreate adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Docking, the music flag check and the SDK listener all run after super.onCreate, and the
        // listener is registered before YDSDK.onCreate and the deferred init.
        Docking.fromActivityOnCreate(this);
        checkBgMusic(this);
        this.setYDRHSDKListener();
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();
        (new Thread(new Runnable() {
            public void run() {
                // Reads happen every 500 ms while duration is under 6000, so there are at most 12
                // reads. For example, if the value turns to 1 on the third read, duration is 1000
                // at that point and isOk becomes true.
                int threshold = 6000;
                int sleepTime = 500;
                int duration = 0;
                boolean isOk = false;
                // Poll the stored flag until it is set or the time limit is reached
                while (duration < threshold) {
                    Application app = YDSDK.getInstance().getApplication();
                    // The default is 1, so a missing key counts as ready on the first read; only a
                    // stored value other than 1 keeps the loop waiting.
                    int value = SimplePreference.getInt(decrypt_string.decrypt(new int[]{18947,118,109,106,98,103,92,106,112,92,108,104}), 1, app);
                    if (value == 1) {
                        isOk = true;
                        break;
                    }
                    try {
                        Thread.sleep(sleepTime);
                        duration += sleepTime;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends polling early with isOk still false, so the timeout
                        // branch runs.
                        break;
                    }
                }

                // Copied into an effectively final local so the UI Runnable can capture it.
                boolean finalIsOk = isOk;
                // Initialization is posted to the UI thread; the polling thread only reads the
                // preference and sleeps.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (finalIsOk) {
                            YDSDK.getInstance().init(MainActivity.this);

                            //UniAdSDK初始化放在SDK初始化之后
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            YDSDK.getInstance().init(MainActivity.this);

                            //UniAdSDK初始化放在SDK初始化之后
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);

                            // This branch is reached on timeout or interrupt; after the same init
                            // steps as the success branch, it sends an ad-config request event
                            // with decoded arguments.
                            AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_REQUEST_AD_CONFIG, decrypt_string.decrypt(new int[]{11260, 143, 152, 151, 97570, 108543, 108153, 85514}), decrypt_string.decrypt(new int[]{62680}));
                        }

                    }
                });
            }
        })).start();


    }

    private void setYDRHSDKListener() {
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {

            // Only codes 5 and 4 are handled: 5 reports status 0 with the SDK's data, and 4
            // reports status 1 with a fixed decoded message. Other codes do nothing. Report
            // exceptions are caught and printed so they do not propagate out of onResult.
            public void onResult(int code, String data) {
                String reportTag = decrypt_string.decrypt(new int[]{34950,234,233,225,239,232,217,244,227,245,243,234,242});
                switch(code) {
                    case 5:
                        try {
                            AdManager.getInstance().doLoginReport(reportTag, 0, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            AdManager.getInstance().doLoginReport(reportTag, 1, decrypt_string.decrypt(new int[]{1666,94457,88535,91282,87069}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

            }

            public void onLoginResult(String username) {
            }

            public void onLogout() {
            }

            public void onSwitchAccount() {
            }

            public void onSwitchAccount(String username) {
            }

            public void onCancelQuitResult() {
            }

            public void onSureQuitResult() {
            }

            public void onRealNameResult(URealNameInfo realNameInfo) {
            }

            public void onAuthResult(UToken token) {
            }
        });
    }

    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();
        // Music plays only after checkBgMusic has found the flag set; startMusic reuses a player
        // that still exists or else builds a new one.
        if(first){
            startMusic(this);
        }
    }

    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        // Releases the shared player and clears it, so the next onResume recreates it through
        // startMusic; exceptions from reset or release are swallowed.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }

    }

    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();
        try {
            // If onPause already cleared the player, this is a no-op.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }

    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Move events also count as screen touches, in addition to onUserInteraction; the
        // coordinates of every event go to onScreenTouchEventXY before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        YDUniAdSDK.getInstance().onScreenTouchEventXY(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts exit() through YDSDK's main-thread runner. Neither this method nor onKeyUp
        // calls super, so Activity's default key handling is bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            });
        }
        return false;
    }

    public void exit() {
        boolean isSupport = YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{59753,12,17,0,29}));
        // Back does something only when YDUser reports support for the decoded feature name;
        // otherwise the press has no effect here.
        if (isSupport) {
            YDUser.getInstance().exit();
        }
    }

    /**
     * Unlike startMusic, this always creates a new player and sets no completion listener, so
     * playback stops at the end of the asset.
     */
    public void prepareMusic() {
        player = new MediaPlayer();
        assetManager = this.getAssets();
        AssetFileDescriptor fileDescritor = null;

        try {
            fileDescritor = assetManager.openFd(decrypt_string.decrypt(new int[]{50091,202,202,133,198,219,152}));
            // The offset and length pick out the asset's region inside the descriptor that openFd
            // returns, rather than the whole underlying file.
            player.setDataSource(fileDescritor.getFileDescriptor(), fileDescritor.getStartOffset(), fileDescritor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }

    }

    /**
     * Starts the existing player if there is one; otherwise it opens the asset, prepares
     * synchronously and starts playback.
     */
    public static void startMusic(Context context) {
        if (player != null) {
            player.start();
        } else {
            player = new MediaPlayer();
            assetManager = context.getAssets();
            AssetFileDescriptor fileDescritor = null;

            try {
                fileDescritor = assetManager.openFd(decrypt_string.decrypt(new int[]{5284,197,197,138,201,212,151}));
                player.setDataSource(fileDescritor.getFileDescriptor(), fileDescritor.getStartOffset(), fileDescritor.getLength());
                player.prepare();
                player.start();
                // After the first full play, the listener restarts playback and turns on looping,
                // so later plays repeat without another completion callback.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        MainActivity.player.start();
                        MainActivity.player.setLooping(true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public static void checkBgMusic(Context context){
        // The preferences file name is the package name plus a decoded suffix, opened in private
        // mode.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{3106,12,84,16,12,82,78,67,91,71,80,82,80,71,68,81}), MODE_PRIVATE);

        // The default is false, so a missing key leaves first unchanged; this method never sets
        // first back to false.
        if (sharedPreferences.getBoolean(decrypt_string.decrypt(new int[]{25601,99,102,108,116,114,104,98}), false)) {
            first = true;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes every key-up, including back, without calling super.
        return true;
    }
}
