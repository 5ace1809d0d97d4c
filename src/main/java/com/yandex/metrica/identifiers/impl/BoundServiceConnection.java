/*
 * Binds to an Android service and lets a caller block until the system hands over its IBinder.
 * bind starts the connection and waitForBinder parks on a shared lock. The ServiceConnection
 * callbacks store or clear the binder and wake any waiter, and unbind clears it and releases the
 * binding.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

public class BoundServiceConnection implements ServiceConnection {

    private final Intent intent;
    private final Object lock = new Object();
    private IBinder binder;

    public BoundServiceConnection(Intent intent, String purpose) {
        this.intent = intent;
        String.format(decrypt_string.decrypt(new int[]{44298, 81, 75, 110, 89, 111, 120, 124, 99, 105, 111, 73, 101, 100, 100, 111, 105, 126, 99, 101, 100, 39, 47, 121, 87})
        , purpose);
    }

    public Intent getIntent() {
        return intent;
    }

    public IBinder waitForBinder(long timeout) {
        if (binder == null) {
            synchronized (lock) {
                if (binder == null) {
                    try {
                        // Returns on notify from a callback, on timeout or spuriously, so the
                        // binder read afterwards may still be null; an interrupt also ends the
                        // wait, and a timeout of 0 waits with no limit.
                        lock.wait(timeout);
                    } catch (InterruptedException ignored) {
                        //ignore
                    }
                }
            }
        }

        return binder;
    }

    public boolean bind(Context context) {
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        synchronized (lock) {
            // Cleared before unbinding so a thread still waiting wakes with null instead of an old
            // binder.
            binder = null;
            lock.notifyAll();
        }

        context.unbindService(this);
    }

    @Override
    public void onBindingDied(ComponentName name) {
        synchronized (lock) {
            binder = null;
            lock.notifyAll();
        }
    }

    @Override
    public void onNullBinding(ComponentName name) {
        // Leaves binder unchanged but wakes the waiter, so a service that returns no binder does
        // not hold the caller for the full timeout.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (lock) {
            this.binder = binder;
            lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (lock) {
            binder = null;
            lock.notifyAll();
        }
    }
}
