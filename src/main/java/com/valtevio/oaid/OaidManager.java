/*
 * A process-wide singleton that turns the outcome of an identifier lookup into one callback
 * delivery. init stores the application, SDK version and library name, clears the delivered flag,
 * may derive a certificate file name, and loads a cached value through
 * DeviceUtils.getDataFromFiles. parseOaidResult reads a JSON reply, saves accepted identifiers to
 * a file and sends every branch to onOAIDResult. onOAIDResult drops each call after the first
 * until init runs again, swaps a value DeviceUtils flags as messy for a replacement, reports
 * through AdUtils.doTDCommonReport and hands an OaidParam to the listener. isSimulator judges the
 * device from the first output line of a shell command.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    public static final String KEY_DEVICE_OAID = "ydtx_oaid";
    public static final String OAID_FILE_NAME = ".sys_oaid";
    /**
     * Holds a decoded default until init replaces it with whatever the file read returns;
     * getOaidCache hands this field out as is.
     */
    private String OaidCache = decrypt_string.decrypt(new int[]{37479});

    private static final String TAG = "Oaid_OaidManager";
    private Application mApplication;
    private String mOaidSDKVersion;
    private String mOaidLibraryName;

    private String mCertName;

    private OaidManager() {}

    public static OaidManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before parseOaidResult and before onOAIDResult builds its OaidParam, since both
     * read the fields set here. Resetting isCallBack lets a new round deliver exactly one result
     * again.
     */
    public void init(Application application, String oaidSDKVersion, String oaidLibraryName) {
        mApplication = application;
        mOaidSDKVersion = oaidSDKVersion;
        mOaidLibraryName = oaidLibraryName;
        isCallBack.set(false);
        // mOaidSDKVersion must be non-null or equalsIgnoreCase throws a NullPointerException.
        // mCertName is only assigned when the version differs from the fixed string, so otherwise
        // it keeps its earlier value, which is null on the first init.
        if (!mOaidSDKVersion.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16689, 0, 31, 1, 31, 3, 4}))) {
            mCertName = DeviceUtils.getPackageName(application) +
                    decrypt_string.decrypt(new int[]{8554, 68, 9, 15, 24, 30, 68, 26, 15, 7});
        }
        // Runs on every init, so the cache always reflects the file at init time; OaidSDK treats
        // an empty value as having no cache.
        OaidCache = DeviceUtils.getDataFromFiles(application,decrypt_string.decrypt(new int[]{14980, 253, 224, 240, 252, 219, 235, 229, 237, 224}),decrypt_string.decrypt(new int[]{49819, 181, 232, 226, 232, 196, 244, 250, 242, 255}));
    }

    /**
     * Invalid JSON yields a placeholder identifier with a label plus the parser message. Otherwise
     * the reply's success flag is read with optBoolean, so a missing flag counts as false and
     * takes the failure branch at the end.
     */
    public void parseOaidResult(String strJson,IOAIDCallback para_listener){
        JSONObject oaid_obj;
        try {
            oaid_obj = new JSONObject(strJson);
        } catch (JSONException e) {
            String oaid = decrypt_string.decrypt(new int[]{58362});
            onOAIDResult(oaid, decrypt_string.decrypt(new int[]{39571, 71972, 117061, 220, 210, 218, 215, 115618, 71606, 91551, 246, 169}) + e.getMessage(),para_listener);
            e.printStackTrace();
            return;
        }
        boolean success = oaid_obj.optBoolean(decrypt_string.decrypt(new int[]{53840, 35, 37, 32, 32, 63, 34, 36}));
        if(success){
            // has() only checks that the key is present. The value is then read as a boolean
            // defaulting to false: a value that does not read as true takes the save-and-deliver
            // branch, while true delivers a placeholder with its own label.
            boolean is_mcr = oaid_obj.has(decrypt_string.decrypt(new int[]{22255, 131, 134, 130, 134, 155}));
            String key = decrypt_string.decrypt(new int[]{5602, 104021, 83508, 173, 163, 171, 166, 96242, 83837});
            String oaid_file_name = decrypt_string.decrypt(new int[]{41568, 78, 19, 25, 19, 63, 15, 1, 9, 4});
            String oaid_file_path = decrypt_string.decrypt(new int[]{41584, 9, 20, 4, 8, 47, 31, 17, 25, 20});
            String oaid_key = decrypt_string.decrypt(new int[]{50112, 143, 129, 137, 132});
            if(is_mcr){
                if(!oaid_obj.optBoolean(decrypt_string.decrypt(new int[]{22255, 131, 134, 130, 134, 155}), false)){
                    String oaid = oaid_obj.optString(oaid_key);
                    DeviceUtils.saveFiles(oaid,oaid_file_path,oaid_file_name,mApplication);
                    onOAIDResult(oaid,key,para_listener);
                    return;
                }
                String oaid_first ;
                oaid_first = decrypt_string.decrypt(new int[]{58362});
                onOAIDResult(oaid_first, decrypt_string.decrypt(new int[]{6887, 104784, 84273, 168, 166, 174, 163, 82902, 104386, 124395, 102658, 102745, 82912, 102988, 101559, 84177}),para_listener);
                return;
            }
            // Without that key the identifier is saved and delivered unless isZeroOaid matches it;
            // a match delivers a placeholder instead and nothing is saved.
            String oaid = oaid_obj.optString(oaid_key);
            if(!isZeroOaid(oaid)){
                DeviceUtils.saveFiles(oaid,oaid_file_path,oaid_file_name,mApplication);
                onOAIDResult(oaid,key,para_listener);
                return;
            }
            String oaid_first = decrypt_string.decrypt(new int[]{58362});
            onOAIDResult(oaid_first, decrypt_string.decrypt(new int[]{54779, 87628, 99885, 180, 186, 178, 191, 101578, 88286, 76535, 89630, 89669, 101628, 89424, 82859, 100301, 76535, 87628, 99885, 100299, 99475, 111572, 82701}),para_listener);
        }else{
            String oaid = decrypt_string.decrypt(new int[]{58362});
            onOAIDResult(oaid, decrypt_string.decrypt(new int[]{42427, 75276, 128621, 244, 250, 242, 255, 130186, 75934, 88759, 77406, 77317, 130236, 125878, 114836, 116410}),para_listener);
        }
    }
    /**
     * Shared by every caller, including the OaidSDK timer thread; compareAndSet lets only one
     * caller per init through, so competing answers never both reach the listener.
     */
    private AtomicBoolean isCallBack = new AtomicBoolean(false);
    /**
     * A null listener returns before the flag is touched, so it does not use up the single
     * delivery.
     */
    public void onOAIDResult(String oaid, String frm, IOAIDCallback listener)  {
        try {
            if(listener == null){
                return;
            }
            // only the first result is delivered
            if(!isCallBack.compareAndSet(false, true)){
                return;
            }
            String replacement = decrypt_string.decrypt(new int[]{50449});
            // The messy-code check only runs on non-empty values, so empty input goes on to the
            // empty-report branch.
            if(!TextUtils.isEmpty(oaid) && DeviceUtils.isMessyCode(oaid)){
                oaid = replacement;
            }
            // An empty identifier is reported together with the source label frm; a non-empty one
            // is reported with the replacement string rather than the identifier itself.
            if (TextUtils.isEmpty(oaid)) {
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{14611, 111277, 90132, 76, 124, 114, 122, 119}), decrypt_string.decrypt(new int[]{2836, 100515, 88258, 86565, 99889, 75, 100515, 88258, 93297,
                        91524, 75, 89, 71, 85}), frm);
            } else {
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{14611, 111277, 90132, 76, 124, 114, 122, 119}), decrypt_string.decrypt(new int[]{51020, 83195, 103578, 107868, 103891, 19, 83195, 103578, 106537, 109020, 19, 1, 31, 13}), replacement);
            }
            // A fresh OaidParam per delivery; the certificate name may still be null if init never
            // assigned it.
            OaidParam para_oaid_param = new OaidParam();
            para_oaid_param.setOaid(oaid);
            para_oaid_param.setAssetsFileName(mCertName);
            para_oaid_param.setOaidLibraryName(mOaidLibraryName);
            para_oaid_param.setOaidVersion(mOaidSDKVersion);
            listener.onOaidResult(para_oaid_param, frm);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static class Holder {
        private static final OaidManager INSTANCE = new OaidManager();
    }


    public String getOaidCache(){
        Log.d(decrypt_string.decrypt(new int[]{46579, 188, 146, 154, 151, 160, 183, 184}), decrypt_string.decrypt(new int[]{40118, 119416, 123813, 116718, 119451, 73473, 118624, 118406, 125490, 249, 247, 255, 242, 91052}) + OaidCache);
        return OaidCache ;
    }
    /**
     * True when the ABI string is empty, contains a fixed substring, or the API level is 21 or
     * lower. readLine can return null, and TextUtils.isEmpty counts null as empty, so no output
     * also counts as an emulator.
     */
    public boolean isSimulator(){
        String cpu = getInstance().getCPUABI();
        Log.d(decrypt_string.decrypt(new int[]{45973, 218, 244, 252, 241, 198, 209, 222}), decrypt_string.decrypt(new int[]{14679, 62, 57, 62, 35, 62, 54, 59, 62, 45, 50, 24, 30, 22, 19, 119,
                122, 122, 105, 119, 52, 39, 34, 22, 53, 62, 109}) + cpu);
        return TextUtils.isEmpty(cpu) || cpu.contains(decrypt_string.decrypt(new int[]{64521, 113, 49, 63})) || Build.VERSION.SDK_INT <= 21;
    }
    /**
     * Runs the command through Runtime.exec and reads only its first line. The finally block
     * closes the reader and destroys the process even when readLine throws; any exception ends in
     * the decoded fallback string.
     */
    public String getCPUABI() {
        try {
            Runtime rt = Runtime.getRuntime();
            String command = decrypt_string.decrypt(new int[]{18310,225,227,242,246,244,233,246,166,244,233,168,246,244,233,226,243,229,242,168,229,246,243,168,231,228,239});
            Process process = rt.exec(command);
            InputStream input = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(isr);
            try {
                return br.readLine();
            } finally {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{39601});
    }

    /**
     * Null returns false. String.matches requires the whole value to match the decoded pattern,
     * not just part of it.
     */
    public static boolean isZeroOaid(String oaid){
        return oaid != null && oaid.matches(decrypt_string.decrypt(new int[]{20791,105,108,7,106,76,15,74,26,108,7,106,76,3,74,26,108,7,106,76,3,74,26,108,7,106,76,3,74,26,108,7,106,76,6,5,74,19}));
    }
}
