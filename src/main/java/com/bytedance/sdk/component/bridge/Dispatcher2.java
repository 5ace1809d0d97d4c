/*
 * Routes a bridge call, keyed by its app key, either to a registered handler or to a task factory,
 * after checking the caller URL through a UrlFilter built from the builder's allowed names and
 * methods and a shared RuleStore. Handler2 handlers run at once and their result is returned as
 * JSON. AdExtraInfo handlers get an Invocation instead. Tasks run asynchronously: an empty,
 * unsuccessful Result2 is returned now, and their JSON result is sent later through the BaseBridge
 * callback. A null verdict aborts the call with ErrorException(-1), while a RuleStore
 * configuration error queues the package in pending. reset cancels running tasks, empties both
 * registries and detaches the listener attached in the constructor.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

class Dispatcher2 implements JsObjectCache.ChangeListener {

    private final BaseBridge callback;
    private final UrlFilter filter;
    private final JsonParser2 converter;
    private final Map<String, Operation> handlers = new HashMap<>();
    private final Map<String, Task.Factory> factories = new HashMap<>();
    /**
     * Collects packages whose dispatch hit a RuleStore.ConfigException.
     */
    private final List<TrackInfo> pending = new ArrayList<>();
    /**
     * Passed to UrlFilter.match as its flag for consulting the RuleStore; false means only exempt
     * names, domains and the blocker decide.
     */
    private final boolean inline;
    /**
     * When true, filterRequest returns Verdict.BLOCK without asking the filter at all.
     */
    private final boolean skipFilter;
    private final Monitor monitor;
    /**
     * Tasks started by invokeAsync that have not yet reported back through their callback; reset
     * cancels any still held here.
     */
    private final Set<Task> inFlight = new HashSet<>();

    Dispatcher2(RequestBuilder builder, BaseBridge callback, RuleStore store) {
        this.callback = callback;
        this.converter = builder.strategy;
        this.filter = new UrlFilter(store, builder.allowedNames, builder.allowedMethods);
        // Registers this dispatcher on the shared JsObjectCache held by the filter, if one exists;
        // reset removes it again.
        this.filter.addListener(this);
        this.filter.setBlocker(builder.metrics);
        this.monitor = builder.logger;
        this.inline = builder.inline;
        this.skipFilter = builder.built;
    }

    /**
     * Handlers take precedence over factories for the same key, and a handler that is neither
     * Handler2 nor AdExtraInfo falls through to the factory lookup. Returns null only when the
     * factory registry has no entry for the key.
     */
    Result2 dispatch(TrackInfo pkg, Cancelable cancelable) throws Exception {
        Operation call = handlers.get(pkg.appKey);
        String tag = decrypt_string.decrypt(new int[]{28138, 186, 143, 152, 135, 131, 153, 153, 131, 133, 132, 202, 142, 143, 132, 131, 143, 142, 198, 202, 137, 139, 134, 134, 208, 202});
        try {
            if (call != null) {
                Verdict action = filterRequest(cancelable.url, call);
                // The verdict is stored on the cancelable before the null check, so the caller
                // sees it even when the call is rejected.
                cancelable.verdict = action;
                if (action == null) {
                    if (monitor != null)
                        monitor.report(cancelable.url, (pkg.appKey), 1);
                    Logger2.info(tag + pkg);
                    throw new ErrorException(-1);
                }
                if (call instanceof Handler2) {

                    String info = decrypt_string.decrypt(new int[]{18516, 4, 38, 59, 55, 49, 39, 39, 61, 58, 51, 116, 39, 32, 53, 32, 49, 56, 49, 39, 39, 116, 55, 53, 56, 56, 110, 116}) + pkg;
                    Logger2.info(info);
                    return invokeInline(pkg, (Handler2) call, cancelable);
                } else if (call instanceof AdExtraInfo) {
                    String info = decrypt_string.decrypt(new int[]{50697, 89, 123, 102, 106, 108, 122, 122, 96, 103, 110, 41, 123, 104, 126, 41, 106, 104, 101, 101, 51, 41}) + pkg;
                    Logger2.info(info);
                    return invokeWith(pkg, (AdExtraInfo) call, action);
                }
            }
            Task.Factory factory = factories.get(pkg.appKey);
            if (factory == null) {
                if (monitor != null)
                    monitor.report(cancelable.url, pkg.appKey, 2);
                String msg = decrypt_string.decrypt(new int[]{40380, 238, 217, 223, 217, 213, 202, 217, 216, 156, 223, 221, 208, 208, 134, 156}) + pkg + decrypt_string.decrypt(new int[]{50524, 112, 124, 62, 41, 40, 124, 50, 51, 40, 124, 46, 57, 59, 53, 47, 40, 57, 46, 57, 56, 114});
                Logger2.warn(msg);
                return null;
            }
            Task task = factory.create();
            task.setName(pkg.appKey);
            Verdict action = filterRequest(cancelable.url, task);
            cancelable.verdict = action;
            if (action == null) {
                Logger2.info(tag + pkg);
                // The freshly created task is reset before the rejection is thrown, because it
                // never entered inFlight.
                task.reset();
                throw new ErrorException(-1);
            }
            String info = decrypt_string.decrypt(new int[]{63904, 240, 210, 207, 195, 197, 211, 211, 201, 206, 199, 128, 211, 212, 193, 212, 197, 198, 213, 204, 128, 195, 193, 204, 204, 154, 128}) + pkg;
            Logger2.info(info);
            return invokeAsync(pkg, task, cancelable);
        } catch (RuleStore.ConfigException e) {
            String reason = decrypt_string.decrypt(new int[]{29191, 73, 104, 39, 117, 98, 106, 104, 115, 98, 39, 119, 98, 117, 106, 110, 116, 116, 110, 104, 105, 39, 100, 104, 105, 97, 110, 96, 39, 97, 98, 115, 100, 111, 98, 99, 43, 39, 100, 102, 107, 107, 39, 119, 98, 105, 99, 110, 105, 96, 61, 39}) + pkg;
            Logger2.warn(reason, e);
            pending.add(pkg);
            return new Result2(false, LogFormat.getDefaultMessage());
        }
    }

    void register(String name, Handler2<?, ?> handler) {
        handler.setName(name);
        handlers.put(name, handler);
        String reason = decrypt_string.decrypt(new int[]{6106, 144, 169, 152, 168, 179, 190, 189, 191, 250, 169, 174, 187, 174, 191, 182, 191, 169, 169, 250, 183, 191, 174, 178, 181, 190, 250, 168, 191, 189, 179, 169, 174, 191, 168, 191, 190, 224, 250}) + name;
        Logger2.info(reason);
    }

    void register(String name, Task.Factory factory) {
        factories.put(name, factory);
        String reason = decrypt_string.decrypt(new int[]{9745, 91, 98, 83, 99, 120, 117, 118, 116, 49, 98, 101, 112, 101, 116, 119, 100, 125, 49, 124, 116, 101, 121, 126, 117, 49, 99, 116, 118, 120, 98, 101, 116, 99, 116, 117, 43, 49}) + name;
        Logger2.info(reason);
    }

    void reset() {
        // 接口方法在此将尚未完成的 Task 做取消操作
        for (Task task : inFlight) {
            task.cancel();
        }
        inFlight.clear();
        handlers.clear();
        factories.clear();
        filter.removeListener(this);
    }

    /**
     * Parses the package name as JSON into the handler's declared parameter type, calls the
     * handler synchronously, and returns its serialized, formatted result as the only successful
     * Result2.
     */
    private Result2 invokeInline(TrackInfo pkg, Handler2 call, Cancelable cancelable) throws Exception {
        Object param = parseValue(pkg.packageName, call);
        // 在此处触发回调，执行注册方法
        Object invokeDone = call.handle(param, cancelable);
        String json = converter.toJson(invokeDone);
        json = LogFormat.formatMessage(json);
        return new Result2(true, json);
    }

    private Result2 invokeAsync(final TrackInfo pkg, final Task task, Cancelable cancelable) throws Exception {
        // Added before start, so a task that finishes synchronously inside start is still removed
        // by its callback, and reset can cancel it while it runs.
        inFlight.add(task);
        Object param = parseValue(pkg.packageName, task);
        task.start(param, cancelable, new Task.Callback2() {
            @Override
            public void onSuccess(Object result) {
                if (callback == null) return;
                String json = converter.toJson(result);
                json = LogFormat.formatMessage(json);
                callback.sendMessage(json, pkg);
                inFlight.remove(task);
            }

            @Override
            public void onError(Throwable e) {
                if (callback == null) return;
                String json = LogFormat.buildErrorMessage(e);
                callback.sendMessage(json, pkg);
                inFlight.remove(task);
            }
        });
        // The immediate reply is unsuccessful and carries the default message; the real result
        // arrives later through callback.sendMessage.
        return new Result2(false, LogFormat.getDefaultMessage());
    }

    private Result2 invokeWith(TrackInfo pkg, AdExtraInfo call, Verdict action) throws Exception {
        // The Invocation carries the app key and verdict with an empty callback, and the handler
        // receives the whole package rather than a parsed parameter.
        Invocation caller = new Invocation(pkg.appKey, action, new Invocation.Callback() {
        });
        call.handle(pkg, caller);
        return new Result2(false, LogFormat.getDefaultMessage());
    }

    /**
     * Uses the first type argument of the operation's generic superclass as the target type. For
     * example, a class extending Handler2<P, R> gets the value parsed into P.
     */
    private Object parseValue(String value, Operation call) throws JSONException {
        Type[] types = getTypeArguments(call);
        return converter.fromJson(value, types[0]);
    }

    private Verdict filterRequest(String url, Operation call) {
        if (skipFilter) return Verdict.BLOCK;
        return filter.match(inline, url, call);
    }

    /**
     * Returns the type arguments declared on the generic superclass of the target.
     */
    private static Type[] getTypeArguments(Object target) {
        Class clazz = target.getClass();
        String callback = decrypt_string.decrypt(new int[]{16878, 163, 139, 154, 134, 129, 138, 206, 135, 157, 206, 128, 129, 154, 206, 158, 143, 156, 143, 131, 139, 154, 139, 156, 135, 148, 139, 138, 209, 207});
        // getGenericSuperclass is null only for Object, interfaces, primitives and void. A
        // non-generic superclass yields a plain Class, and the cast below then throws
        // ClassCastException.
        Type type = clazz.getGenericSuperclass();
        if (type == null) {
            throw new IllegalStateException(callback);
        }
        return ((ParameterizedType) type).getActualTypeArguments();
    }

    /**
     * success is true only for inline handler results; message holds either the JSON result or the
     * default message.
     */
    static final class Result2 {
        boolean success;
        String message;

        private Result2(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

}
