package com.ss.android.socialbase.downloader.utils;

/** Reason phrases of the HTTP status codes a download meets. */
public final class HttpStatusUtils {
    private HttpStatusUtils() {
    }

    public static String getStatusMessage(int code) {
        switch (code) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 412: return "Precondition Failed";
            case 416: return "Range Not Satisfiable";
            case 429: return "Too Many Requests";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 504: return "Gateway Timeout";
            default: return "HTTP " + code;
        }
    }
}
