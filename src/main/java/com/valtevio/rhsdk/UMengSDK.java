/*
 * Wraps the UMeng analytics and UYM libraries behind a lazily created singleton. parseSDKParams
 * copies a debug flag, an app key and a channel out of SDKParams. initSDK starts analytics only
 * when YDSDK reports that the privacy policy was granted, and it always registers an activity
 * callback on YDSDK. isSDKInit is the shared state that makes loginEvent and logoutEvent do
 * nothing until initSDK has run with consent granted.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uyumao.sdk.UYMManager;

public class UMengSDK {
	/**
	 * 日志输出
	 */
	private static final String TAG = "YDSDK";
	/**
	 * Created on the first getInstance call, then returned by every later call.
	 */
	private static UMengSDK instance;
	/**
	 * Stays false until parseSDKParams runs; in this class it is only read through isDEBUG_MODES.
	 */
	private boolean DEBUG_MODES = false;
	private String appKey ;//appKey
	private String channel;//渠道号
	/**
	 * Set to true only in initSDK's consent branch and never reset here.
	 */
	private boolean isSDKInit = false;

    public static UMengSDK getInstance() {
		if (null == instance) {
			instance = new UMengSDK();
		}
		return instance;
	}

	public void parseSDKParams(SDKParams sdkParams) {
		// Each parameter key is built at runtime by decrypt_string.decrypt from an int array. Each
		// call to parseSDKParams overwrites the earlier values.
		DEBUG_MODES = sdkParams.getBoolean(decrypt_string.decrypt(new int[]{3425, 56, 37, 51, 41, 62, 37, 36, 35, 52, 38, 62, 44, 46, 37, 36, 50}));
		appKey = sdkParams.getString(decrypt_string.decrypt(new int[]{18058, 223, 199, 239, 228, 237, 213, 203, 218, 218, 193, 207, 211}));
		channel = sdkParams.getString(decrypt_string.decrypt(new int[]{29657, 140, 148, 188, 183, 190, 134, 154, 145, 152, 151, 151, 156, 149}));
	}

	public void initSDK(final Activity activity) {
		// 仅在用户同意隐私政策后初始化友盟
		if(YDSDK.getInstance().getPolicyGrantResult()){
			// Both UYM switches are set to false on the application before UMConfigure.init runs.
			UYMManager.enableYm3(YDSDK.getInstance().getApplication(),false);
			UYMManager.enableYm4(YDSDK.getInstance().getApplication(),false);
			UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE,decrypt_string.decrypt(new int[]{26444}));
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
			// Consent is reported as granted only after init and page-mode setup.
			UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(),true);
			// The flag is set last, so the profile calls are enabled only after every setup call
			// above has returned.
			isSDKInit =true;
		}

		// The callback is registered even when the consent branch was skipped.
		YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onStop() {
				// Like most of these handlers, this only logs a tag and message decoded at
				// runtime.
				Log.d(decrypt_string.decrypt(new int[]{24260, 157, 128, 151, 128, 143}),decrypt_string.decrypt(new int[]{65302, 121, 120, 69, 98, 121, 102, 56, 56, 56}));
			}

			@Override
			public void onStart() {
				Log.d(decrypt_string.decrypt(new int[]{14729, 208, 205, 218, 205, 194}),decrypt_string.decrypt(new int[]{49210, 85, 84, 105, 78, 91, 72, 78, 20, 20, 20}));
			}

			@Override
			public void onResume() {
				Log.d(decrypt_string.decrypt(new int[]{33577, 112, 109, 122, 109, 98}),decrypt_string.decrypt(new int[]{51392, 175, 174, 146, 165, 179, 181, 173, 165, 238, 238, 238}));

			}

			@Override
			public void onRestart() {
				Log.d(decrypt_string.decrypt(new int[]{12456, 241, 236, 251, 236, 227}),decrypt_string.decrypt(new int[]{52537, 86, 87, 107, 92, 74, 77, 88, 75, 77, 23, 23, 23}));

			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
				Log.d(decrypt_string.decrypt(new int[]{2246, 159, 130, 149, 130, 141}),decrypt_string.decrypt(new int[]{25861, 106, 107, 87, 96, 116, 112, 96, 118, 113, 85, 96, 119, 104, 108, 118, 118, 108, 106, 107, 87, 96, 118, 112, 105, 113, 43, 43, 43}));

			}

			@Override
			public void onPause() {
				Log.d(decrypt_string.decrypt(new int[]{52776, 113, 108, 123, 108, 99}),decrypt_string.decrypt(new int[]{46381, 66, 67, 125, 76, 88, 94, 72, 3, 3, 3}));

			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d(decrypt_string.decrypt(new int[]{54971, 226, 255, 232, 255, 240}),decrypt_string.decrypt(new int[]{30626, 205, 204, 236, 199, 213, 235, 204, 214, 199, 204, 214, 140, 140, 140}));

			}

			@Override
			public void onDestroy() {
				Log.d(decrypt_string.decrypt(new int[]{2581, 76, 81, 70, 81, 94}),decrypt_string.decrypt(new int[]{47423, 80, 81, 123, 90, 76, 75, 77, 80, 70, 17, 17, 17}));
				// isSDKInit is not checked here, so this call is made even when analytics was
				// never initialized.
				MobclickAgent.onKillProcess(YDSDK.getInstance().getContext());
			}

			@Override
			public void onCreate() {
				Log.d(decrypt_string.decrypt(new int[]{28742, 31, 2, 21, 2, 13}),decrypt_string.decrypt(new int[]{2946, 237, 236, 193, 240, 231, 227, 246, 231, 172, 172, 172}));

			}


			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				Log.d(decrypt_string.decrypt(new int[]{45671, 62, 35, 52, 35, 44}),decrypt_string.decrypt(new int[]{18948, 107, 106, 71, 107, 106, 98, 109, 99, 113, 118, 101, 112, 109, 107, 106, 71, 108, 101, 106, 99, 97, 96, 42, 42, 42}));
			}

			@Override
			public void onBackPressed() {
				Log.d(decrypt_string.decrypt(new int[]{35695, 54, 43, 60, 43, 36}),decrypt_string.decrypt(new int[]{39673, 150, 151, 187, 152, 154, 146, 169, 139, 156, 138, 138, 156, 157, 215, 215, 215}));

			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.d(decrypt_string.decrypt(new int[]{176, 233, 244, 227, 244, 251}),decrypt_string.decrypt(new int[]{18587, 244, 245, 218, 248, 239, 242, 237, 242, 239, 226, 201, 254, 232, 238, 247, 239, 181, 181, 181}));

			}
		});
	}

	/**
	 * 传递用户ID和用户类型，统计登录用户
	 * @param id 用户ID
	 * @param type 用户登录类型
	 */
	public void loginEvent(String id,String type) {

		// Calls made before a consented initSDK are dropped, not queued.
		if(!isSDKInit) return;
		// The arguments go in the order type then id, the reverse of loginEvent's parameters.
		MobclickAgent.onProfileSignIn(type, id);
	}

	/**
	 * 注销当前用户
	 */
	public void logoutEvent() {

		// Ignored until initSDK has run with consent granted.
		if(!isSDKInit) return;
		MobclickAgent.onProfileSignOff();
	}

	/**
	 * Null until parseSDKParams has run.
	 */
	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public boolean isDEBUG_MODES() {
		return DEBUG_MODES;
	}



}
