package com.vivo.mobilead.antifraud.smid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.DeviceRiskChecker;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONObject;

/** Builds the body of a smid request and hands out the smid already stored on the device. */
public final class DeviceIdStore {
    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    /** The smid the device's stores hold (DeviceIdentifierStore's combined value). */
    public String getStoredSmid() {
        return DeviceIdentifierStore.getInstance().getCombinedValue();
    }

    /**
     * The request body as JSON text: flag (bit 0 test mode, bit 1 full parameters), the device
     * and its ids; with bit 1 also the risk fingerprint and the stored smid. Empty on failure.
     */
    public String buildParams(int flag) {
        try {
            JSONObject json = new JSONObject();
            json.put("flag", flag);
            VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
            if (option != null) {
                json.putOpt("appId", option.getAppId());
                json.putOpt("pkg", option.getPackageName());
            }
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            DeviceIdentifierStore ids = DeviceIdentifierStore.getInstance();
            json.putOpt("oaid", ids.getOaid());
            json.putOpt("vaid", ids.getVaid());
            json.putOpt("aaid", ids.getAaid());
            if ((flag & 2) != 0) {
                Context context = ContextHolder.context;
                String androidId = context == null ? null
                        : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                json.put("risk", DeviceRiskChecker.buildFingerprint(androidId, Build.TAGS));
                json.putOpt("smid", ContextHolder.smid);
            }
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
