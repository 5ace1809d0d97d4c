/*
 * Starts the MdidSdkHelper SDK and passes device identifiers to an AppIdsUpdater as one string.
 * getDeviceIds registers this object as the SDK listener. Depending on the init code, it either
 * calls the updater at once with a default string or leaves the result to OnSupport. OnSupport
 * sends the default string when no supplier is given, and otherwise sends JSON text holding the
 * support flag and the OAID.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements  IIdentifierListener{
    public static final String TAG = "OaidSDK";

    /**
     * The callback that receives each id string. It is assigned only by the constructor.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }

    /**
     * Starts the SDK. For the four listed init error codes the listener gets the default string
     * right away; other codes, the delayed result among them, leave reporting to OnSupport.
     */
    public void getDeviceIds(Context cxt) {
        String oaidTag = decrypt_string.decrypt(new int[]{9350, 201, 231, 239, 226, 213, 194, 205});
        Log.d(oaidTag, decrypt_string.decrypt(new int[]{3601, 92, 120, 120, 101, 89, 116, 125, 97, 116, 99, 49, 60, 60,
                47, 49, 118, 116, 101, 85, 116, 103, 120, 114, 116, 88, 117, 98}));
        long timeBegine = System.currentTimeMillis();
        int nres = CallFromReflect(cxt);
        long timeEnd = System.currentTimeMillis();

        // The default string given to the updater when InitSdk returns one of the listed init
        // error codes.
        String oaid = decrypt_string.decrypt(new int[]{21584});
        // SDK init error codes
        if(nres == 1008612) {
            _listener.OnIdsAvalid(oaid);
        }else if(nres == 1008613) {
            _listener.OnIdsAvalid(oaid);
        }else if(nres == 1008611) {
            _listener.OnIdsAvalid(oaid);
        }else if(nres == 1008614) {
            // The result is delayed: the SDK reports it later through OnSupport.
        }else if(nres == 1008615) {
            _listener.OnIdsAvalid(oaid);
        }

        Log.d(oaidTag, decrypt_string.decrypt(new int[]{55207, 213, 194, 211, 210, 213, 201, 135, 209, 198, 203, 210,
                194, 157, 135}) + String.valueOf(nres));
    }

    private int DirectCall(Context cxt) {
        return  0;
    }

    /**
     * Returns InitSdk's result code. Passing this makes OnSupport the SDK's callback for the later
     * result.
     */
    private int  CallFromReflect(Context cxt)  {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * If the SDK supplies no IdSupplier, the updater gets the default string. Otherwise the
     * support flag and OAID are put under two keys of a JSONObject, and its text is sent.
     */
    @Override
    public void OnSupport( boolean isSupport, IdSupplier supplier ) {

        String TAG = decrypt_string.decrypt(new int[]{58665, 102, 72, 64, 77, 122, 109, 98});
        String message = decrypt_string.decrypt(new int[]{24878, 97, 64, 125, 91, 94, 94, 65, 92, 90, 2, 71, 93, 125,
                91, 94, 94, 65, 92, 90, 20}) + isSupport
                + decrypt_string.decrypt(new int[]{63002, 54, 69, 105, 111, 106, 106, 118, 115, 127, 104, 32})
                + supplier;
        Log.d(TAG, message);

        String ids = decrypt_string.decrypt(new int[]{19130});
        if (supplier == null) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{61520, 63, 62, 3, 37, 32, 32, 63, 34, 36, 106, 112, 35, 37, 32,
                    32, 60, 57, 53, 34, 112, 57, 35, 112, 62, 37, 60, 60}));
            _listener.OnIdsAvalid(ids);
        }else {
            String oaid = supplier.getOAID();

            JSONObject idJson = new JSONObject();
            try {
                idJson.put(decrypt_string.decrypt(new int[]{35735, 228, 226, 231, 231, 248, 229, 227}), isSupport);
                idJson.put(decrypt_string.decrypt(new int[]{55715, 236, 226, 234, 231}), oaid);
            } catch (JSONException e) {
                // On a JSONException the updater receives the default string here and then, after
                // the catch, also the JSON text built so far.
                _listener.OnIdsAvalid(ids);
                e.printStackTrace();
            }
            ids = idJson.toString();
            Log.d(TAG, decrypt_string.decrypt(new int[]{1470, 243, 215, 215, 202, 246, 219, 210, 206, 219, 204, 225,
                    215, 218, 205, 202, 219, 198, 202, 132}) + ids);
            if( null != _listener ) {
                _listener.OnIdsAvalid(ids);
            }
        }
    }

    /**
     * Receives either the default string or the JSON text produced by OnSupport.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
