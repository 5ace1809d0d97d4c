package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The mobile operator of the SIM, by its MCC+MNC code; requests send its code. */
public enum Carrier {
    UNKNOWN(0), CMCC(1), UNICOM(2), TELECOM(3);

    private final int code;

    Carrier(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Maps an operator code such as "46000" to its carrier; null or unknown codes give UNKNOWN. */
    public static Carrier fromOperator(String operator) {
        if (operator == null) {
            return UNKNOWN;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return CMCC;
            case "46001": case "46006": case "46009":
                return UNICOM;
            case "46003": case "46005": case "46011":
                return TELECOM;
            default:
                return UNKNOWN;
        }
    }

    static Carrier of(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return fromOperator(tm == null ? null : tm.getSimOperator());
        } catch (Throwable t) {
            return UNKNOWN;
        }
    }
}
