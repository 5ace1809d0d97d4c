package com.bytedance.sdk.openadsdk.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.pipeline.config.ErrorHandler;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEvent;
import com.bytedance.sdk.openadsdk.core.lb.download.events.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's download request creates the ad's download task and hands it to the host's download bridge;
 * the progress the host reports comes back to the page's listener; resuming binds it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManager2Test {

    /** Installs a host download bridge that records what each download request (type 5) hands it. */
    private static List<Object> recordHostDownloads() {
        final List<Object> handed = new ArrayList<>();
        SdkManager.getInstance().setBridge(0, new Bridge() {
            @Override
            public <T> T call(int type, ValueSet values, Class<T> cls) {
                ParamBuilder<?, ?> params = values == null ? null : values.objectValue(0, ParamBuilder.class);
                if (type == 5 && params != null) {
                    handed.addAll(params.asMap().values());
                }
                return cls == Boolean.class ? cls.cast(Boolean.FALSE) : null;
            }

            @Override
            public ValueSet values() {
                return null;
            }
        });
        return handed;
    }

    @Test
    public void downloadTaskIsHandedToTheHostAndItsProgressComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        final List<Object> handed = recordHostDownloads();
        final List<JSONObject> events = new ArrayList<>();
        DownloadManager2 manager = DownloadManager2.create((name, params) -> events.add(params), new AdModel(), false);
        // The page's ad object under the keys DownloadManager2 reads (hidden names, not decoded).
        JSONObject ad = new JSONObject().put(decrypt_string.decrypt(new int[]{5983, 59, 48, 40, 49, 51, 48, 62, 59, 0, 42, 45, 51}), "task-7")
                .put(decrypt_string.decrypt(new int[]{36754, 251, 246}), "1007");
        manager.startDownload(app, new JSONObject().put(decrypt_string.decrypt(new int[]{747, 143, 138, 159, 138}), ad),
                "com.example.game", 1, false, false);

        DownloadStatusReporter task = null;
        for (Object value : handed) {
            if (value instanceof DownloadStatusReporter) {
                task = (DownloadStatusReporter) value;
            }
        }
        assertNotNull(task);
        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 200;
        info.currentBytes = 50;
        task.onDownloadActive(info, 25);
        assertEquals(3, task.getStatus());
        assertEquals(1, events.size());

        // Pausing and resuming the page's downloads binds the task to the host again (its status update).
        int handedBefore = handed.size();
        manager.pauseAll();
        manager.resumeAll();
        assertTrue(handed.size() > handedBefore);

        // A click on the ad runs its download request as the service config that the pipeline settings (ConfigLoader
        // hands them to ErrorHandler) name for it; no component serves it here, and the click's report carries the
        // config's id. Config keys, the request's name and the report's label are hidden: same arrays, not decoded.
        String service = decrypt_string.decrypt(new int[]{52576, 3, 12, 9, 3, 11, 37, 22, 5, 14, 20});
        ErrorHandler.instance.update(new JSONObject().put("pipeline", new JSONObject().put(decrypt_string.decrypt(new int[]{16134, 99, 112, 99, 104, 114, 117}),
                new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{60437, 123, 116, 120, 112}), service)
                        .put(decrypt_string.decrypt(new int[]{60251, 43, 58, 41, 58, 54, 40}), new JSONObject())))));
        String label = decrypt_string.decrypt(new int[]{580, 49, 39, 44, 37, 45, 42, 27, 33, 50, 33, 42, 48, 27, 48, 54, 37, 39, 47, 33, 54});
        List<String> reports = new ArrayList<>();
        AutoService.register(StatsEventListener.class, (type, entry) -> {
            if (label.equals(type)) reports.add(((AdEvent) entry.getLoader()).getJson().toString());
        });
        manager.handleAdAction(app, new JSONObject().put(decrypt_string.decrypt(new int[]{47143, 67, 70, 83, 70}), ad), null, "com.example.game");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains(service));
        SdkManager.getInstance().setBridge(0, null);
    }

    @Test
    public void downloadProgressIsStillReportedToThePageAfterTheAdIsClicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        final List<Object> handed = recordHostDownloads();
        final List<JSONObject> events = new ArrayList<>();
        DownloadManager2 manager = DownloadManager2.create((name, params) -> events.add(params), new AdModel(), false);
        JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{747, 143, 138, 159, 138}), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{5983, 59, 48, 40, 49, 51, 48, 62, 59, 0, 42, 45, 51}), "task-8")
                .put(decrypt_string.decrypt(new int[]{36754, 251, 246}), "1008"));
        manager.startDownload(app, data, "com.example.game", 1, false, false);
        DownloadStatusReporter task = null;
        for (Object value : handed) {
            if (value instanceof DownloadStatusReporter) {
                task = (DownloadStatusReporter) value;
            }
        }
        assertNotNull(task);
        // The click on the ad runs the registered download's action; its progress still reaches the page.
        manager.handleAdAction(app, new JSONObject().put(decrypt_string.decrypt(new int[]{47143, 67, 70, 83, 70}),
                data.getJSONObject(decrypt_string.decrypt(new int[]{747, 143, 138, 159, 138}))), null, "com.example.game");
        int before = events.size();
        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 200;
        info.currentBytes = 80;
        task.onDownloadActive(info, 40);
        assertEquals(before + 1, events.size());
        SdkManager.getInstance().setBridge(0, null);
    }
}
