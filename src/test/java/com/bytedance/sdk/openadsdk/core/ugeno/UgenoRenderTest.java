package com.bytedance.sdk.openadsdk.core.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bytedance.adsdk.ugeno.animation2.NodeTree;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.report.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.interaction.UGenoEngine;
import com.bytedance.sdk.openadsdk.core.ugeno.interaction.UGenoRenderer;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** A ugeno template naming the SDK's video widget renders into native views through UGenoEngine. */
@RunWith(RobolectricTestRunner.class)
public class UgenoRenderTest {

    private static JSONObject template(String type) throws Exception {
        // The root node under the tree's first key, its type under the node's type key (as NodeTree reads them).
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}), type)
                .put(decrypt_string.decrypt(new int[]{18575, 230, 235}), "video")
                .put("src", "file:///sdcard/ad.mp4");
        return new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node);
    }

    private static BaseWidget<View> render(String type, AtomicReference<String> failure) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<BaseWidget<View>> root = new AtomicReference<>();
        final long[] successes = {0};
        UGenoEngine engine = new UGenoEngine(context, new RenderCallback() {
            @Override
            public void onRenderStart() {
            }

            @Override
            public void onRenderSuccess(long costMillis) {
                successes[0]++;
            }

            @Override
            public void onRenderFail(int code, String message) {
            }
        }, "slot", 1);
        engine.render(template(type), new JSONObject(), new com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback() {
            @Override
            public void onSuccess(BaseWidget<View> result) {
                root.set(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        assertEquals(root.get() == null ? 0 : 1, successes[0]);
        return root.get();
    }

    @Test
    public void videoTemplateRendersThePlayingVideoWidget() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        BaseWidget<View> root = render("Video", failure);
        assertNotNull(failure.get(), root);
        assertTrue((Object) root instanceof VideoComponent);
        VideoComponent video = (VideoComponent) (Object) root;
        assertTrue(video.getView() instanceof FrameLayout);
        assertTrue(((FrameLayout) video.getView()).getChildAt(0) instanceof VideoView);

        // Auto-play starts the named video; the toggle pauses it; the bound process state follows.
        ProcessState state = new ProcessState();
        video.bindProcessState(state);
        video.setMute(true);
        video.setAutoPlay(true);
        assertTrue(video.isPlaying());
        assertTrue(state.isPlaying);
        assertTrue(state.loaded);
        video.togglePlay();
        assertFalse(video.isPlaying());
        assertFalse(state.isPlaying);
        assertTrue(video.isMute());
    }

    @Test
    public void unknownWidgetTypeFailsTheRender() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        BaseWidget<View> root = render("NoSuchWidget", failure);
        assertEquals(null, root);
        assertEquals("-1 template built no widget", failure.get());
    }

    /** A children array holding a plain string besides a child node still builds the tree, with the node as the only child. */
    @Test
    public void nonObjectChildEntryIsSkipped() throws Exception {
        String typeKey = decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41});
        JSONObject node = new JSONObject().put(typeKey, "Video")
                .put(decrypt_string.decrypt(new int[]{5616, 147, 152, 153, 156, 148, 130, 149, 158}),
                        new JSONArray().put("note").put(new JSONObject().put(typeKey, "Video")));
        NodeTree tree = new NodeTree(new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node), new JSONObject());
        assertEquals(1, tree.buildRoot().getChildren().size());
    }

    /** A node merged with extra JSON gets the merged list in its attrs on every build, one entry each time. */
    @Test
    public void mergedExtraListIsInTheAttrsAndDoesNotGrow() throws Exception {
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}), decrypt_string.decrypt(new int[]{34933, 54, 0, 6, 1, 26, 24, 54, 26, 24, 5, 26, 27, 16, 27, 1}))
                .put(decrypt_string.decrypt(new int[]{50186, 126, 107, 120, 109, 111, 126, 67, 110}), "card")
                .put(decrypt_string.decrypt(new int[]{40351, 235, 254, 237, 248, 250, 235, 207, 237, 240, 239, 236}), new JSONObject().put("color", "red"));
        NodeTree tree = new NodeTree(new JSONObject().put(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}), node),
                new JSONObject(), new JSONObject().put("card", "{}"));
        tree.buildRoot();
        JSONArray merged = tree.buildRoot().getAttrs().getJSONArray(decrypt_string.decrypt(new int[]{21071, 44, 39, 38, 35, 43, 61, 42, 33}));
        assertEquals(1, merged.length());
        assertEquals("red", merged.getJSONObject(0).getString("color"));
    }

    /** An ad without material whose icon string is a plain address ends the render with a failure both parties hear. */
    @Test
    public void iconStringThatIsNotJsonFailsTheRender() throws Exception {
        AdModel ad = new AdModel();
        ad.setChannel(4);
        ad.setTitle("Game");
        ad.setIconUrl("https://example.com/icon.png");
        final CountDownLatch done = new CountDownLatch(2);
        final AtomicInteger code = new AtomicInteger();
        UGenoRenderer renderer = new UGenoRenderer(null, new FrameLayout(RuntimeEnvironment.getApplication()), new RenderCallback() {
            @Override
            public void onRenderStart() {
            }

            @Override
            public void onRenderSuccess(long costMillis) {
            }

            @Override
            public void onRenderFail(int code, String message) {
                done.countDown();
            }
        }, ad, "slot", 1, null);
        renderer.setListener(new RenderListener() {
            @Override
            public void onRenderSuccess(View view) {
            }

            @Override
            public void onRenderFail(int failCode) {
                code.set(failCode);
                done.countDown();
            }
        });
        renderer.load();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(-3, code.get());
    }
}
