package com.vivo.mobilead.model.constant;

/**
 * Where a click comes from, as AdClickInfo reports it.
 */
public final class RequestMethod {

    /** A click on the ad's own view. */
    public static final int DEFAULT = 0;

    private RequestMethod() {
    }
}
