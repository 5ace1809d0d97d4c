/*
 * Holds a numeric status code and a message that is set only when the code is 0; any other code
 * leaves the message null.
 */
package com.vivo.unionsdk.request;

import com.common.decrypt_string;

public class StatusInfo {


    /**
     * Never changed in this class, so it stays false and appears only in toString.
     */
    private boolean ready = false;
    private int code = -1;

    private String message;

    public StatusInfo(int ccode) {

        code = ccode;
        if (code == 0) {
            message = decrypt_string.decrypt(new int[]{61735, 96976, 104935, 104130, 102006, 102395, 103217, 101162, 107817, 106666, 97010});
        }
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints the ready flag, code and message, with message wrapped in single quotes, printed
        // as null when unset.
        return decrypt_string.decrypt(new int[]{50985, 109, 72, 93, 72, 101, 70, 72, 77, 108, 91, 91, 70, 91, 82, 68, 108, 91, 91, 70, 91, 124, 89, 78, 91, 72, 77, 76, 20}) + ready + decrypt_string.decrypt(new int[]{15907, 15, 3, 78, 113, 70, 80, 86, 79, 87, 96, 76, 71, 70, 30}) + code + decrypt_string.decrypt(new int[]{20906, 134, 138, 199, 248, 207, 217, 223, 198, 222, 231, 207, 217, 217, 203, 205, 207, 151, 141}) + message + "'}";

    }
}
