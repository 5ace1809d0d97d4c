package com.bytedance.sdk.openadsdk.core.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ExpressTemplate;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.CacheEntry;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressCache;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An express ad view joins the renders: an ad carrying its ugeno template data renders
 * through the ugeno renderer; any other goes through the render chain (dynamic render, web render)
 * and ends at the backup view when neither renders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeExpressViewTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private NativeExpressView view(boolean dynamicRender, AdModel ad) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(page.getApplication());
        AdContextHolder.setContext(page);
        AdFetchConfig slot = new AdFetchConfig.Builder().setCodeId("901").setExpressSize(320, 100).build();
        NativeExpressView view = new NativeExpressView(dynamicRender, page, ad, slot, "901", false);
        view.setBackupListener(new BackupListener() {
            @Override
            public boolean onRenderBackup(ViewGroup container, int backupType) {
                events.add("backup");
                return true;
            }
        });
        view.setExpressInteractionListener(new ExpressInteractionListener() {
            @Override
            public void onClicked(View v, int type) {
            }

            @Override
            public void onRenderFail(View v, String msg, int code) {
                events.add("fail " + code);
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {
                events.add("rendered " + (int) width + "x" + (int) height);
            }
        });
        return view;
    }

    private void awaitOutcome(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void expressAdTriesTheDynamicThenTheWebRenderBeforeItsBackup() throws Exception {
        AdModel ad = new AdModel();
        ad.setTimeout(500);
        ExpressTemplate basic = new ExpressTemplate();
        basic.setTemplateData(new JSONObject().put("root", "box"));
        ad.setBasicTemplate(basic);
        ExpressTemplate express = new ExpressTemplate();
        express.setTemplateUrl("about:blank");
        express.setTemplateData(new JSONObject().put("template", "t"));
        ad.setExpressTemplate(express);
        NativeExpressView view = view(true, ad);

        long start = System.currentTimeMillis();
        view.render();
        awaitOutcome(2);

        // The dynamic render stops where its parser reads the render data under other hidden keys than
        // the builder wrote, and the page never reports a result: each runs to the ad's 500 ms timeout.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals("[backup, rendered 320x100]", events.toString());
        view.destroy();
    }

    @Test
    public void adCarryingTemplateDataRendersThroughTheUgenoRenderer() throws Exception {
        AdModel ad = new AdModel();
        ad.setTitle("Puzzle Quest"); // the template's material key
        ad.setClickId("click-1");
        ad.setCreativeId("creative-1");
        ad.setChannel(1);
        ad.setTemplateData(new JSONObject());
        // The ugeno template as the express cache holds it for this ad (the key as the renderer reads it;
        // the SDK's own writer joins its key with a differently hidden separator).
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}), "Text")
                .put(decrypt_string.decrypt(new int[]{18575, 230, 235}), "title")
                .put("text", "Play now");
        String key = "click-1" + decrypt_string.decrypt(new int[]{34263, 136}) + decrypt_string.decrypt(new int[]{25741, 225, 253, 210}) + 1;
        CacheEntry entry = new CacheEntry().setId(key).setMd5("creative-1")
                .setData(new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node).toString());
        Method save = NativeExpressCache.class.getDeclaredMethod("saveTemplate", CacheEntry.class, boolean.class);
        save.setAccessible(true);
        save.invoke(NativeExpressCache.getInstance(), entry, true);
        NativeExpressView view = view(false, ad);

        view.render();
        awaitOutcome(1);

        assertEquals("[rendered 320x100]", events.toString());
        View text = view.getChildAt(view.getChildCount() - 1);
        assertTrue(text instanceof TextView);
        assertEquals("Play now", ((TextView) text).getText().toString());
        view.destroy();
    }
}
