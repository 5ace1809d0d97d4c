package com.qq.e.dl.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.PropertyValue;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.config.ComponentInfo;
import com.qq.e.dl.factory.container.ContainerWidget;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.layout.container.ContainerView;
import com.qq.e.dl.template.TemplateCache;
import com.qq.e.dl.util.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * T10: a template JSON rendered into views and bound to ad data. Template keys, type names and the
 * expression marker are the texts the string runtime gives for the engine's own arrays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateRenderTest {
    private static final String NODE_TYPE_KEY = decrypt_string.decrypt(new int[]{58278, 151});
    private static final String TEXT_TYPE = decrypt_string.decrypt(new int[]{27870, 237});
    private static final String TEXT_ATTR = decrypt_string.decrypt(new int[]{37151, 40, 46});
    private static final String DATA_KEY = decrypt_string.decrypt(new int[]{51012, 96, 63});

    private final Context context = engineContext();

    /** Answers the engine's display-metrics lookup under whatever service name it asks for. */
    public static Context engineContext() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
    }

    /** The plugin runtime is started before any template renders, as the plugin does. */
    @Before
    public void startRuntime() {
        PluginRuntime.getInstance().start(context, new JSONObject());
    }

    private ComponentContext render(String template) throws Exception {
        TemplateCache cache = new TemplateCache();
        ComponentInfo info = cache.parse("card", template);
        assertNotNull(info);
        assertEquals(0, cache.getLastError());
        return new ComponentFactory().createRootView(new DlContext(context), info);
    }

    @Test
    public void textNodeRendersItsLiteralAndThenTheBoundAdData() throws Exception {
        ComponentContext literal = render(new JSONObject().put(NODE_TYPE_KEY, TEXT_TYPE)
                .put(TEXT_ATTR, "Install").toString());
        assertTrue(literal.getRootView() instanceof TextView);
        assertEquals("Install", ((TextView) literal.getRootView()).getText().toString());

        ComponentContext bound = render(new JSONObject().put(NODE_TYPE_KEY, TEXT_TYPE)
                .put(TEXT_ATTR, "Play ${" + DATA_KEY + "}").toString());
        View view = bound.getRootView();
        assertEquals("", ((TextView) view).getText().toString());
        bound.applyLayoutJson(new JSONObject().put(DATA_KEY, "Game X"));
        assertEquals("Play Game X", ((TextView) view).getText().toString());
    }

    @Test
    public void badTemplatesAndUnknownTypesRenderNothing() throws Exception {
        TemplateCache cache = new TemplateCache();
        assertNull(cache.parse("bad", "{not json at all"));
        assertEquals(100, cache.getLastError());
        assertNull(cache.parse("empty", "{\"a\" : {}}"));
        assertEquals(102, cache.getLastError());
        assertNull(cache.get("bad"));
        // A node whose checked value is present and not 2 is refused.
        assertNull(cache.parse("v3", new JSONObject().put(NODE_TYPE_KEY, TEXT_TYPE)
                .put(decrypt_string.decrypt(new int[]{54200, 139, 128}), 3).toString()));
        assertEquals(104, cache.getLastError());

        ComponentInfo unknown = cache.parse("x", new JSONObject().put(NODE_TYPE_KEY, "no-such-type").toString());
        assertNull(new ComponentFactory().createRootView(new DlContext(context), unknown));
    }

    @Test
    public void namedAnimationPlaysAndSeeksOnTheRenderedView() throws Exception {
        ContainerView container = (ContainerView) render(new JSONObject().put(NODE_TYPE_KEY, TEXT_TYPE).toString());
        ActionInfo.Builder fade = new ActionInfo.Builder();
        fade.target = "tap";
        fade.type = 1;
        fade.params = new JSONArray().put(0.2).put(1);
        fade.duration = 100;
        fade.repeatCount = 0;
        container.getBindings().schedule(new ActionInfo[]{fade.build()}, container.getComponent());
        container.getBindings().build2();

        View view = container.getRootView();
        container.applyBinding("tap", new PropertyValue(0.5F));
        assertEquals(0.6F, view.getAlpha(), 0.01F);
        container.bindByName("tap");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1F, view.getAlpha(), 0.01F);
        assertNull(container.getPropertyHandler("other"));
    }

    /** A host component as the plugin writes them: made by createComponent, its view bound through bind. */
    static class EventProbe extends BaseComponentView<TextView> {
        final List<String> events = new ArrayList<>();

        EventProbe(DlContext ctx) {
            super(ctx);
        }

        @Override
        protected TextView create(DlContext ctx) {
            return new ProbeView(ctx.getContext());
        }

        @Override
        public void onEvent(String eventId, JSONObject params) {
            events.add(eventId + params.optInt("n"));
        }
    }

    static class ProbeView extends TextView implements ComponentHost<EventProbe> {
        EventProbe owner;

        ProbeView(Context context) {
            super(context);
        }

        @Override
        public void bind(EventProbe component) {
            owner = component;
        }
    }

    @Test
    public void hostComponentIsBuiltBoundAndReachedByDispatchedEvents() throws Exception {
        ComponentFactory factory = new ComponentFactory();
        factory.registerCreator("probe", new Component.ComponentFactory() {
            @Override
            public Component createComponent(DlContext ctx) {
                return new EventProbe(ctx);
            }
        });
        ComponentInfo info = new TemplateCache().parse("p", new JSONObject().put(NODE_TYPE_KEY, "probe").toString());
        ComponentContext host = factory.createRootView(new DlContext(context), info);
        ProbeView view = (ProbeView) host.getRootView();
        assertSame(((ContainerView) host).getComponent(), view.owner);
        host.dispatchEvent("close", new JSONObject().put("n", 1));
        assertEquals(Collections.singletonList("close1"), view.owner.events);
    }

    @Test
    public void screenWidthAndHeightAreThoseOfThePortraitDisplay() {
        ScreenUtil.refresh(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, ScreenUtil.getScreenWidth());
        assertEquals(metrics.heightPixels, ScreenUtil.getScreenHeight());
    }

    @Test
    public void containerWithoutOwnViewIsDrawnByTheRootView() throws Exception {
        final List<String> drawn = new ArrayList<>();
        ComponentFactory factory = new ComponentFactory();
        factory.registerCreator("canvas", new Component.ComponentFactory() {
            @Override
            public Component createComponent(DlContext ctx) {
                return new ContainerWidget(ctx) {
                    @Override
                    public int getMeasuredWidth() {
                        return 10;
                    }

                    @Override
                    public int getMeasuredHeight() {
                        return 10;
                    }

                    @Override
                    public void onDraw(Canvas canvas) {
                        drawn.add("canvas");
                    }
                };
            }
        });
        ComponentInfo info = new TemplateCache().parse("c", new JSONObject().put(NODE_TYPE_KEY, "canvas").toString());
        FrameLayout parent = new FrameLayout(context);
        parent.addView(factory.createRootView(new DlContext(context), info).getRootView());
        parent.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 10, 10);
        parent.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(Collections.singletonList("canvas"), drawn);
    }
}
