package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The in-app billing service interface that zzal proxies. */
public interface zzan extends IInterface {
    int zza(int i, String str, String str2) throws RemoteException;

    int zzc(int i, String str, String str2, Bundle bundle) throws RemoteException;

    Bundle zzd(int i, String str, String str2, Bundle bundle) throws RemoteException;

    Bundle zze(int i, String str, String str2, Bundle bundle) throws RemoteException;

    Bundle zzf(int i, String str, String str2, String str3, String str4) throws RemoteException;

    Bundle zzg(int i, String str, String str2, String str3, String str4, Bundle bundle) throws RemoteException;

    Bundle zzh(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException;

    Bundle zzi(int i, String str, String str2, String str3) throws RemoteException;

    Bundle zzj(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException;

    Bundle zzk(int i, String str, String str2, Bundle bundle) throws RemoteException;

    Bundle zzl(int i, String str, String str2, Bundle bundle, Bundle bundle2) throws RemoteException;

    void zzm(int i, String str, Bundle bundle, zzy callback) throws RemoteException;

    void zzn(int i, String str, Bundle bundle, zzaa callback) throws RemoteException;

    void zzo(int i, String str, Bundle bundle, zzac callback) throws RemoteException;

    void zzp(int i, String str, Bundle bundle, zzae callback) throws RemoteException;

    void zzq(int i, String str, Bundle bundle, zzag callback) throws RemoteException;

    void zzr(int i, String str, Bundle bundle, zzai callback) throws RemoteException;

    void zzs(int i, String str, Bundle bundle, zzak callback) throws RemoteException;

    void zzt(int i, String str, Bundle bundle, zzap callback) throws RemoteException;

    int zzy(int i, String str, String str2) throws RemoteException;
}
