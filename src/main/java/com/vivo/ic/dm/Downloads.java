package com.vivo.ic.dm;

import android.net.Uri;

/**
 * Contract of the download store: its content uri, columns and status codes. Status codes follow
 * the HTTP-like ranges of the platform download manager: 1xx running, 2xx done, 4xx/5xx failed.
 */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        public static final String AUTHORITY = "com.vivo.ic.dm.downloads";
        public static final String TABLE = "downloads";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

        public static final String _ID = "_id";
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME = "file_name";
        public static final String COLUMN_HINT = "hint";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_LAST_MODIFICATION = "lastmod";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_PACKAGE_NAME = "package_name";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_BAD_REQUEST = 400;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status >= STATUS_PENDING && status <= STATUS_RUNNING;
        }
    }
}
