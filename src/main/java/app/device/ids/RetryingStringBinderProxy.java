package app.device.ids;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads the id, asking the service once more when the first answer is empty or fails. */
class RetryingStringBinderProxy extends StringBinderProxy
{
    RetryingStringBinderProxy(IBinder remote)
    {
        super(remote);
    }

    @Override
    public String fetchString() throws RemoteException
    {
        String id;
        try
        {
            id = super.fetchString();
        }
        catch (RemoteException e)
        {
            id = null;
        }
        return id == null || id.isEmpty() ? super.fetchString() : id;
    }
}
