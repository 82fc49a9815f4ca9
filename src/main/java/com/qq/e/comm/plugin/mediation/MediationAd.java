package com.qq.e.comm.plugin.mediation;

/**
 * An ad that takes part in mediation: it is told the slot it fills and gives its price.
 */
public interface MediationAd {
    void setMediationId(String posId);

    int getMediationPrice();
}
