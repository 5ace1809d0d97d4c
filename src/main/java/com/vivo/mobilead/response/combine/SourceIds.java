package com.vivo.mobilead.response.combine;

/** Ids of the sources of a combined ad request. */
public final class SourceIds {
    /** The SDK's own ad server; its answer carries the priority order and token for the others. */
    public static final Integer PRIMARY = 1;

    private SourceIds() {
    }
}
