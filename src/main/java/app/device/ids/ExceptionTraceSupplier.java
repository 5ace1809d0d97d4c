/*
 * Call handler that ignores its arguments and returns the stack trace of the exception held by
 * ExceptionHolder, or a fixed string when none is held.
 */
package app.device.ids;

import com.common.decrypt_string;

import java.util.Arrays;

final class ExceptionTraceSupplier extends CallRegistry.CallHandler
{

    @Override
    protected Object handle(int code, long value, String name, Object argument) throws Throwable
    {
        Throwable lastException = ExceptionHolder.getInstance().getLastException();
        if (lastException != null) {
            StackTraceElement[] stackTrace = lastException.getStackTrace();
            // Arrays.toString gives a form like "[a.B.c(B.java:5), d.E.f(E.java:9)]".
            return Arrays.toString(stackTrace);
        } else {
            return decrypt_string.decrypt(new int[]{19318});
        }
    }
}
