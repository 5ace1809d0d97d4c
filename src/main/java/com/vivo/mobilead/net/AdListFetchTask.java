/*
 * Builds the query parameters for one ad-list request and runs it when called. The constructor
 * fills a string map from its arguments, from shared singletons (ButtonInfoUtils, SdkInfo,
 * SettingsManager, ScreenInfoManager, VivoAdHelper) and from screen and device data, then wraps
 * the map in a ParamsRequest with an AdListParser. call() sends that request through HttpTask and
 * reports the parsed list, or the AdException's code and message, to the optional callback.
 * Because a HashMap keeps the last value put for a key, the order of the puts decides which value
 * wins when keys coincide.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.data.ScreenInfo;
import com.vivo.ad.device.DeviceInfoHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.util.AdTypeInfo;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.SdkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListFetchTask implements Callable<List<AdInfo>> {

	private AdListCallback callback;

	private ParamsRequest request;

	public AdListFetchTask(String transId,
			String codeId, int type, int count, int source,
			int previewType, int textId, String imgList, Map<String, String> extra,
			HashMap<String, String> cookies, AdListCallback callback, int mWidth, int mHeight, String mClickId, String feedToken, int last, int eCPM) {
		this.callback = callback;
		// Stores the ad type in a shared static before any of the ButtonInfoUtils.getStatus calls
		// below run, so other code that reads ButtonInfoUtils sees this type from here on.
		ButtonInfoUtils.setType(type);
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put(decrypt_string.decrypt(new int[]{57658, 74, 85, 73, 83, 78, 83, 85, 84, 115, 94}), transId);
		// Extra entries are added after transId, so an extra entry with the same key replaces
		// transId, and every later put with a matching key replaces the extra value.
		if (extra != null) {
			paramsMap.putAll(extra);
		}
		// -1 means no height is sent; 0 or any other value is sent as its decimal text.
		if (mHeight != -1) {
			paramsMap.put(decrypt_string.decrypt(new int[]{45005, 175, 164, 169, 139, 161, 162, 162, 191}), String.valueOf(mHeight));
		}
		if (!TextUtils.isEmpty(feedToken)) {
			paramsMap.put(decrypt_string.decrypt(new int[]{39977, 68, 64, 71, 64, 121, 91, 70, 78, 91, 72, 68, 104, 89, 89, 96, 77}), feedToken);
		}
		// A value of 0 leaves this entry out entirely, while eCPM just below is sent even when it
		// is 0.
		if (last != 0) {
			paramsMap.put(decrypt_string.decrypt(new int[]{38938, 120, 104, 117, 109, 105, 127, 104, 76, 127, 104, 105, 115, 117, 116}), String.valueOf(last));
		}
		paramsMap.put(decrypt_string.decrypt(new int[]{33453, 196, 222, 254, 216, 221, 221, 194, 223, 217, 224, 196, 195, 196, 253, 223, 194, 202, 223, 204, 192}), String.valueOf(eCPM));
		// Both null and "" fall back to a fixed default, so the code-id entry always has a value.
		if (TextUtils.isEmpty(codeId)) {
			codeId = decrypt_string.decrypt(new int[]{56993});
		}
		// Only type 2 and the default branch fill typeDependentKey: type 2 with a setting read
		// with default 1, other types with the button status. Type 4 sends count instead (count 3
		// becomes "3"), and type 5 sends mWidth.
		String typeDependentKey = decrypt_string.decrypt(new int[]{16176, 95, 66, 89, 85, 94, 68, 81, 68, 89, 95, 94, 99, 64, 92, 81, 67, 88});
		switch (type) {
			case 2:
				paramsMap.put(typeDependentKey, String.valueOf(com.vivo.mobilead.manager.SettingsManager.getInstance().getInt(decrypt_string.decrypt(new int[]{12801, 114, 113, 109, 96, 114, 105, 94, 110, 115, 104, 100, 111, 117, 96, 117, 104, 110, 111, 94, 106, 100, 120}), 1)));
				paramsMap.put(decrypt_string.decrypt(new int[]{4955, 55, 58, 46, 53, 56, 51, 15, 34, 43, 62}), decrypt_string.decrypt(new int[]{61921, 209}));
				break;
			case 4:
				paramsMap.put(decrypt_string.decrypt(new int[]{38117, 136, 132, 145, 128, 151, 140, 132, 137, 183, 128, 148, 144, 140, 151, 128, 177, 156, 149, 128}), String.valueOf(count));
				break;
			case 5:
				paramsMap.put(decrypt_string.decrypt(new int[]{18906, 168, 191, 180, 190, 191, 168, 137, 174, 163, 182, 191}), String.valueOf(mWidth));
				break;
			default:
				paramsMap.put(typeDependentKey, String.valueOf(ButtonInfoUtils.getStatus()));
				break;
		}

		String statusKey = decrypt_string.decrypt(new int[]{45422, 1, 28, 7, 11, 0, 26, 15, 26, 7, 1, 0});
		// The status is written for every type, whatever the switch above chose.
		paramsMap.put(statusKey, String.valueOf(ButtonInfoUtils.getStatus()));
		paramsMap.put(decrypt_string.decrypt(new int[]{50182, 116, 99, 104, 98, 99, 116, 82, 127, 118, 99}), String.valueOf(source));
		String codeIdKey = decrypt_string.decrypt(new int[]{32792, 107, 119, 109, 106, 123, 125, 89, 104, 104, 125, 118, 124});
		paramsMap.put(codeIdKey, codeId);

		// The cookie map goes out as JSON and then base64; when the JSON text is empty, the cookie
		// entry is omitted.
		String base64Cookie = HttpUtils.mapToJson(cookies);
		if (!TextUtils.isEmpty(base64Cookie)) {
			base64Cookie = HttpUtils.base64Encode(base64Cookie);
			paramsMap.put(decrypt_string.decrypt(new int[]{25420, 41, 52, 56, 28, 45, 62, 45, 33}), base64Cookie);
		}
		String identityKey = decrypt_string.decrypt(new int[]{48651, 126, 106});
		String identityValue = SdkInfo.getInstance().getIdentity();
		paramsMap.put(identityKey, identityValue);
		// The type info entry is added only on devices where SystemUtils.isVivoPhone() is true and
		// the SDK flag is enabled.
		if (SystemUtils.isVivoPhone() && SdkInfo.getInstance().isTypeInfoEnabled()) {
			String typeInfoKey = decrypt_string.decrypt(new int[]{42473, 136, 153, 153, 186, 157, 134, 155, 140, 165, 128, 154, 157});
			String typeInfoValue = AdTypeInfo.getInstance().getInfo(type);
			paramsMap.put(typeInfoKey, typeInfoValue);
		}
		// Without a context, the screen size and device info entries are all skipped; a null
		// ScreenInfo skips only the two size entries.
		Context context = VivoAdHelper.from().getContext();
		if (context != null) {
			ScreenInfo screen = ScreenInfoManager.getInstance().getScreenInfo(context);
			if (screen != null) {
				int screenWidth = screen.getWidth();
				int screenHeight = screen.getHeight();
				paramsMap.put(decrypt_string.decrypt(new int[]{864, 18, 16, 11, 48, 11, 7, 54, 5, 18, 35, 15, 4, 5}), String.valueOf(screenWidth));
				paramsMap.put(decrypt_string.decrypt(new int[]{49479, 53, 55, 44, 23, 17, 34, 53, 4, 40, 35, 34}), String.valueOf(screenHeight));
			}
			if (SystemUtils.isVivoPhone()) {
				String deviceInfo = DeviceInfoHelper.getInfo(context);
				String key = decrypt_string.decrypt(new int[]{51575, 22, 7, 7, 4, 3, 24, 5, 18, 36, 18, 20, 2, 5, 30, 3, 14, 52, 24, 19, 18});
				paramsMap.put(key, deviceInfo);
			}
		}

		// previewType is sent only for the pairing source 2 with type 5.
		if (2 == source && 5 == type) {
			paramsMap.put(decrypt_string.decrypt(new int[]{12861, 92, 89, 126, 82, 72, 83, 73}), String.valueOf(previewType));
		}
		String sessionId = VivoAdHelper.from().createMySessionId();

		String sessionIdKey = decrypt_string.decrypt(new int[]{38820, 208, 214, 197, 199, 193, 240, 205, 201, 193, 215});

		paramsMap.put(sessionIdKey, sessionId);
		paramsMap.put(decrypt_string.decrypt(new int[]{49939, 122, 125, 103, 118, 97, 117, 114, 112, 118, 69, 118, 97, 96, 122, 124, 125}), String.valueOf(textId));
		String displayInfo = ScreenUtil.getDisplayInfo();
		paramsMap.put(decrypt_string.decrypt(new int[]{60127, 169, 185, 168, 137, 186, 173, 172, 182, 176, 177}), displayInfo);
		String imgListKey = decrypt_string.decrypt(new int[]{32168, 218, 205, 217, 225, 204});
		// String.valueOf turns a null imgList into the text "null", so this entry is always
		// present.
		paramsMap.put(imgListKey, String.valueOf(imgList));
		String settingKey = decrypt_string.decrypt(new int[]{29003, 40, 35, 42, 37, 37, 46, 39, 2, 37, 45, 36});
		String settingValue = String.valueOf(com.vivo.mobilead.manager.SettingsManager.getInstance().getSettingValue());
		paramsMap.put(settingKey, settingValue);
		// The parser gets the same type and mWidth that shaped the parameters above.
		ParamsRequest<List<AdInfo>> request =
				new ParamsRequest<>(2,
						RequestMethod.AD_LIST_URL, paramsMap,
						null, new AdListParser(type, mWidth));
		this.request = request;
	}

	@Override
	public List<AdInfo> call() throws Exception {
		// A fresh HttpTask is made on each call over the request built once in the constructor.
		HttpTask<List<AdInfo>> task = new HttpTask<>(request);
		try {
			List<AdInfo> adInfoList = task.doRequest();
			if (callback != null) {
				callback.onSuccess(adInfoList);
			}
			return adInfoList;
		} catch (AdException exception) {
			if (callback != null) {
				callback.onFailure(exception.getErrorCode(), exception.getErrorMsg());
			}
			return null;
		}
	}
}
