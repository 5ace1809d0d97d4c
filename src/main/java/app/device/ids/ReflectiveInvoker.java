package app.device.ids;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/** Reads the id from a vendor class through reflection: a static getter that takes the Context. */
class ReflectiveInvoker
{
    private final Context context;

    ReflectiveInvoker(Context context)
    {
        this.context = context;
    }

    String invokeAndRead()
    {
        try
        {
            Class<?> owner = Class.forName((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            Method getter = owner.getMethod((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}), Context.class);
            Object id = getter.invoke(null, context);
            return id == null ? null : id.toString();
        }
        catch (Throwable e)
        {
            return null;
        }
    }
}
