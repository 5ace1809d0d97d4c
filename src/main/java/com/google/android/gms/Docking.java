package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unigame.android.Helper;

/**
 * Static bridge between the game and AdManager: button handlers log a message and show an ad for a
 * scene, and the lifecycle hooks keep the activity used for toasts.
 */
public class Docking
{
	private static final String TAG = "BigAndroid";
	private static Context mContext;
	private static Activity mActivity;
	private static final boolean DEBUG = false;

	/**
	 * The game hears a result only if this scene name matches the one AdManager checks in its
	 * reward callbacks.
	 */
	static void ShowRewardVideo() { showAdByScene(decrypt_string.decrypt(new int[]{51808, 35, 44, 33, 41, 45, 63, 50, 37, 55, 33, 50, 36})); }

	public static void OnShopButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{17519, 37, 14, 25, 14, 58, 1, 6, 27, 22, 79, 32, 1, 60, 7, 0, 31,
				45, 26, 27, 27, 0, 1, 44, 3, 6, 12, 4, 10, 11});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{26519, 196, 255, 248, 224, 196, 255, 248, 231, 194, 222}));
	}

	public static void OnSettingsButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{26994, 56, 19, 4, 19, 39, 28, 27, 6, 11, 82, 61, 28, 33, 23, 6, 6,
				27, 28, 21, 1, 48, 7, 6, 6, 29, 28, 49, 30, 27, 17, 25, 23, 22});
		log(msg);
	}

	public static void OnScannerShopButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{59713, 11, 32, 55, 32, 20, 47, 40, 53, 56, 97, 14, 47, 18, 34, 32,
				47, 47, 36, 51, 18, 41, 46, 49, 3, 52, 53, 53, 46, 47, 2, 45, 40, 34, 42, 36, 37});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{27339, 152, 163, 164, 188, 152, 160, 162, 165, 158, 130}));
	}

	public static void OnPlayButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{25072, 186, 145, 134, 145, 165, 158, 153, 132, 137, 208, 191, 158,
				160, 156, 145, 137, 178, 133, 132, 132, 159, 158, 179, 156, 153, 147, 155, 149, 148});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{33443, 228, 194, 206, 198, 240, 215, 194, 209, 215}));
	}

	public static void ResultsPanel() {
		String msg = decrypt_string.decrypt(new int[]{13928, 34, 9, 30, 9, 61, 6, 1, 28, 17, 72, 58, 13, 27, 29, 4, 28,
				27, 56, 9, 6, 13, 4});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{51090, 213, 243, 255, 247, 221, 228, 247, 224}));
	}

	public static void OnContinueNoThanksClicked() {
		String msg = decrypt_string.decrypt(new int[]{9261, 103, 76, 91, 76, 120, 67, 68, 89, 84, 13, 98, 67, 110, 66,
				67, 89, 68, 67, 88, 72, 99, 66, 121, 69, 76, 67, 70, 94, 110, 65, 68, 78, 70, 72, 73});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{61715, 80, 127, 114, 122, 126, 81, 102, 103, 103, 124, 125, 76,
				92, 125, 80, 127, 122, 112, 120}));
	}

	public static void OnContinueRestartButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{37047, 253, 214, 193, 214, 226, 217, 222, 195, 206, 151, 248, 217,
				244, 216, 217, 195, 222, 217, 194, 210, 229, 210, 196, 195, 214, 197, 195, 245, 194, 195, 195, 216, 217,
				244, 219, 222, 212, 220, 210, 211});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{31201, 174, 143, 162, 141, 136, 130, 138, 179, 132, 146, 149,
				128, 147, 149, 163, 149, 143}));
	}

	public static void NoThankButtonContinue() {
		String msg = decrypt_string.decrypt(new int[]{8461, 71, 108, 123, 108, 88, 99, 100, 121, 116, 45, 67, 98, 89,
				101, 108, 99, 102, 79, 120, 121, 121, 98, 99, 78, 98, 99, 121, 100, 99, 120, 104});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{54919, 200, 233, 196, 235, 238, 228, 236, 201, 232, 211, 239,
				230, 233, 236, 244, 197, 243, 233}));
	}

	public static void OnContinueButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{30876, 214, 253, 234, 253, 201, 242, 245, 232, 229, 188, 211, 242,
				223, 243, 242, 232, 245, 242, 233, 249, 222, 233, 232, 232, 243, 242, 223, 240, 245, 255, 247, 249, 248});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{53707, 132, 165, 136, 167, 162, 168, 160, 133, 174, 179, 191,
				135, 174, 189, 174, 167, 137, 191, 165}));
	}

	public static void OnContinueLiberatedButtonClicked() {
		String msg = decrypt_string.decrypt(new int[]{15007, 213, 254, 233, 254, 202, 241, 246, 235, 230, 191, 208, 241,
				220, 240, 241, 235, 246, 241, 234, 250, 211, 246, 253, 250, 237, 254, 235, 250, 251, 221, 234, 235, 235,
				240, 241, 220, 243, 246, 252, 244, 250, 251});
		log(msg);
		showAdByScene(decrypt_string.decrypt(new int[]{5339, 148, 181, 152, 183, 178, 184, 176, 149, 190, 163, 175, 151,
				190, 173, 190, 183, 153, 175, 181}));
	}

	/**
	 * True once the clock passes this fixed millisecond threshold, and also if reading the clock
	 * throws.
	 */
	static boolean isTimeReady()
	{
		try {
			long currentTime = System.currentTimeMillis();
			return currentTime > 164489045500L;
		} catch (Exception e) {
			return true;
		}
	}

	static void showAdByScene(String scene) {
		AdManager.getInstance().showAdByScene(scene);
	}

	public static boolean isBlackListUser() {
		return YDUniAdSDK.getInstance().isBlackListUser();
	}

	/**
	 * Runs on every activity creation through fromActivityOnCreate; users the SDK does not
	 * blacklist see no change.
	 */
	public static void toShield()
	{
		if (isBlackListUser()) {
			//黑名单用户
			Helper.onShield();
		}
	}

	public static void fromApplicationOnCreate(Application context)
	{
		mContext = context;
	}

	public static void fromApplicationAttachBaseContext(Context context)
	{
	}

	/**
	 * Keeps the latest activity so that showToast can post to its UI thread.
	 */
	public static void fromActivityOnCreate(Activity activity)
	{
		mActivity = activity;
		toShield();
	}

	/**
	 * Does nothing, so the messages the button handlers build are dropped.
	 */
	public static void log(String message)
	{
	}

	/**
	 * Posts a short toast to the last activity passed to fromActivityOnCreate. Before any activity
	 * is set it shows nothing, and any exception is swallowed. The returned string does not depend
	 * on msg.
	 */
	static String showToast(final String msg)
	{
		try {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
					}
				});

			}
		} catch (Exception e) {
		}
		return decrypt_string.decrypt(new int[]{7779});
	}

	/**
	 * Delayed variant; the ad's outcome is never reported back to the game.
	 */
	static void delayShowAdByScene(String scene, long delay) {
		AdManager.getInstance().delayShowAdByScene(scene, delay);
	}
}
