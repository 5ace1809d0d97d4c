package app.device.ids;

import android.os.IBinder;

/** Reads the id through the service's third transaction. */
class ThirdStringProxy extends StringBinderProxy
{
    ThirdStringProxy(IBinder remote)
    {
        super(remote, IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
