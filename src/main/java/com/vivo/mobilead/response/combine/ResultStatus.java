package com.vivo.mobilead.response.combine;

/** Outcome of one source in a combined (multi-source) ad request, as written into its report entry. */
public final class ResultStatus {
    public static final int SUCCESS = 1;
    public static final int FAILED = 0;

    private ResultStatus() {
    }
}
