/*
 * Collects the settings for a bridge client; its package-private fields are read directly by
 * BaseBridge.init and WebViewBridge.attach rather than through getters. Setters return this for
 * chaining, and build runs validate before handing the builder to ComponentClient. The two
 * constructors differ only in whether a Serializer source is set, with their own default tag and
 * scene strings.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.webview.Serializer;
import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

public class RequestBuilder {

    String tag;
    Serializer source;
    BaseBridge callback;
    JsonParser2 strategy;
    Context context;
    String scene;
    /**
     * Insertion-ordered sets, so duplicates are ignored and the original order is kept.
     */
    final Set<String> allowedNames = new LinkedHashSet<>();
    final Set<String> allowedMethods = new LinkedHashSet<>();
    Disposable provider;
    Monitor logger;
    RuleConfig.Options metrics;

    boolean built;
    boolean async;
    boolean skipInit;

    boolean inline;

    boolean strict;

    RequestBuilder() {
        // The default tag is used as the JavaScript interface name and scene becomes the bridge
        // name that findHandler compares certificates against.
        tag = decrypt_string.decrypt(new int[]{
                58663, 110, 98, 116, 109, 116, 101, 85,
                78, 67, 64, 66});
        scene = decrypt_string.decrypt(new int[]{
                22807, 127, 120, 100, 99});
    }

    RequestBuilder(Serializer listener) {
        tag = decrypt_string.decrypt(new int[]{
                23577, 80, 92, 74, 83, 74, 91, 107,
                112, 125, 126, 124});
        scene = decrypt_string.decrypt(new int[]{
                10541, 69, 66, 94, 89});
        source = listener;
    }

    public RequestBuilder setCallback(BaseBridge callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setStrategy(Source2 strategy) {
        // The wrapper is what BaseBridge.put uses to serialize objects, and validate rejects a
        // builder where it was never set.
        this.strategy = JsonParser2.of(strategy);
        return this;
    }

    public RequestBuilder setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public RequestBuilder setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public RequestBuilder markBuilt() {
        // Only sets the flag; nothing else in this class reads it.
        built = true;
        return this;
    }

    public ComponentClient build() {
        validate();
        return new ComponentClient(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Throws when there is no source, skipInit is off and there is no callback; when a source is
     * set but the tag is empty; or when no strategy was given. For example, a builder with a
     * source and strategy but setTag("") fails.
     */
    private void validate() {
        if ((source == null && !skipInit && callback == null) ||
                (TextUtils.isEmpty(tag) && source != null) ||
                strategy == null) {
            throw new IllegalArgumentException
                    (decrypt_string.decrypt(new int[]{
                            33259, 185, 142, 154, 158, 142, 152, 159,
                            142, 143, 203, 138, 153, 140, 158, 134, 142,
                            133, 159, 152, 203, 138, 153, 142, 133, 204,
                            159, 203, 152, 142, 159, 203, 155, 153, 132,
                            155, 142, 153, 135, 146, 203, 156, 131, 142,
                            133, 203, 137, 158, 130, 135, 143, 130, 133,
                            140, 203, 161, 152, 169, 153, 130, 143, 140,
                            142, 197}));
        }
    }
}
