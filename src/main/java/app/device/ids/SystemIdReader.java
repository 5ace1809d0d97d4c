package app.device.ids;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/** Reads the id from a system property. */
class SystemIdReader
{
    private final Context context;

    SystemIdReader(Context context)
    {
        this.context = context;
    }

    String read()
    {
        try
        {
            Class<?> properties = Class.forName((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            Method get = properties.getMethod((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}), String.class);
            return (String) get.invoke(null, (String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        }
        catch (Throwable e)
        {
            return null;
        }
    }
}
