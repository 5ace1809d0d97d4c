package com.qq.e.comm.plugin.rewardvideo.cache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.action.DataQueryHandler;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * T5/T15: a page asks the SDK for a reward video ad through its bridge; the page's reward module
 * answers a call that names no API, or a create call without the ad's ids, with an error. A page's
 * data query is answered from the plugin's config. The bridge's field names and the API names are
 * the program's own hidden texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRequestHandlerTest {
    private static final String CREATE = decrypt_string.decrypt(new int[]{3016, 186, 173, 175, 161, 187, 188, 173, 186, 154, 173, 191, 169, 186, 172, 158, 161, 172, 173, 167, 137, 140});

    private static String call(ActionContext page, String api, String id) throws Exception {
        return call(page, new RewardVideoRequestHandler().getAdType(), api, id, "{}");
    }

    private static String call(ActionContext page, String module, String api, String id, String query) throws Exception {
        JSONObject call = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{10049, 38, 37, 53, 11, 3}), decrypt_string.decrypt(new int[]{22898, 53, 54, 38, 56, 1, 48, 0, 27, 22, 21, 23}))
                .put(decrypt_string.decrypt(new int[]{28547, 240, 230, 241, 245, 234, 224, 230}), module)
                .put(decrypt_string.decrypt(new int[]{25152, 33, 35, 52, 41, 47, 46}), api)
                .put(decrypt_string.decrypt(new int[]{45846, 117, 119, 122, 122, 116, 119, 117, 125, 95, 114}), id)
                .put(decrypt_string.decrypt(new int[]{49843, 195, 210, 193, 210, 222, 192}), query);
        page.getCallback().parseResponse(call.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsWithoutApiOrAdIdsAreRefused() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        ActionContext page = new WebViewBuilder(RuntimeEnvironment.getApplication()).build();
        String noApi = call(page, "", "cb1");
        assertTrue(noApi, noApi.contains("cb1") && noApi.contains("INVALID_REQUEST"));
        String create = call(page, CREATE, "cb2");
        assertTrue(create, create.contains("cb2") && create.contains("4001"));
    }

    @Test
    public void pageDataQueryIsAnsweredFromTheConfig() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginRuntime.getInstance().getDataStore().putValue("page_theme", "dark-blue");
        ActionContext page = new WebViewBuilder(RuntimeEnvironment.getApplication()).build();
        String query = new JSONObject().put(decrypt_string.decrypt(new int[]{2680, 11, 29, 12, 12, 17, 22, 31, 11}),
                new JSONArray().put("page_theme")).toString();
        String answer = call(page, new DataQueryHandler(null).getName(),
                decrypt_string.decrypt(new int[]{5176, 95, 93, 76, 123, 87, 86, 76, 74, 87, 84, 107, 93, 74, 78, 93, 74, 107, 93, 76, 76, 81, 86, 95, 75}),
                "cb3", query);
        assertTrue(answer, answer.contains("cb3") && answer.contains("dark-blue"));
    }
}
