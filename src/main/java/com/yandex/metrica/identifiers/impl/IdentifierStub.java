/*
 * Base for the service side of IdentifierService, plus the factory that turns an IBinder into a
 * usable IdentifierService.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

public abstract class IdentifierStub extends Binder implements IdentifierService {

    public static final int defaultTransaction;

    static {
        defaultTransaction = 0;
    }
    
    public static IdentifierService asInterface(IBinder obj) {
        if (obj == null)
            return null;
        
        // Non-null only when the binder lives in this process and registered this descriptor; the
        // local object is then used directly with no marshalling, otherwise the binder is wrapped
        // in an IdentifierProxy.
        IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{44244, 183, 187, 185, 250, 173, 181, 186, 176, 177, 172, 250, 181, 186, 176, 166, 187, 189, 176, 250, 181, 176, 162, 189, 176, 250, 167, 177, 166, 162, 189, 183, 177, 250, 141, 181, 186, 176, 177, 172, 149, 176, 162, 157, 176, 157, 186, 160, 177, 166, 178, 181, 183, 177}));
        
        if (iin != null && iin instanceof IdentifierService) 
            return (IdentifierService) iin;
        
        return new IdentifierProxy(obj);
    }
    
}
