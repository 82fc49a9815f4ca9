// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the id holder handed to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
