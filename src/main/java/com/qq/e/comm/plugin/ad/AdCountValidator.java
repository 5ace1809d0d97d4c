package com.qq.e.comm.plugin.ad;

/** Whether an ad response's count of ads is usable: at least one ad. */
public class AdCountValidator {

    public static boolean isValid(int count) {
        return count > 0;
    }
}
