package com.qq.e.comm.plugin.reflect;

import com.qq.e.comm.dynamic.DynamicHost;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutPresenter;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.dl.layout.container.ComponentContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connects a rendered ad layout to its script in the script engine host: bound data and started
 * animations go to the script, plugin calls are evaluated there, and the script's biz object
 * hears the timer. There is no controller when no script host is available.
 */
public class BizController {
    static final int HOST_KIND_LAYOUT = 2;

    /** Where the layout sends its bound data and the animations it starts. */
    public interface DataHandler {
        void onBindData(JSONObject data);

        void onStartAnimation(String key);
    }

    private final DynamicHost host;
    private final DataHandler dataHandler = new DataHandler() {
        @Override
        public void onBindData(JSONObject data) {
            host.evaluate("onBindData(" + data + ")");
        }

        @Override
        public void onStartAnimation(String key) {
            host.evaluate("onStartAnimation(" + JSONObject.quote(key) + ")");
        }
    };

    private BizController(DynamicHost host) {
        this.host = host;
    }

    /** Null when the script engine host is not available on this device. */
    public static BizController create(DynamicLayoutPresenter presenter, ComponentContext context, AdData2 data, AdRequestItem adSlot) {
        DynamicHost host = DynamicHost.obtain(HOST_KIND_LAYOUT);
        if (host == null || !host.isAvailable()) {
            return null;
        }
        return new BizController(host);
    }

    public DataHandler getDataHandler() {
        return dataHandler;
    }

    public Object invoke(String event, String duration, Object... args) {
        JSONArray params = new JSONArray();
        params.put(duration);
        if (args != null) {
            for (Object arg : args) {
                params.put(JSONObject.wrap(arg));
            }
        }
        String list = params.toString();
        return host.evaluate(event + "(" + list.substring(1, list.length() - 1) + ")");
    }

    public void onTimerTick(long position) {
        host.evaluate("onTimerTick(" + position + ")");
    }

    /** The biz object the script exposes, or null when it exposes none. */
    public IGDTBiz getBiz() {
        Object biz = host.evaluate("biz");
        return biz instanceof IGDTBiz ? (IGDTBiz) biz : null;
    }

    public void destroy() {
        host.release();
    }
}
