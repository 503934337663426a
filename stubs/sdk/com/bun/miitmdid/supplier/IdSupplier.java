// Stand-in for the MSA device-id SDK's IdSupplier (not served by any registry): the ids the app
// reads, and the call that releases the supplier.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    String getAAID();

    void shutDown();
}
