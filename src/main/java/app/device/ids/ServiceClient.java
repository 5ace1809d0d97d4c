package app.device.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Binds the vendor's identifier service and reads the id from it. */
class ServiceClient
{
    private final Context context;
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    ServiceClient(Context context)
    {
        this.context = context;
    }

    void fetchFromService(DeviceIdManager.IdCallback callback)
    {
        Intent intent = new Intent((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        intent.setPackage((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        {
            context.unbindService(connection);
            return;
        }
        try
        {
            IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
            if (binder != null && callback != null)
            {
                callback.onIdResolved(new StringBinderProxy(binder).fetchString());
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            context.unbindService(connection);
        }
    }

    private final ServiceConnection connection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            binderQueue.offer(service);
        }

        public void onServiceDisconnected(ComponentName name)
        {
        }
    };
}
