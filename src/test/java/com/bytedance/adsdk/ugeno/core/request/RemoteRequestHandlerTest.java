package com.bytedance.adsdk.ugeno.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget's action that asks for remote data goes on to the next dispatcher when the request
 * fails. (Keys are the stand-in texts of the hidden names, computed as the program computes them.)
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRequestHandlerTest {

    @Test
    public void actionGoesOnWhenItsRequestFails() throws Exception {
        final List<ActionData> sent = new ArrayList<>();
        RemoteRequestHandler handler = new RemoteRequestHandler(new ActionDispatcher() {
            @Override
            public void dispatchAction(ActionData actionData, Frame frame, Callback2 callback) {
                sent.add(actionData);
            }
        });
        handler.setRequestParams(new JSONObject());
        handler.setVersion(decrypt_string.decrypt(new int[]{50452, 39}));

        // A click whose service no config manager knows, so its request fails at once.
        TextWidget widget = new TextWidget(RuntimeEnvironment.getApplication());
        ActionData click = new ActionData();
        click.setType(1);
        click.setWidget(widget);
        click.setJson(new JSONObject().put(decrypt_string.decrypt(new int[]{32115, 7, 10, 3, 22}), "unknown-service"));
        handler.dispatch(click, widget, widget);

        assertEquals(1, sent.size());
        assertSame(click, sent.get(0));
    }
}
