/*
 * Reports whether the cellular service is powered off or limited to emergency calls, through the
 * isServiceLimited hook of ConfigFallback. On API 29+, and only if a permission is granted, it
 * reads the ServiceState of the default data subscription through a TelephonyManager method found
 * by reflection. When no default data subscription exists, it uses the plain getServiceState
 * instead. It then reads the state value through reflection as well. Any failure or unmet
 * precondition yields false.
 */
package com.bytedance.sdk.openadsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.utils.ConfigFallback;
import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 运营商特殊状态检查器
 */
public class CellularStateChecker implements ConfigFallback {
    @Override
    public boolean isServiceLimited(Context context, TelephonyManager telephonyManager) {
        return checkServiceState(context, telephonyManager);
    }

    private static boolean checkServiceState(Context context, TelephonyManager tm) {
        boolean isSpecialState = false;
        // Below API 29, or with a null context, the answer is false without any lookup.
        if (Build.VERSION.SDK_INT >= 29 && context != null) {
            if (context.checkSelfPermission(decrypt_string.decrypt(new int[]{46391, 86, 89, 83, 69, 88, 94, 83, 25, 71, 82, 69, 90, 94, 68, 68, 94, 88, 89, 25, 101, 114, 118, 115, 104, 103, 127, 120, 121, 114, 104, 100, 99, 118, 99, 114})) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            try {
                ServiceState serviceState = null;
                // Because this branch needs API 29+, the API-24 check in getDefaultDataSubId
                // always passes here, so the real default subscription id is returned.
                int subId = getDefaultDataSubId();

                if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    String methodName = decrypt_string.decrypt(new int[]{31931, 220, 222, 207, 232, 222, 201, 205, 210, 216, 222, 232, 207, 218, 207, 222, 253, 212, 201, 232, 206, 217, 200, 216, 201, 210, 217, 222, 201});
                    try {
                        // The method is looked up as declared with a single int parameter, and
                        // setAccessible lets a non-public method be called.
                        Method declaredMethod = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                        declaredMethod.setAccessible(true);

                        serviceState = (ServiceState) declaredMethod.invoke(tm, subId);
                    } catch (Exception e) {
                        // A reflection failure returns false here and does not fall back to
                        // getServiceState.
                        return isSpecialState;
                    }

                } else {
                    serviceState = tm.getServiceState();
                }

                // If the reflected call returned null, isSpecialState throws when it calls
                // getClass, catches that, and returns false.
                return isSpecialState(serviceState);
            } catch (Exception e) {

            }
        }

        return isSpecialState;
    }

    private static int getDefaultDataSubId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    /**
     * 关机或仅限紧急呼叫时视为特殊状态
     */
    private static boolean isSpecialState(ServiceState serviceState) {
        boolean isSpecialState = false;
        try {
            // Looks up a public method by its name and reads its int result; a null result fails
            // on unboxing and is caught as false.
            Method method = serviceState.getClass().getMethod(decrypt_string.decrypt(new int[]{33102, 41, 43, 58, 0, 60, 29, 58, 47, 58, 43}));
            if (method != null) {
                method.setAccessible(true);
                int nType = (Integer) method.invoke(serviceState);
                // Only the power-off and emergency-only states count; in-service and
                // out-of-service both give false.
                if (nType == ServiceState.STATE_POWER_OFF || nType == ServiceState.STATE_EMERGENCY_ONLY) {
                    isSpecialState = true;
                }
            }
        } catch (Exception e) {
        }

        return isSpecialState;
    }
}
