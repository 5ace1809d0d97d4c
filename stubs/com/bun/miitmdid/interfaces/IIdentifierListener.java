// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which is not served: the
// callback that receives the supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
