package com.bytedance.sdk.component.engine;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.engine.annotation.ComponentMeta;
import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.component.engine.executor.RequestExecutor;
import com.bytedance.sdk.component.engine.node.Interceptor2;
import com.bytedance.sdk.component.engine.node.LoadCallback;
import com.bytedance.sdk.component.engine.node.NodeListener;
import com.bytedance.sdk.component.engine.node.RequestNode;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.core.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request chain's executor (job 41's plumbing): a request goes to the component registered
 * under its host, with its params bound into the component's annotated fields; an unknown host fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestExecutorTest {

    @ComponentMeta
    public static class PriceComponent implements Component {
        @FieldBinding(key = "count")
        int count;
        @FieldBinding
        String mItemName;

        @Override
        public boolean handle(Map<String, Object> params, Map<String, Object> result, NetworkRequest2 request) {
            result.put("text", count + " x " + mItemName);
            return count > 0;
        }
    }

    @Test
    public void routesByHostAndBindsParams() {
        RequestExecutor executor = RequestExecutor.getInstance();
        executor.register("price", new PriceComponent());
        final List<String> seen = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess() {
                seen.add("success");
            }

            @Override
            public void onFailure() {
                seen.add("failure");
            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put("count", 3);
        params.put("item_name", "apple");
        NetworkRequest2 request = new NetworkRequest2(new StringBuilder(), null, params);
        request.addNode(new RequestNode() {
            @Override
            public NodeListener getListener() {
                return new NodeListener() {
                    @Override
                    public void onStart(NetworkRequest2 r, Map<String, Object> p) {
                    }

                    @Override
                    public void onEnd(NetworkRequest2 r, Map<String, Object> result) {
                        seen.add(String.valueOf(result.get("text")));
                    }

                    @Override
                    public void onSuccess(NetworkRequest2 r) {
                    }

                    @Override
                    public void onFailure(NetworkRequest2 r, String message) {
                    }
                };
            }

            @Override
            public Interceptor2 getInterceptor() {
                return null;
            }
        });
        executor.execute("price", request, callback);
        executor.execute("unknown", request, callback);

        List<String> expected = new ArrayList<>();
        expected.add("3 x apple");
        expected.add("success");
        expected.add("failure");
        assertEquals(expected, seen);
    }
}
