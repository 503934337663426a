// Stand-in for the MSA device-id SDK's IIdentifierListener (not served by any registry): receives
// the id supplier once the SDK has started.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
