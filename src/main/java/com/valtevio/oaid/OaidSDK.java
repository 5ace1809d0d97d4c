/*
 * The entry point that starts one identifier lookup and ends it through OaidManager.onOAIDResult,
 * whose first-call guard decides which competing outcome reaches the callback. fetchOaid reports
 * the start and returns early on an emulator or a cached value. Otherwise it arms a one-second
 * timer and queries either the DeviceIdentifier/DeviceID path or the MiitHelper path, chosen by
 * DeviceUtils.isOPPORom. The MiitHelper path falls back to the other path when it yields nothing
 * or throws. The application, callback and timeout flag live on the singleton, so a second
 * fetchOaid replaces the callback that pending answers use.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.cnoaid.DeviceID;
import com.valtevio.cnoaid.DeviceIdentifier;
import com.valtevio.cnoaid.IGetter;

import java.util.Timer;
import java.util.TimerTask;

public class OaidSDK {

    private static final String TAG = "OaidSDK";
    private Application mApplication;
    private IOAIDCallback mOaidCallback;
    /**
     * Only the timer task assigns true here, and nothing in this class sets it back to false.
     */
    private boolean isFetchTimeOut = false;

    private OaidSDK() {}

    public static OaidSDK getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchOaid(Application application, IOAIDCallback oaidCallback) {
        AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{16308, 111626, 91827, 235, 219, 213, 221, 208}), decrypt_string.decrypt(new int[]{53216, 179, 164, 171, 114088, 108748, 191, 209, 206, 208, 206, 210,
                213}), decrypt_string.decrypt(new int[]{48982}));

        mApplication = application;
        mOaidCallback = oaidCallback;

        String defaultOaid = decrypt_string.decrypt(new int[]{48982});

        // The emulator check runs before init, so this delivery depends on the isCallBack state
        // and fields left by earlier rounds; on a fresh singleton the flag is false and the fields
        // are null.
        boolean isEmulator = OaidManager.getInstance().isSimulator();
        if(isEmulator){
            OaidManager.getInstance().onOAIDResult(defaultOaid, decrypt_string.decrypt(new int[]{446, 93087, 90977, 88022, 85939, 91281, 90815, 241, 255, 247, 250}),oaidCallback);
            return;
        }

        // Must come before getOaidCache, because init is what loads the cached value from files.
        OaidManager.getInstance().init(application,decrypt_string.decrypt(new int[]{2488, 137, 150, 136, 150, 138, 141}),defaultOaid);
        //Read the oaid value in local
        String oaid = OaidManager.getInstance().getOaidCache();
        // A cached hit returns before checkTimeOut, so no timer is armed and no timeout
        // placeholder follows.
        if (!TextUtils.isEmpty(oaid)) {
            OaidManager.getInstance().onOAIDResult(oaid, decrypt_string.decrypt(new int[]{405, 98850, 86595, 218, 212, 220, 209, 91013, 86794}), oaidCallback);
            return;
        }

        // Fetch oaid timeout strategy
        checkTimeOut();

        // The timer is armed before querying. If neither query delivers within about 1000 ms, the
        // timer's placeholder wins the guard and any later real answer is dropped by onOAIDResult.
        if (DeviceUtils.isOPPORom()) {
            queryCNOaid();
        } else {
            queryMSAOaid();
        }
    }

    /**
     * Registers the application before asking for the value. Both callbacks end in onOAIDResult,
     * and a non-empty result is saved to file first.
     */
    private void queryCNOaid() {
        DeviceIdentifier.register(mApplication);
        DeviceID.getOAID(mApplication, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                Log.e(decrypt_string.decrypt(new int[]{48169, 102, 72, 64, 77, 122, 109, 98}), decrypt_string.decrypt(new int[]{30844, 19, 18, 51, 61, 53, 56, 59, 25, 8, 63, 19, 17, 12,
                        16, 25, 8, 25, 92, 81, 81, 66, 92, 14, 25, 15, 9, 16, 8, 70}) + result);
                if (!TextUtils.isEmpty(result)) {
                    DeviceUtils.saveFiles(result,decrypt_string.decrypt(new int[]{9335, 14, 19, 3, 15, 40, 24, 22, 30, 19}),decrypt_string.decrypt(new int[]{35738, 180, 233, 227, 233, 197, 245, 251, 243, 254}),mApplication);
                    OaidManager.getInstance().onOAIDResult(result, decrypt_string.decrypt(new int[]{49710, 82329, 102904, 97, 111, 103, 106, 106558, 102577}), mOaidCallback);
                } else {
                    OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{14531}), decrypt_string.decrypt(new int[]{4357, 103090, 82643, 74, 68, 76, 65, 84020, 105504}), mOaidCallback);
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                Log.e(decrypt_string.decrypt(new int[]{19411, 156, 178, 186, 183, 128, 151, 152}), decrypt_string.decrypt(new int[]{9700, 139, 138, 171, 165, 173, 160, 163, 129, 144, 161, 150,
                        150, 139, 150, 196, 201, 201, 218, 196, 129, 150, 150, 139, 150, 222}) + error.getMessage());
                OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{24408}),decrypt_string.decrypt(new int[]{63629, 97082, 109403, 194, 204, 196, 201, 106940, 95656, 161, 232, 255, 255, 226, 255, 192, 254, 234, 183}) + error.getMessage(),mOaidCallback);
            }
        });
    }

    /**
     * The updater passes its string on to parseOaidResult as JSON. An empty string, or an
     * exception while building the helper or calling getDeviceIds, switches to queryCNOaid, so one
     * fetch can run both paths.
     */
    private void queryMSAOaid() {
        String tag = decrypt_string.decrypt(new int[]{37594, 149, 187, 179, 190, 137, 158, 145});
        Log.d(tag, decrypt_string.decrypt(new int[]{36368, 121, 126, 121, 100, 93, 67, 81, 67, 84, 91}));
        try{
            MiitHelper mMiitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    String idsTag = decrypt_string.decrypt(new int[]{15392, 111, 65, 73, 68, 115, 100, 107});
                    Log.d(idsTag,decrypt_string.decrypt(new int[]{10973, 176, 174, 186, 231}) + ids);
                    if (!TextUtils.isEmpty(ids)) {
                        OaidManager.getInstance().parseOaidResult(ids, mOaidCallback);
                    } else {
                        Log.e(idsTag,decrypt_string.decrypt(new int[]{56490, 89885, 102268, 229, 235, 227, 238, 99739, 86415, 74662, 195, 206, 217, 86910, 100980, 101526, 103056, 108240}));
                        queryCNOaid();
                    }
                }
            });
            mMiitHelper.getDeviceIds(mApplication);
        }catch (Exception e){
            Log.e(tag,decrypt_string.decrypt(new int[]{8799, 54, 49, 54, 43, 18, 12, 30, 12, 27, 20, 115, 58, 45, 45, 48, 45, 18, 44, 56, 101}) + e.getMessage());
            queryCNOaid();
        }
    }

    /**
     * Runs on the Timer's own thread. It sets the flag after the delivery attempt, so
     * isFetchTimeOut becomes true even when the guard dropped the placeholder because a real
     * answer came first.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(decrypt_string.decrypt(new int[]{14889, 102, 72, 64, 77, 122, 109, 98}),decrypt_string.decrypt(new int[]{27508, 18, 17, 0, 23, 28, 84, 27, 21, 29, 16, 84, 0, 29, 25, 17, 84, 27, 1, 0}));
            OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[]{57463}),decrypt_string.decrypt(new int[]{17658, 142, 147, 151, 159, 218, 149, 143, 142}),mOaidCallback);
            isFetchTimeOut = true;
        }
    }

    /**
     * Each call creates a new Timer and schedules one run after 1000 ms. The Timer is not kept
     * anywhere, so an early answer cannot cancel it.
     */
    private void checkTimeOut() {
        String tag = decrypt_string.decrypt(new int[]{40369, 254, 208, 216, 213, 226, 245, 250});
        Log.d(tag,decrypt_string.decrypt(new int[]{47428, 39, 44, 33, 39, 47, 16, 45, 41, 33, 11, 49, 48}));
        Timer timer = null;
        try {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 1000L);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * Reports whether the timer fired, not whether its placeholder was the result that got
     * delivered.
     */
    public boolean isFetchTimeOut() {
        return isFetchTimeOut;
    }

    private static class Holder {
        private static final OaidSDK INSTANCE = new OaidSDK();
    }

}
