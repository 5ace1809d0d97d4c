package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.config.ComponentInfo;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentFactory;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.layout.container.ContainerView;
import com.qq.e.dl.template.TemplateCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * T10 (the plugin's side): an interaction widget the manager registers, rendered from a template by
 * the engine; its sensor reading fires the node's event to the layout's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InteractionWidgetTest {
    private static final String NODE_TYPE_KEY = decrypt_string.decrypt(new int[]{58278, 151});

    /** Answers the engine's display-metrics lookup under whatever service name it asks for. */
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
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

    @Before
    public void startRuntime() {
        PluginRuntime.getInstance().start(context, new JSONObject());
    }

    @Test
    public void renderedShakeWidgetFiresOnAStrongShakeAtMostOnceASecond() throws Exception {
        ComponentFactory factory = new ComponentFactory();
        factory.registerCreator("shake", new ShakeWidget.Factory());
        ComponentInfo info = new TemplateCache().parse("s", new JSONObject().put(NODE_TYPE_KEY, "shake").toString());
        ContainerView host = (ContainerView) factory.createRootView(new DlContext(context), info);
        assertTrue(host.getComponent() instanceof ShakeWidget);
        ShakeWidget widget = (ShakeWidget) host.getComponent();

        final List<String> fired = new ArrayList<>();
        widget.setListener(new Component.ComponentListener() {
            @Override
            public void onComponentClick(Component component, ComponentAttribute data) {
                fired.add(data.name);
            }
        });

        widget.onReading(new float[]{0f, 0f, 9.8f}, 1000L);
        assertEquals(0, fired.size());
        widget.onReading(new float[]{25f, 0f, 9.8f}, 2000L);
        assertEquals(1, fired.size());
        widget.onReading(new float[]{25f, 0f, 9.8f}, 2500L);
        assertEquals(1, fired.size());
        widget.onReading(new float[]{0f, 30f, 0f}, 3000L);
        assertEquals(2, fired.size());

        // A tap on the widget fires the same event.
        widget.getView().performClick();
        assertEquals(3, fired.size());
    }
}
