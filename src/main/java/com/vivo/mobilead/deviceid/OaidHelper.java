/*
 * Looks up two device advertising identifiers, oaid and vaid, and an oaid status code, and caches
 * them in one shared instance. getOaid and getVaid return a cached non-empty value or fetch one:
 * from CookieCallback when isManufacturerMatch holds, otherwise by triggering loadIds. loadIds
 * runs at most once and tries, in order, AdvertisingIdHelper, a listener registered through
 * MdidSdkHelper.InitSdk, and a callback registered with DeviceInfoHelper. The last two can write
 * oaid and vaid later from their own callbacks. setContext should come first, since every lookup
 * passes the stored context along.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;
import com.vivo.mobilead.device.DeviceIdCallback;
import com.vivo.mobilead.device.DeviceInfoHelper;
import com.vivo.mobilead.identifier.AdvertisingIdHelper;
import com.vivo.mobilead.provider.CookieCallback;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {
    
    private Context context;
    
    /**
     * -1 means not yet queried; getStatus replaces it with 0, 1 or 2 from queryStatus and keeps
     * that value from then on.
     */
    private int status = -1;
    
    /**
     * Set at the very start of loadIds, so loading is attempted at most once, even when it returns
     * early or fails.
     */
    private volatile boolean initialized = false;
    
    private String oaid;

    private String vaid;

    private boolean oaidAvailable;

    /**
     * Handed to DeviceInfoHelper.register at the end of loadIds; a successful result overwrites
     * oaid, including any value the MdidSdkHelper listener stored earlier.
     */
    private DeviceIdCallback callback = new DeviceIdCallback() {
        @Override
        public void onSuccess(String id) {
            oaidAvailable = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            // 获取oaid失败
            oaidAvailable = false;
        }
    };

    private static volatile OaidHelper instance;

    private OaidHelper() {
        
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each creating an instance, and the volatile field makes the finished object visible to other
     * threads.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null context, or one without an application context, is ignored and the previous context
     * stays. Only the application context of the one passed in is kept.
     */
    public void setContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    private static boolean isBrandMatch() {
        String deviceBrand = Build.BRAND; // deviceBrand = 手机品牌
        return decrypt_string.decrypt(new int[]{59421, 85, 82, 83, 82, 79}).equalsIgnoreCase(deviceBrand);
    }

    private static boolean isManufacturerMatch() {
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        return (Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{65493, 183, 183, 190})) || (Build.MANUFACTURER).toLowerCase().startsWith(decrypt_string.decrypt(new int[]{59103, 169, 182, 169, 176})));
    }
    
    /**
     * Once loadIds has run, a call with an empty oaid returns it unchanged; an id that arrives
     * through the listener or callback after loadIds returns is only seen by a later call.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isManufacturerMatch()) {
                oaid = CookieCallback.getOaid(context);
            } else {
                loadIds(context);
            }
        }
        
        return oaid;
    }

    /**
     * On the loadIds path, vaid is filled only by the MdidSdkHelper listener, so it stays null
     * when the AdvertisingIdHelper branch returns early.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isManufacturerMatch()) {
                vaid = CookieCallback.getVaid(context);
            } else {
                loadIds(context);
            }
        }

        return vaid;
    }

    public void loadIds(Context context) {
        if (initialized) {
            return;
        }

        try {
            initialized = true;
            // On API level 23 nothing is fetched, and because initialized is already true no later
            // call retries.
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }
            if (isBrandMatch()) {
                try {
                    // 判断广告ID服务是否支持
                    String AdServiceClassName = decrypt_string.decrypt(new int[]{48127, 156, 144, 146, 209, 151, 150, 151, 144, 145, 144, 141, 209, 158, 155, 140, 209, 150, 155, 154, 145, 139, 150, 153, 150, 154, 141, 209, 190, 155, 137, 154, 141, 139, 150, 140, 150, 145, 152, 182, 155, 188, 147, 150, 154, 145, 139});
                    // Class.forName throws when the class is absent; the throwable is swallowed
                    // and the method falls through to the MdidSdkHelper route.
                    Class.forName(AdServiceClassName);
                    oaid = AdvertisingIdHelper.getAdvertisingId(context);
                } catch (Throwable ignore) {
                }
                // A non-empty id ends loading here, skipping both InitSdk and
                // DeviceInfoHelper.register.
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            String classMdidFactory = decrypt_string.decrypt(new int[]{30272, 35, 47, 45, 110, 34, 53, 46, 110, 45, 41, 41, 52, 45, 36, 41, 36, 110, 35, 47, 50, 37, 110, 13, 36, 41, 36, 19, 36, 43, 8, 37, 44, 48, 37, 50});
            String classMdidSdk = decrypt_string.decrypt(new int[]{12623, 44, 32, 34, 97, 45, 58, 33, 97, 34, 38, 38, 59, 34, 43, 38, 43, 97, 38, 33, 59, 42, 61, 41, 46, 44, 42, 60, 97, 6, 6, 43, 42, 33, 59, 38, 41, 38, 42, 61, 3, 38, 60, 59, 42, 33, 42, 61});
            String classIdSupplier = decrypt_string.decrypt(new int[]{790, 117, 121, 123, 56, 116, 99, 120, 56, 123, 127, 127, 98, 123, 114, 127, 114, 56, 127, 120, 98, 115, 100, 112, 119, 117, 115, 101, 56, 95, 114, 69, 99, 102, 102, 122, 127, 115, 100});
            try {
                // Each probe throws if its class is not loadable; the catch below logs it, and
                // control still reaches DeviceInfoHelper.register.
                Class.forName(classMdidFactory);
                Class.forName(classMdidSdk);
                Class.forName(classIdSupplier);
                // A dynamic Proxy lets one handler serve every listener method, whatever its
                // argument count.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if(args == null) {
                                    return null;
                                }

                                // With one argument the supplier is args[0], with two it is
                                // args[1]; calls with zero or more than two arguments are ignored.
                                if (args.length == 1) {
                                    readIds(args[0]);
                                } else if (args.length == 2) {
                                    readIds(args[1]);
                                }
                                return null;
                            }
                            private void readIds(Object support) {
                                if (support instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) support;
                                    try {
                                        oaid = idSupplier.getOAID();
                                        vaid = idSupplier.getVAID();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }));
            } catch (Throwable e) {
                VADLog.e(decrypt_string.decrypt(new int[]{13936, 57, 20, 37, 4, 25, 28}), decrypt_string.decrypt(new int[]{65313, 108, 114, 96, 106930, 103296, 104488, 106548, 110148}));
            }
            
            // Runs whether or not the MdidSdkHelper calls above succeeded, since their failures
            // are caught.
            DeviceInfoHelper.register(context, callback);
        } catch (Exception e) {
        }
    }
    
    public int getStatus() {
        // Only queried when the manufacturer matches; on other devices status stays -1.
        if (status == -1 && isManufacturerMatch()) {
            status = queryStatus(context);
        }
        return status;
    }
    
    /**
     * The string from CookieCallback.getOaidStatus is matched against two fixed values, giving 1
     * or 0; any other result, including null, or an exception, gives 2.
     */
    private int queryStatus(Context context) {
        try {
            String statusStr = CookieCallback.getOaidStatus(context);
            if (decrypt_string.decrypt(new int[]{7126, 231}).equals(statusStr)) {
                return 1;
            } else if (decrypt_string.decrypt(new int[]{51264, 112}).equals(statusStr)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }
}
