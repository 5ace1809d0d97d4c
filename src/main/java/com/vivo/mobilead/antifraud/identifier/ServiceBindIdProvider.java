/*
 * Binds to a service named by a decoded package and class, passing the caller's package name as an
 * extra. It then blocks until the connection callback hands over the binder through a one-slot
 * queue. Next it performs a raw Binder transaction with code 3 and a decoded interface token, and
 * reads back a String reply. On both the success path and the transaction-failure path, the
 * parcels are recycled and the service is unbound. Failures return a decoded fallback.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBindIdProvider extends IdFetcher {
  private final Context context;
  /**
   * Capacity 1: onServiceConnected puts the binder and readId takes it. A second put before the
   * take would block the callback.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

  ServiceBindIdProvider(Context context) {
    this.context = context;
  }

  @Override
  public final String readId() {
    Intent intent = new Intent();
    intent.setClassName(
        decrypt_string.decrypt(
            new int[] {6895, 140, 128, 130, 193, 130, 139, 134, 139, 193, 130, 156, 142}),
        decrypt_string.decrypt(
            new int[] {
                53098, 9, 5, 7, 68, 7, 14, 3, 14, 68, 7, 25, 11, 68, 25, 15, 24, 28, 3, 9, 15,
                68, 39, 25, 11, 35, 14, 57, 15, 24, 28, 3, 9, 15
            }));
    intent.setAction(
        decrypt_string.decrypt(
            new int[] {
                29521, 50, 62, 60, 127, 51, 36, 63, 127, 60, 34, 48, 127, 48, 50, 37, 56, 62, 63,
                127, 51, 56, 63, 53, 37, 62, 127, 34, 52, 35, 39, 56, 50, 52
            }));

    String packageName = context.getPackageName();
    intent.putExtra(
        decrypt_string.decrypt(
            new int[] {
                56488, 203, 199, 197, 134, 202, 221, 198, 134, 197, 219, 201, 134, 216, 201, 218,
                201, 197, 134, 216, 195, 207, 198, 201, 197, 205
            }),
        packageName);
    // BIND_AUTO_CREATE starts the service if needed. onServiceConnected is delivered on the main
    // thread, so readId must run on another thread, or take() below can never return.
    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      try {
        // take() waits without a timeout. If the thread is interrupted, the InterruptedException
        // falls to the outer catch and the method returns the fallback.
        IBinder iBinder = binderQueue.take();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        String descriptor =
            decrypt_string.decrypt(
                new int[] {
                    13486, 205, 193, 195, 128, 204, 219, 192, 128, 194, 199, 204, 128, 227, 221, 207,
                    231, 202, 231, 192, 218, 203, 220, 200, 207, 205, 203
                });
        try {
          data.writeInterfaceToken(descriptor);
          // Flags 0 make this a synchronous call that waits for the service to fill the reply
          // parcel.
          iBinder.transact(3, data, reply, 0);
          // Rethrows an exception the service wrote into the reply. The catch below then cleans up
          // and returns the fallback.
          reply.readException();
          result = reply.readString();
        } catch (Throwable t) {
          data.recycle();
          reply.recycle();
          context.unbindService(connection);
          return decrypt_string.decrypt(new int[] {13527});
        }
        data.recycle();
        reply.recycle();
        context.unbindService(connection);
        return result;
      } catch (Exception ignore) {

      }
    } else {
      // Releases the connection even though the bind was refused, then falls through to the
      // fallback.
      context.unbindService(connection);
    }

    return decrypt_string.decrypt(new int[] {13527});
  }

  /**
   * Only forwards the binder to readId through the queue. An interrupted put is swallowed, which
   * leaves the queue empty.
   */
  private ServiceConnection connection =
      new ServiceConnection() {
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {

          try {
            binderQueue.put(iBinder);
          } catch (InterruptedException ignore) {

          }
        }

        public final void onServiceDisconnected(ComponentName componentName) {}
      };
}
