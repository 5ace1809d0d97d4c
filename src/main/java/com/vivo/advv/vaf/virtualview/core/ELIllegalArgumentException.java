package com.vivo.advv.vaf.virtualview.core;

/** A template or its data could not be read (bad template text, unknown view type, bad value). */
public class ELIllegalArgumentException extends IllegalArgumentException {

    public ELIllegalArgumentException(String message) {
        super(message);
    }

    public ELIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
