/*
 * Builds request parcels for a remote binder and turns the replies into ints or Bundles. The
 * constructor hands the binder and a decoded descriptor string to zzaq. Each method gets a fresh
 * parcel from zzu and writes a leading int, one to four strings and any Bundles in a fixed order.
 * It then sends the parcel with a numeric code. Methods that return a value send through zzv and
 * read the reply before recycling it. Methods that take a callback append it as a strong binder,
 * send through zzw or zzx, and read nothing back. zzam.zzu creates this proxy when a binder is not
 * local.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Client proxy over a remote binder. Each method writes its arguments into a request parcel in a
 * fixed order and sends it under a numeric code. Write order and codes must match the receiver
 * exactly, or fields are read into the wrong slots.
 */
public final class zzal extends zzaq implements zzan {

    /**
     * Package-private, so only code in this package, such as zzam.zzu, builds the proxy around the
     * remote binder.
     */
    zzal(IBinder iBinder) {
        super(iBinder, decrypt_string.decrypt(new int[]{
                33425, 242, 254, 252, 191, 240, 255, 245, 227, 254, 248, 245, 191, 231, 244, 255, 245, 248, 255, 246, 191, 243, 248, 253, 253, 248, 255, 246, 191, 216, 216, 255, 208, 225, 225, 211, 248, 253, 253, 248, 255, 246, 194, 244, 227, 231, 248, 242, 244
        }));
    }

    @Override
    public final int zza(int i, String str, String str2) throws RemoteException {
        // The leading int is the constant 3, so the caller's i never reaches the request; i is
        // later reused to hold the reply's first int.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        // Code 5 carries the layout int, string, string; the receiver must read it in that order.
        Parcel transactForResult = zzv(5, obtainParcel);
        // Read before recycle. The reply parcel is not touched afterwards.
        i = transactForResult.readInt();
        transactForResult.recycle();
        return i;
    }

    @Override
    public final int zzc(int i, String str, String str2, Bundle bundle) throws RemoteException {
        // Unlike zza, this sends the caller's own i as the leading int, then two strings and the
        // Bundle under code 10. It returns the reply's first int.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        // zzas.zzc appends the Bundle after both strings; moving this call ahead of them would
        // shift every field the receiver reads.
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(10, obtainParcel);
        i = transactForResult.readInt();
        transactForResult.recycle();
        return i;
    }

    @Override
    public final Bundle zzd(int i, String str, String str2, Bundle bundle) throws RemoteException {
        // zzd and zze send the same layout: the constant 9, two strings and the Bundle. They
        // differ only in code, 902 here and 12 in zze.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(9);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(902, obtainParcel);
        // The reply is decoded with Bundle.CREATOR into the reused bundle parameter, so the
        // caller's Bundle reference is no longer held after this line.
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zze(int i, String str, String str2, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(9);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(12, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzf(int i, String str, String str2, String str3, String str4) throws RemoteException {
        // The caller's i is not used; the leading int is fixed at 3 and the request goes out under
        // code 3.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        // The fourth string slot is written as null whatever str4 holds, so the receiver still
        // reads four strings in order.
        obtainParcel.writeString(null);
        Parcel transactForResult = zzv(3, obtainParcel);
        Bundle bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzg(int i, String str, String str2, String str3, String str4, Bundle bundle) throws RemoteException {
        // Same four-string layout as zzf, but it sends the caller's i and a trailing Bundle under
        // code 8.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        obtainParcel.writeString(null);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(8, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzh(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException {
        // The leading int is fixed at 6, followed by three strings and the Bundle under code 9.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(6);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(9, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzi(int i, String str, String str2, String str3) throws RemoteException {
        // The leading int is 3, followed by three strings and no Bundle, under code 4; only the
        // reply carries a Bundle.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        Parcel transactForResult = zzv(4, obtainParcel);
        Bundle bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzj(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException {
        // Same layout as zzh, except that the caller's i is sent as the leading int and the code
        // is 11.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(11, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzk(int i, String str, String str2, Bundle bundle) throws RemoteException {
        // The constant 3, two strings and one Bundle go out under code 2.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        zzas.zzc(obtainParcel, bundle);
        Parcel transactForResult = zzv(2, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzl(int i, String str, String str2, Bundle bundle, Bundle bundle2) throws RemoteException {
        // The caller's i, two strings and two Bundles go out under code 901. The Bundles are
        // written in argument order, bundle before bundle2; swapping the two zzc calls would swap
        // them on the receiving side.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        zzas.zzc(obtainParcel, bundle);
        zzas.zzc(obtainParcel, bundle2);
        Parcel transactForResult = zzv(901, obtainParcel);
        bundle = (Bundle) zzas.zza(transactForResult, Bundle.CREATOR);
        transactForResult.recycle();
        return bundle;
    }

    @Override
    public final void zzm(int i, String str, Bundle bundle, zzy callback) throws RemoteException {
        // Each callback method writes a fixed int, one string, the Bundle and the callback binder,
        // then sends without reading a reply. Here the int is 21 and the code is 1501.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(21);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        // callback must also be an IBinder, or this cast throws ClassCastException.
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1501, obtainParcel);
    }

    @Override
    public final void zzn(int i, String str, Bundle bundle, zzaa callback) throws RemoteException {
        // Same shape as zzm, with the int 22, a zzaa callback and code 1801.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(22);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1801, obtainParcel);
    }

    @Override
    public final void zzo(int i, String str, Bundle bundle, zzac callback) throws RemoteException {
        // Same shape as zzm, with the int 21, a zzac callback and code 1601.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(21);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1601, obtainParcel);
    }

    @Override
    public final void zzp(int i, String str, Bundle bundle, zzae callback) throws RemoteException {
        // The int is 18 and the code is 1301 for a zzae callback.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(18);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        // This method and zzt send through zzw; every other callback method shown uses zzx.
        zzw(1301, obtainParcel);
    }

    @Override
    public final void zzq(int i, String str, Bundle bundle, zzag callback) throws RemoteException {
        // The int is 22 and the code is 1901 for a zzag callback.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(22);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1901, obtainParcel);
    }

    @Override
    public final void zzr(int i, String str, Bundle bundle, zzai callback) throws RemoteException {
        // The int is 21 and the code is 1401 for a zzai callback.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(21);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1401, obtainParcel);
    }

    @Override
    public final void zzs(int i, String str, Bundle bundle, zzak callback) throws RemoteException {
        // The int is 22 and the code is 1701 for a zzak callback.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(22);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzx(1701, obtainParcel);
    }

    @Override
    public final void zzt(int i, String str, Bundle bundle, zzap callback) throws RemoteException {
        // The int is 12 and the code is 1201; like zzp, it sends through zzw.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(12);
        obtainParcel.writeString(str);
        zzas.zzc(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) callback);
        zzw(1201, obtainParcel);
    }

    @Override
    public final int zzy(int i, String str, String str2) throws RemoteException {
        // Sends the caller's i and two strings under code 1 and returns the reply's first int;
        // this is the shape of zzc without the Bundle.
        Parcel obtainParcel = zzu();
        obtainParcel.writeInt(i);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        Parcel transactForResult = zzv(1, obtainParcel);
        i = transactForResult.readInt();
        transactForResult.recycle();
        return i;
    }

}
