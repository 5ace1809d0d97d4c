package app.device.ids;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/** Reads an id string from a bound identifier service: transaction 1 answers the id. */
class StringBinderProxy
{
    private final IBinder remote;
    private final int transaction;

    StringBinderProxy(IBinder remote)
    {
        this(remote, IBinder.FIRST_CALL_TRANSACTION);
    }

    StringBinderProxy(IBinder remote, int transaction)
    {
        this.remote = remote;
        this.transaction = transaction;
    }

    public String fetchString() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            remote.transact(transaction, data, reply, 0);
            reply.readException();
            return reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
