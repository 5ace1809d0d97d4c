/*
 * Binds to a service named by package and class, takes the connected binder from a queue filled by
 * the connection callback, wraps it in RetryingStringBinderProxy and passes the fetched string to
 * the callback. fetchId blocks in take(), and DeviceIdManager calls it only from its worker
 * thread.
 */
package app.device.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public class ClassIdFetcher
{


    /**
     * Holds the proxy from the latest fetch and stays assigned after unbind.
     */
    RetryingStringBinderProxy service;

    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    private final Context context;



    public ClassIdFetcher(Context context)
    {
        this.context = context;
    }

    public void fetchId(DeviceIdManager.IdCallback callback)
    {

        Intent intent;

        intent = new Intent();
        intent.setClassName(
                (String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}),
                (String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));

        boolean bind =  this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        if(bind) {
            try {
                service = new RetryingStringBinderProxy(this.binderQueue.take());
                if (service != null) {
                    String id = service.fetchString();
                    if (callback != null) {
                        callback.onIdResolved(id);
                    }
                }
            }catch (Throwable e)
            {

            }
            // Reached after success or after any Throwable, an interrupted take() included, so a
            // successful bind is always released.
            this.context.unbindService(this.connection);
        } else {
            this.context.unbindService(this.connection);
        }
    }


    ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            // offer never blocks: with a full queue it would drop the binder and return false,
            // leaving fetchId waiting in take().
            binderQueue.offer(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {

        }
    };
}
