package com.vivo.mobilead.response;

/** Constants of the ad reports. */
public final class ReportConstants {

    private ReportConstants() {
    }

    /** Which SDK made a request: the SDK's own ad server is source 1. */
    public static final class Source {
        public static final Integer id = 1;

        private Source() {
        }
    }
}
