package app.device.ids;

import java.util.concurrent.ConcurrentHashMap;

/** Holds the handlers that {@link CallRouter} hands a call code to. */
final class CallRegistry
{
    private static final ConcurrentHashMap<Integer, CallHandler> HANDLERS = new ConcurrentHashMap<>();

    private CallRegistry()
    {
    }

    static void register(int code, CallHandler handler)
    {
        HANDLERS.put(code, handler);
    }

    static CallHandler get(int code)
    {
        return HANDLERS.get(code);
    }

    abstract static class CallHandler
    {
        protected abstract Object handle(int code, long value, String name, Object argument) throws Throwable;
    }
}
