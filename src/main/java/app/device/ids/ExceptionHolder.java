package app.device.ids;

/** Keeps the last exception a routed call threw. */
final class ExceptionHolder
{
    private static final ExceptionHolder INSTANCE = new ExceptionHolder();

    private volatile Throwable lastException;

    static ExceptionHolder getInstance()
    {
        return INSTANCE;
    }

    Throwable getLastException()
    {
        return lastException;
    }

    void setLastException(Throwable e)
    {
        lastException = e;
    }
}
