package app.device.ids;

/**
 * Routes a call code to the handler registered in {@link CallRegistry}. A code with no handler hands
 * the given name back; a failing handler is remembered in {@link ExceptionHolder} and the name is handed back.
 */
public final class CallRouter
{
    private CallRouter()
    {
    }

    public static Object route(int code, int flags, long value, String name, byte[] argument)
    {
        CallRegistry.CallHandler handler = CallRegistry.get(code);
        if (handler == null)
        {
            return name;
        }
        try
        {
            return handler.handle(code, value, name, argument);
        }
        catch (Throwable e)
        {
            ExceptionHolder.getInstance().setLastException(e);
            return name;
        }
    }
}
