/*
 * Fills a JsonWrapper with built-in default values when it is constructed. initAll runs its init
 * steps in a fixed order; only initStrings and initLimits add entries. Those are four small
 * integers and the two numbers 3000 and 5000. Since put goes through putOpt, a later put with the
 * same key replaces the value set here.
 */
package com.qq.e.comm.plugin.config2;

public class DefaultConfig extends JsonWrapper {

    public DefaultConfig() {
        initAll();
    }

    private void initHooks() {}

    private void initAll() {
        initStrings();
        initLimits();
        initReserved();
        initOptional();
        initHooks();
    }

    private void initOptional() {}

    private void initStrings() {
        put(com.common.decrypt_string.decrypt(new int[]{13043, 148, 150, 135, 146, 151, 172, 129, 150, 131, 156, 129, 135, 172, 128, 146, 158, 131, 159, 154, 157, 148, 172, 129, 146, 135, 150}), 1);
        put(com.common.decrypt_string.decrypt(new int[]{46959, 10, 23, 31, 14, 11, 48, 29, 10, 31, 0, 29, 27, 48, 28, 14, 2, 31, 3, 6, 1, 8, 48, 29, 14, 27, 10}), 1);
        put(com.common.decrypt_string.decrypt(new int[]{2384, 51, 60, 59, 49, 52, 15, 34, 53, 32, 63, 34, 36, 15, 35, 49, 61, 32, 60, 57, 62, 55, 15, 34, 49, 36, 53}), 100);
        put(com.common.decrypt_string.decrypt(new int[]{29255, 33, 43, 40, 48, 24, 36, 40, 41, 51, 53, 40, 43}), 1);
    }

    private void initLimits() {
        put(com.common.decrypt_string.decrypt(new int[]{33848, 75, 72, 84, 103, 84, 76, 81, 85, 93}), 3000);
        put(com.common.decrypt_string.decrypt(new int[] {22847, 76, 79, 83, 96, 90, 71, 79, 75, 86, 82, 90}), 5000);
    }

    private void initReserved() {}
}
