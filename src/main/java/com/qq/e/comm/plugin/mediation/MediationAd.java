package com.qq.e.comm.plugin.mediation;

/**
 * An ad that a mediation adapter made (handed in by the host): the chain tells it which source it
 * came from, and the loader reads the price it bid.
 */
public interface MediationAd {
    void setMediationId(String id);

    int getMediationPrice();
}
