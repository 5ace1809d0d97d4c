/*
 * Wraps a segment error code and message in a BaseException with fixed code 1072, keeping the
 * segment code in its own field.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;

class SegmentException extends BaseException
{
    private int errorCode;
    SegmentException(final int errorCode, final String s) {
        super(1072, decrypt_string.decrypt(new int[] { 11134, 31, 14, 14, 18, 7, 61, 17, 26, 27, 67 }) + errorCode + decrypt_string.decrypt(new int[] { 11865, 117, 121 }) + s);
        this.errorCode = errorCode;
    }
}
