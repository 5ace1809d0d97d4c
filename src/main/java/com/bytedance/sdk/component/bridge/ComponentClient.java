/*
 * Builds a bridge client from a RequestBuilder and forwards value puts and handler or task-factory
 * registrations to its dispatcher until finish is called. The constructor picks the dispatcher,
 * initialises it with the options and an optional cached RuleStore, and records the options'
 * provider for disposal. After finish, each put or register goes through checkNotClosed, which
 * throws only when Logger2 is enabled and otherwise lets the call reach the destroyed dispatcher.
 */
package com.bytedance.sdk.component.bridge;

import com.bytedance.sdk.component.webview.Serializer;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ComponentClient {
    /**
     * Static and shared by every client; when set, inline clients look up their RuleStore in it by
     * scene, otherwise init receives a null factory.
     */
    static JsObjectCache taskFactory;

    private final RequestBuilder options;
    private final Serializer serializer;
    private final BaseBridge dispatcher;
    private final List<Disposable> tasks = new ArrayList<>();

    private volatile boolean closed = false;
    private Listener listener;

    ComponentClient(RequestBuilder jsb) {
        RuleStore factory = null;
        this.options = jsb;
        if (options.inline && taskFactory != null) {
            factory = taskFactory.getObject(options.scene);
        }

        // A WebViewBridge is created only when a source is present and no callback bridge was
        // given; in every other case the callback is used as is.
        if (options.source != null) {
            if (options.callback == null) {
                dispatcher = new WebViewBridge();
            } else {
                dispatcher = options.callback;
            }
        } else {
            dispatcher = options.callback;
        }
        dispatcher.init(options, factory);
        this.serializer = options.source;
        tasks.add(options.provider);

        // Both flags are static, so the most recently constructed client decides logging and
        // strict mode for all clients.
        Logger2.setEnabled(options.async);
        LogFormat.setDebug(options.strict);
    }

    public static RequestBuilder builder(Serializer serializer) {
        return new RequestBuilder(serializer);
    }

    public <T> void put(String id, T arg) {
        checkNotClosed();
        dispatcher.put(id, arg);
    }

    public ComponentClient register(String method, Handler2<?, ?> handler) {
        return register(method, null, handler);
    }

    /**
     * The handler is stored under token; the two-argument overload passes the method name as
     * token, so register("a", h) stores h under "a".
     */
    public ComponentClient register(String token, String method, Handler2<?, ?> handler) {
        checkNotClosed();
        dispatcher.handler.register(token, handler);
        if (listener != null) {
            listener.onRegister(token);
        }
        return this;
    }

    public ComponentClient register(String method, Task.Factory factory) {
        return register(method, null, factory);
    }

    /** The names the web handlers register their task factories under; same as register(method, factory). */
    public ComponentClient registerFactory(String method, Task.Factory factory) {
        return register(method, factory);
    }

    public ComponentClient registerTask(String method, Task.Factory factory) {
        return register(method, factory);
    }

    public ComponentClient registerTaskFactory(String method, Task.Factory factory) {
        return register(method, factory);
    }

    public ComponentClient register(String token, String method, Task.Factory factory) {
        checkNotClosed();
        dispatcher.handler.register(token, factory);
        if (listener != null) {
            listener.onRegister(token);
        }
        return this;
    }


    /**
     * A second call returns at once. The dispatcher is destroyed before closed is set, so if
     * destroy throws, the client stays open and nothing is disposed.
     */
    public void finish() {
        if (closed) {
            return;
        }
        dispatcher.destroy();
        closed = true;
        for (Disposable disposable : tasks) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    private void checkNotClosed() {
        if (closed) {
            int[] s = {0xE443, 0x9, 0x30, 0x1, 0x31, 0x2A, 0x27, 0x24, 0x26, 0x71, 0x63, 0x2A, 0x30,
                    0x63, 0x22, 0x2F, 0x31, 0x26, 0x22, 0x27, 0x3A, 0x63, 0x31, 0x26, 0x2F,
                    0x26, 0x22, 0x30, 0x26, 0x27, 0x62, 0x62, 0x62};
            Logger2.throwIfEnabled(
                    new IllegalStateException(decrypt_string.decrypt(s)));
        }
    }

}
