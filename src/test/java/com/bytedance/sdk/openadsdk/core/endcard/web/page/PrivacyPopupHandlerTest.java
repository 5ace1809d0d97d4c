package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.component.engine.executor.RequestExecutor;
import com.bytedance.sdk.component.engine.node.Interceptor2;
import com.bytedance.sdk.component.engine.node.LoadCallback;
import com.bytedance.sdk.component.engine.node.NodeListener;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.PrimaryNode;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The privacy request opens the delegate page, which shows the app's privacy text and hands the user's answer back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPopupHandlerTest {

    @Test
    public void privacyPopupShowsTheTextAndReportsTheAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        final List<String> answers = new ArrayList<>();
        showPopup(popupParams(host, answers));

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(TTDelegateActivity.class, page).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Example Game privacy policy", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[confirm]", answers.toString());
    }

    /** After the SDK's start, the answer's event (the handler's confirm_event) reaches the SDK's event log. */
    @Test
    public void answersEventReachesTheEventLogAfterTheSdkStart() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "5001", "app", false);
        final List<String> events = new ArrayList<>();
        AutoService.register(StatsEventListener.class, (type, entry) -> events.add(type));
        final List<String> answers = new ArrayList<>();
        Map<String, Object> params = popupParams(app, answers);
        params.put("confirm_event", "privacy_confirm");
        showPopup(params);
        AdDelegateLauncher.notifySuccess("1011");
        assertEquals("[confirm]", answers.toString());
        assertEquals("[privacy_confirm]", events.toString());
    }

    /** A function description request without an ad model still hands the user's answer back. */
    @Test
    public void functionDescAnswerWithoutAnAdModelReachesTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        final List<String> answers = new ArrayList<>();
        Map<String, Object> params = popupParams(host, answers);
        params.remove("material_meta");
        params.put("function_desc_popup_listener", params.remove("privacy_popup_listener"));
        AdRuntimeUtils.registerComponents();
        RequestExecutor.getInstance().execute(decrypt_string.decrypt(new int[]{27449, 93, 92, 74, 90, 102, 73, 86, 73, 76, 73}),
                new NetworkRequest2(new StringBuilder(), null, params), null);
        AdDelegateLauncher.notifySuccess("1011");
        assertEquals("[confirm]", answers.toString());
    }

    /** A page launch that starts its activity tells the request's listener so, with the launch's success flag. */
    @Test
    public void launchedPageStartCarriesTheSuccessFlag() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("context", host);
        params.put("material_meta", new AdModel());
        params.put("interaction_type", 0);
        final String flag = decrypt_string.decrypt(new int[]{7713, 72, 82, 126, 78, 81, 68, 79, 126, 86, 68, 67, 126, 81, 64, 70, 68});
        final List<Object> started = new ArrayList<>();
        NetworkRequest2 request = new NetworkRequest2(new StringBuilder(), null, params);
        request.addNode(new PrimaryNode() {
            @Override public NodeListener getListener() {
                return new NodeListener() {
                    @Override public void onStart(NetworkRequest2 r, Map<String, Object> p) { started.add(p.get(flag)); }
                    @Override public void onEnd(NetworkRequest2 r, Map<String, Object> result) { }
                    @Override public void onSuccess(NetworkRequest2 r) { }
                    @Override public void onFailure(NetworkRequest2 r, String message) { }
                };
            }
            @Override public Interceptor2 getInterceptor() { return null; }
        });
        AdRuntimeUtils.registerComponents();
        RequestExecutor.getInstance().execute(decrypt_string.decrypt(new int[]{17927, 104, 119, 98, 105, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98}),
                request, null);
        assertEquals(TTWebPageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(String.valueOf(started), started.contains(Boolean.TRUE));
    }

    /** A link that no installed app opens is reported as a failed launch. */
    @Test
    public void linkNoAppOpensIsReportedAsFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        shadowOf(host.getApplication()).checkActivities(true);
        Map<String, Object> params = new HashMap<>();
        params.put("context", host);
        params.put("interaction_type", 2);
        params.put("url", "nohandler://page");
        final List<String> results = new ArrayList<>();
        AdRuntimeUtils.registerComponents();
        RequestExecutor.getInstance().execute(decrypt_string.decrypt(new int[]{17927, 104, 119, 98, 105, 88, 107, 102, 105, 99, 110, 105, 96, 88, 119, 102, 96, 98}),
                new NetworkRequest2(new StringBuilder(), null, params), new LoadCallback() {
                    @Override public void onSuccess() { results.add("success"); }
                    @Override public void onFailure() { results.add("failure"); }
                });
        assertEquals("[failure]", results.toString());
    }

    private static Map<String, Object> popupParams(Context context, final List<String> answers) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("ad_id", "1011");
        params.put("material_meta", new AdModel());
        params.put("app_manage_model", "Example Game privacy policy");
        params.put("privacy_popup_listener", new AdDelegateLauncher.Callback2() {
            @Override public void onSuccess() { answers.add("confirm"); }
            @Override public void onFail() { answers.add("deny"); }
            @Override public void onCancel() { answers.add("cancel"); }
        });
        return params;
    }

    private static void showPopup(Map<String, Object> params) {
        // The engine routes the request to the handler by the name it was registered under (hidden, not decoded).
        AdRuntimeUtils.registerComponents();
        RequestExecutor.getInstance().execute(decrypt_string.decrypt(new int[]{44320, 80, 82, 73, 86, 65, 67, 89, 127, 80, 79, 80, 85, 80}),
                new NetworkRequest2(new StringBuilder(), null, params), null);
    }
}
