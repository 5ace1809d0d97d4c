package com.google.android.gms.internal.play_billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingBindingTest {

    /** A billing service that answers every call with "billing unavailable" (3). */
    private static final class UnpaidService extends Binder {
        int lastCode;
        String lastPackage;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            lastCode = code;
            data.setDataPosition(0);
            data.readInt(); // interface token: policy header
            data.readString(); // interface token: descriptor
            data.readInt(); // api version
            lastPackage = data.readString();
            reply.writeNoException();
            reply.writeInt(3);
            return true;
        }
    }

    @Test
    public void proxySendsTheCallAndReadsTheAnswer() throws Exception {
        UnpaidService service = new UnpaidService();
        zzan billing = zzam.zzu(service);
        assertTrue(billing instanceof zzal);
        assertEquals(3, billing.zzy(3, "com.example.game", "inapp"));
        assertEquals(1, service.lastCode);
        assertEquals("com.example.game", service.lastPackage);
    }

    @Test
    public void callbackStubDeliversTheBundle() throws Exception {
        final Bundle[] received = new Bundle[1];
        zzab callback = new zzab() {
            @Override
            public void zza(Bundle bundle) {
                received[0] = bundle;
            }
        };
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 3);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(callback.getInterfaceDescriptor());
        zzas.zzc(data, result);
        data.setDataPosition(0);
        assertTrue(callback.transact(1, data, reply, 0));
        assertEquals(3, received[0].getInt("RESPONSE_CODE"));
    }
}
