/*
 * Exposes a set of named bridge calls that all forward to one AdWebController. register builds one
 * ActionHandler per call name and registers it on the ComponentClient, so every registered handler
 * shares the same controller. When a call arrives, execute wraps the action name and the incoming
 * JSON in a JsMessage and returns whatever the controller's handleMessage produces. The handler
 * keeps no other state, so the controller alone decides the reply for each action.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ActionHandler extends Handler2<JSONObject, JSONObject> {
	/**
	 * Name set at construction and copied into every JsMessage this handler sends, so the
	 * controller knows which action was invoked regardless of the bridge key.
	 */
	private String actionName;
	/**
	 * Controller that receives every forwarded message; it is held strongly, so it stays alive as
	 * long as the registered handler does.
	 */
	private AdWebController adManager;

	/**
	 * Takes the action name and controller as given, with no null checks; a null controller only
	 * fails later, when execute calls handleMessage.
	 */
	public ActionHandler(String actionName, AdWebController adManager) {
		this.adManager = adManager;
		this.actionName = actionName;
	}

	/**
	 * Each registration below pairs one fresh ActionHandler with one decoded call name, all built
	 * around the same adManager. In the first group the decoded string is assigned to method and
	 * that same String is both stored as the handler's actionName and used as the registration
	 * key. Registering the same name twice would depend on how ComponentClient treats duplicates,
	 * which this method does not check.
	 */
	public static void register(ComponentClient client, AdWebController adManager) {
		String method;
		Handler2 handler;
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{3487, 254, 239, 239, 214, 241, 249, 240}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{25467, 26, 31, 50, 21, 29, 20}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{53360, 0, 28, 17, 9, 17, 18, 28, 21, 47, 3, 4, 9, 28, 21}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{20081, 22, 20, 5, 37, 20, 28, 1, 29, 16, 5, 20, 56, 31, 23, 30}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{51049, 14, 12, 29, 61, 12, 36, 8, 0, 40, 13, 26}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{42846, 55, 45, 8, 55, 59, 41, 63, 60, 50, 59}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{6584, 223, 221, 204, 235, 219, 202, 221, 221, 214, 235, 209, 194, 221}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{39573, 242, 240, 225, 214, 249, 250, 230, 240, 215, 224, 225, 225, 250, 251, 220, 251, 243, 250}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{20001, 70, 68, 85, 119, 78, 77, 84, 76, 68}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{26606, 156, 139, 131, 129, 152, 139, 162, 129, 143, 138, 135, 128, 137}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{37047, 196, 210, 217, 211, 229, 210, 192, 214, 197, 211}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{18003, 32, 38, 49, 32, 48, 33, 58, 49, 54, 12, 50, 35, 35, 12, 50, 55}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{52461, 137, 130, 154, 131, 129, 130, 140, 137, 178, 140, 157, 157, 178, 140, 137}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{1910, 21, 23, 24, 21, 19, 26, 41, 18, 25, 1, 24, 26, 25, 23, 18, 41, 23, 6, 6, 41, 23, 18}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{64611, 22, 13, 16, 22, 1, 16, 0, 17, 10, 1, 6, 60, 2, 19, 19, 60, 2, 7}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{348, 48, 61, 50, 56, 47, 63, 61, 44, 57, 3, 63, 48, 53, 63, 55}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{920, 251, 244, 241, 251, 243, 221, 238, 253, 246, 236}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{43433, 219, 204, 199, 205, 204, 219, 237, 192, 205, 239, 192, 199, 192, 218, 193}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{50135, 179, 174, 185, 182, 186, 190, 180, 131, 165, 182, 180, 188}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{23734, 197, 221, 223, 198, 224, 223, 210, 211, 217}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{9340, 17, 9, 8, 25, 42, 21, 24, 25, 19}), adManager);
		client.register(method, handler);
		handler = new ActionHandler(method = decrypt_string.decrypt(new int[]{20037, 38, 45, 36, 43, 34, 32, 19, 44, 33, 32, 42, 22, 49, 36, 49, 32}), adManager);
		client.register(method, handler);
		// From here on the handler's actionName and the registration key are decoded from two
		// separate arrays, so they are distinct String objects. The name the controller sees is
		// the one given to the constructor, not necessarily the key the caller used.
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{53405, 250, 248, 233, 222, 232, 239, 239, 248, 243, 233, 203, 244, 249, 248, 242, 206, 233, 252, 233, 248}), adManager);
		client.register(decrypt_string.decrypt(new int[]{33875, 52, 54, 39, 16, 38, 33, 33, 54, 61, 39, 5, 58, 55, 54, 60, 0, 39, 50, 39, 54}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{7956, 103, 113, 122, 112, 75, 96, 113, 121, 117, 125, 75, 100, 102, 123, 112, 97, 119, 96, 75, 125, 112, 103}), adManager);
		client.register(decrypt_string.decrypt(new int[]{64089, 42, 60, 55, 61, 6, 45, 60, 52, 56, 48, 6, 41, 43, 54, 61, 44, 58, 45, 6, 48, 61, 42}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{47310, 169, 171, 186, 131, 175, 186, 171, 188, 167, 175, 162, 131, 171, 186, 175}), adManager);
		client.register(decrypt_string.decrypt(new int[]{60131, 132, 134, 151, 174, 130, 151, 134, 145, 138, 130, 143, 174, 134, 151, 130}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{2882, 39, 44, 38, 33, 35, 48, 38, 29, 46, 45, 35, 38}), adManager);
		client.register(decrypt_string.decrypt(new int[]{49791, 26, 17, 27, 28, 30, 13, 27, 32, 19, 16, 30, 27}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{30520, 72, 89, 77, 75, 93, 111, 93, 90, 110, 81, 93, 79}), adManager);
		client.register(decrypt_string.decrypt(new int[]{21676, 220, 205, 217, 223, 201, 251, 201, 206, 250, 197, 201, 219}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{26121, 121, 104, 124, 122, 108, 94, 108, 107, 95, 96, 108, 126, 93, 96, 100, 108, 123, 122}), adManager);
		client.register(decrypt_string.decrypt(new int[]{57835, 155, 138, 158, 152, 142, 188, 142, 137, 189, 130, 142, 156, 191, 130, 134, 142, 153, 152}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{42879, 8, 26, 29, 9, 22, 26, 8, 32, 11, 22, 18, 26, 32, 11, 13, 30, 28, 20}), adManager);
		client.register(decrypt_string.decrypt(new int[]{22888, 31, 13, 10, 30, 1, 13, 31, 55, 28, 1, 5, 13, 55, 28, 26, 9, 11, 3}), handler);
		handler = new ActionHandler(decrypt_string.decrypt(new int[]{33489, 176, 181, 152, 191, 183, 190, 130, 165, 176, 162, 185}), adManager);
		client.register(decrypt_string.decrypt(new int[]{40397, 172, 169, 132, 163, 171, 162, 158, 185, 172, 190, 165}), handler);
	}

	/**
	 * Runs for each bridge call; params is passed through unchanged, including null, and any
	 * exception thrown by handleMessage propagates to the bridge caller.
	 */
	@Override
	public JSONObject execute(JSONObject params, Cancelable cancelable) throws Exception {
		AdWebController.JsMessage curParam = new AdWebController.JsMessage();
		// The message type is the same decoded constant for every action; only funcName and params
		// differ between handlers.
		curParam.type = decrypt_string.decrypt(new int[]{6913, 98, 96, 109, 109});
		curParam.funcName = this.actionName;
		curParam.params = params;
		// The second argument is the fixed value 3 for every action, and the controller's return
		// value becomes the bridge reply unchanged.
		return this.adManager.handleMessage(curParam, 3);
	}
}
