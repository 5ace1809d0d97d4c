/*
 * Binds to a service found by action and package, waits for the binder that the connection
 * callback puts on a queue, and passes the string StringBinderProxy reads from it to the callback.
 * On API 28, and on API 33 or later, it returns at once without binding or calling back. fetchId
 * blocks in take(), and DeviceIdManager calls it only from its worker thread.
 */
package app.device.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public class PackageIdFetcher
{


    private final Context context;

    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);


    public PackageIdFetcher(Context context)
    {
        this.context = context;
    }

    public void fetchId(DeviceIdManager.IdCallback callback)
    {
        // Only API 28 itself is skipped; levels 27 and 29 to 32 continue.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
        {
            return;
        }

        // API 33 and above are skipped as well, so callers get no callback on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            return;
        }

        Intent intent;

        // Looks the package up; the result is not used.
        probe:
        {
            PackageManager packageManager;
            try
            {
                packageManager = this.context.getPackageManager();
            }
            catch (Exception ee)
            {
                break probe;
            }
            String packageName = decrypt_string.decrypt(new int[]{});
            try
            {
                packageManager.getPackageInfo((String) CallRouter.route(16777217, 0, 0L, packageName, new byte[]{}), 0);
            }
            catch (Exception ee)
            {

            }
        }

        // Setting a package makes the service intent explicit enough for bindService, which
        // rejects implicit service intents from API 21 on.
        intent = new Intent((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        intent.setPackage((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        boolean bind = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        if (bind)
        {
            try
            {
                // Blocks with no timeout until onServiceConnected puts the binder.
                IBinder binder = this.binderQueue.take();
                String id = (new StringBinderProxy(binder)).fetchString();
                if (callback != null)
                {
                    callback.onIdResolved(id);
                }
            }
            catch (Exception e)
            {

            }
            finally
            {
                // finally releases the binding even when take() is interrupted or the proxy or
                // callback throws.
                this.context.unbindService(this.connection);
            }
        }
        else
        {
            this.context.unbindService(this.connection);
        }
    }

    ServiceConnection connection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try
            {
                // put waits only when all 1024 slots are full; an interrupt is swallowed and the
                // binder is dropped.
                binderQueue.put(service);
            }
            catch (Exception e)
            {
            }

        }

        public void onServiceDisconnected(ComponentName name)
        {
        }
    };
}
