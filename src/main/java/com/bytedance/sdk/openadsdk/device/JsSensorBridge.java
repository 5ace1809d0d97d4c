/*
 * Exposes a fixed table of named operations that page script calls through dispatch, and streams
 * motion and orientation readings back to the page as events. The constructor fills the handlers
 * map once. dispatch then looks up a name, runs its BridgeMethod with the caller's JSON arguments
 * and returns the handler's JSON, where a status key usually holds 1 for success and -1 for
 * failure. Most handlers reach the host through a weak reference and answer -1 once it is gone;
 * others ask the host for an AdController, or drive SensorHelper directly. Sensor handlers
 * register one of four listener fields, which push readings through the host's sendJsEvent until
 * the matching stop handler or unregisterSensors removes them.
 */
package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches named JS bridge calls to their handlers and forwards sensor readings to the host.
 */
public class JsSensorBridge {

  /**
   * Held weakly so the bridge does not keep the host alive. Once the host is collected, getHost
   * yields null and the host-backed handlers report -1 instead of acting.
   */
  private WeakReference<BridgeHost> hostRef;
  /**
   * Taken once from the host at construction and held strongly. Every SensorHelper register,
   * unregister and vibrate call uses it, so sensor and vibration handlers still work after the
   * host itself has been collected.
   */
  private Context context;
  /**
   * Maps each call name to its handler and is filled only by registerHandlers. HashMap.put
   * replaces on a repeated key, so if two names came out equal, only the later handler would be
   * reachable.
   */
  private Map<String, BridgeMethod> handlers = new HashMap<>();

  /**
   * The host must be non-null, because its context is read at once. The four listener fields are
   * instance initializers, so they already exist when this body runs, even though they are
   * declared further down.
   */
  public JsSensorBridge(BridgeHost adnBridge) {
    context = adnBridge.getContext();
    hostRef = new WeakReference<>(adnBridge);
    // The table is complete when construction returns, so every name a caller may dispatch is
    // known from the first call on.
    registerHandlers();
  }

  /**
   * Returns HashMap's live key view, not a copy. It reflects the table as it stands, its iteration
   * order is unspecified, and removing through it would remove handlers. One handler copies these
   * names into a JSON array in its response.
   */
  public Set<String> getHandlerNames() {
    return handlers.keySet();
  }

  /**
   * Each entry pairs a name produced by decrypt_string.decrypt with an anonymous BridgeMethod.
   * Most of them first build a status key, return -1 under it when the host or controller is
   * missing, and otherwise call into the host and return 1. Apart from the sensor and vibration
   * handlers, which catch their own errors, a handler's exceptions are left to dispatch.
   */
  private void registerHandlers() {
    // Returns the host's own object with status 1 added, so the key lands on whatever object
    // getAdInfo hands back. A null from getAdInfo, or a missing host, yields a fresh object
    // holding only -1.
    handlers.put(decrypt_string.decrypt(new int[]{7308, 237, 232, 197, 226, 234, 227}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        // The same status key is used on every path, so the caller reads one key to tell success
        // from failure.
        String successCode = decrypt_string.decrypt(new int[]{54152, 235, 231, 236, 237});
        BridgeHost adnBridge = getHost();
        if (adnBridge != null) {
          JSONObject res = adnBridge.getAdInfo();
          if (res != null) {
            res.put(successCode, 1);
          } else {
            res = new JSONObject();
            res.put(successCode, -1);
          }
          return res;
        }
        // Reached only when the weak reference has been cleared.
        JSONObject res = new JSONObject();
        res.put(successCode, -1);
        return res;
      }
    });
    // Builds a self-describing response that needs no host: status 1, two fixed entries and an
    // array of every registered name, this handler's own name included. Host fields follow only
    // while the host is reachable, so a caller with no host still gets status 1, just with fewer
    // keys.
    handlers.put(decrypt_string.decrypt(new int[]{199, 166, 183, 183, 142, 169, 161, 168}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        res.put(decrypt_string.decrypt(new int[]{48139, 104, 100, 111, 110}), 1);
        String nameKey = decrypt_string.decrypt(new int[]{3778, 163, 178, 178, 140, 163, 175, 167});
        res.put(nameKey, decrypt_string.decrypt(new int[]{25855, 143, 147, 158, 134, 158, 157, 147, 154, 160, 140, 155, 148}));
        res.put(decrypt_string.decrypt(new int[]{33232, 160, 188, 177, 169, 177, 178, 188, 181, 131, 180, 187, 149, 180, 185, 164, 185, 191, 190}), decrypt_string.decrypt(new int[]{39791, 89, 65, 90, 65, 94}));
        JSONArray array = new JSONArray();
        // The array follows HashMap iteration order, which is not stable, so callers should treat
        // it as a set of names rather than a sequence.
        for (String name : getHandlerNames()) {
          array.put(name);
        }
        res.put(decrypt_string.decrypt(new int[]{35054, 157, 155, 158, 158, 129, 156, 154, 162, 135, 157, 154}), array);
        BridgeHost adnBridge = getHost();
        if (adnBridge != null) {
          // JSONObject.put with a null value removes the key instead of storing null, so a host
          // that returns null for appId, channel, version or env leaves that key out of the
          // response.
          String appId = adnBridge.getAppId();
          res.put(decrypt_string.decrypt(new int[]{49080, 220, 221, 206, 209, 219, 221, 241, 220}), appId);
          String channel = adnBridge.getChannel();
          res.put(decrypt_string.decrypt(new int[]{23835, 117, 126, 111, 79, 98, 107, 126}), channel);
          String version = adnBridge.getSdkVersion();
          res.put(decrypt_string.decrypt(new int[]{23693, 228, 227, 227, 232, 255, 204, 253, 253, 195, 236, 224, 232}), version);
          // The version code has its own key, so the app name above stays.
          res.put("versionCode", adnBridge.getVersionCode());
          String env = adnBridge.getEnv();
          res.put(decrypt_string.decrypt(new int[]{16915, 114, 99, 99, 69, 118, 97, 96, 122, 124, 125}), env);
          // Extra parameters are copied last, so an extra key equal to any key set above
          // overwrites it. For example, an extra entry named versionCode replaces the host's
          // version code.
          Map<String, String> params = adnBridge.getExtraParams();
          for (String key : params.keySet()) {
            res.put(key, params.get(key));
          }
        }
        return res;
      }
    });
    // Answers with status 1 and fixed strings only. It ignores its arguments and never touches the
    // host, so it succeeds even after the host is gone.
    handlers.put(decrypt_string.decrypt(new int[]{21379, 243, 239, 226, 250, 226, 225, 239, 230, 208, 199, 200, 202, 237, 229, 236}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        res.put(decrypt_string.decrypt(new int[]{24677, 6, 10, 1, 0}), 1);
        res.put(decrypt_string.decrypt(new int[]{11571, 82, 67, 67, 125, 82, 94, 86}), decrypt_string.decrypt(new int[]{62516, 68, 88, 85, 77, 85, 86, 88, 81, 107, 71, 80, 95}));
        res.put(decrypt_string.decrypt(new int[]{47991, 7, 27, 22, 14, 22, 21, 27, 18, 36, 19, 28, 50, 19, 30, 3, 30, 24, 25}), decrypt_string.decrypt(new int[]{49471, 9, 17, 10, 17, 14}));
        res.put(decrypt_string.decrypt(new int[]{54866, 61, 33}), decrypt_string.decrypt(new int[]{54407, 230, 233, 227, 245, 232, 238, 227}));
        return res;
      }
    });
    // Starts work on the controller the host supplies and passes the caller's arguments through
    // unchanged. Status is -1 when the host is gone or has no controller, because getAdController
    // folds both cases into null.
    handlers.put(decrypt_string.decrypt(new int[]{30972, 143, 137, 158, 143, 159, 142, 149, 158, 153, 163, 157, 140, 140, 163, 157, 152}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject response = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{39462, 69, 73, 66, 67});
        if (adController == null) {
          response.put(keyCode, -1);
        } else {
          adController.start(json);
          response.put(keyCode, 1);
        }
        return response;
      }
    });
    // Counterpart of the start handler that calls finish instead. The bridge keeps no state
    // between the two, so finish without an earlier start still goes to the controller.
    handlers.put(decrypt_string.decrypt(new int[]{55260, 184, 179, 171, 178, 176, 179, 189, 184, 131, 189, 172, 172, 131, 189, 184}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject response = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{27094, 181, 185, 178, 179});
        if (adController == null) {
          response.put(keyCode, -1);
        } else {
          adController.finish(json);
          response.put(keyCode, 1);
        }
        return response;
      }
    });
    // Reports the host's visibility flag as a boolean next to status 1. A missing host gives a
    // bare -1 with no flag key, so callers must check the status before reading the flag.
    handlers.put(decrypt_string.decrypt(new int[]{42068, 61, 39, 2, 61, 49, 35, 53, 54, 56, 49}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          JSONObject response = new JSONObject();
          response.put(decrypt_string.decrypt(new int[]{55086, 77, 65, 74, 75}), -1);
          return response;
        }
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{55086, 77, 65, 74, 75});
        res.put(keyCode, 1);
        boolean permission = adnBridge.isViewVisible();
        res.put(decrypt_string.decrypt(new int[]{58416, 70, 89, 85, 71, 99, 68, 81, 68, 69, 67}), permission);
        return res;
      }
    });
    // Same shape as the visibility handler, but reports isAudioEnabled under its own key.
    handlers.put(decrypt_string.decrypt(new int[]{23042, 101, 103, 118, 84, 109, 110, 119, 111, 103}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          JSONObject response = new JSONObject();
          response.put(decrypt_string.decrypt(new int[]{34766, 173, 161, 170, 171}), -1);
          return response;
        }
        JSONObject res = new JSONObject();
        res.put(decrypt_string.decrypt(new int[]{34766, 173, 161, 170, 171}), 1);
        boolean permission = adnBridge.isAudioEnabled();
        res.put(decrypt_string.decrypt(new int[]{21440, 165, 174, 164, 163, 161, 178, 164, 159, 173, 181, 180, 165}), permission);
        return res;
      }
    });
    // Puts status 1 straight into the object getViewInfo returns. If that call returns null, put
    // throws; dispatch catches the exception, logs it and returns null to the caller.
    handlers.put(decrypt_string.decrypt(new int[]{30024, 47, 45, 60, 27, 43, 58, 45, 45, 38, 27, 33, 50, 45}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          JSONObject response = new JSONObject();
          response.put(decrypt_string.decrypt(new int[]{45336, 123, 119, 124, 125}), -1);
          return response;
        }
        JSONObject res = adnBridge.getViewInfo();
        res.put(decrypt_string.decrypt(new int[]{45336, 123, 119, 124, 125}), 1);
        return res;
      }
    });
    // Starts accelerometer events. An optional argument picks the sampling rate. It defaults to
    // SensorManager.SENSOR_DELAY_UI when the arguments are null, the key is absent, or the value
    // cannot be read as an int; optInt does accept a numeric string such as "1".
    handlers.put(decrypt_string.decrypt(new int[]{19691, 152, 159, 138, 153, 159, 180, 138, 136, 136, 142, 135, 142, 153, 132, 134, 142, 159, 142, 153, 180, 132, 137, 152, 142, 153, 157, 142, 153}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{45607, 68, 72, 67, 66});
        try {
          // The default also covers the case where no arguments object was passed at all.
          int rate = SensorManager.SENSOR_DELAY_UI;
          if (json != null) {
            rate = json.optInt(decrypt_string.decrypt(new int[]{7249, 56, 63, 37, 52, 35, 39, 48, 61, 14, 48, 63, 53, 35, 62, 56, 53}), SensorManager.SENSOR_DELAY_UI);
          }
          // Passes the rate to SensorHelper unchanged, so any range checks happen there. The
          // listener is the shared field that the stop handler and unregisterSensors also use,
          // which is how they find the same registration and remove it.
          SensorHelper.registerAccelerometer(context, accelerometerListener, rate);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{51481, 73, 117, 120, 96, 120, 123, 117, 124, 83, 106, 91, 107, 112, 125, 126, 124}), decrypt_string.decrypt(new int[]{12305, 120, 127, 103, 126, 122, 116, 49, 98, 101, 112, 99, 101, 78, 112, 114, 114, 116, 125, 116, 99, 126, 124, 116, 101, 116, 99, 78, 126, 115, 98, 116, 99, 103, 116, 99, 49, 116, 99, 99, 126, 99}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{29806, 13, 1, 10, 11, 35, 29, 9}), e.toString());
        }
        return res;
      }
    });
    // Stops accelerometer events by unregistering the same listener instance the start handler
    // registered. Failures are reported like registration failures, with -1 and the exception
    // text.
    handlers.put(decrypt_string.decrypt(new int[]{59752, 11, 4, 7, 27, 13, 55, 9, 11, 11, 13, 4, 13, 26, 7, 5, 13, 28, 13, 26, 55, 7, 10, 27, 13, 26, 30, 13, 26}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{14004, 215, 219, 208, 209});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.unregisterListener(context, accelerometerListener);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{20222, 174, 146, 159, 135, 159, 156, 146, 155, 180, 141, 188, 140, 151, 154, 153, 155}), decrypt_string.decrypt(new int[]{27748, 13, 10, 18, 11, 15, 1, 68, 7, 8, 11, 23, 1, 59, 5, 7, 7, 1, 8, 1, 22, 11, 9, 1, 16, 1, 22, 59, 11, 6, 23, 1, 22, 18, 1, 22, 68, 1, 22, 22, 11, 22}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{3160, 59, 55, 60, 61, 21, 43, 63}), e.toString());
        }
        return res;
      }
    });
    // Starts gyroscope events. Rate selection and error reporting match the accelerometer handler,
    // but readings reach the page converted to degrees per second.
    handlers.put(decrypt_string.decrypt(new int[]{9529, 74, 77, 88, 75, 77, 102, 94, 64, 75, 86, 102, 86, 91, 74, 92, 75, 79, 92, 75}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{23920, 19, 31, 20, 21});
        try {
          int rate = SensorManager.SENSOR_DELAY_UI;
          if (json != null) {
            rate = json.optInt(decrypt_string.decrypt(new int[]{38778, 19, 20, 14, 31, 8, 12, 27, 22, 37, 27, 20, 30, 8, 21, 19, 30}), SensorManager.SENSOR_DELAY_UI);
          }
          SensorHelper.registerGyroscope(context, gyroscopeListener, rate);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{12996, 148, 168, 165, 189, 165, 166, 168, 161, 142, 183, 134, 182, 173, 160, 163, 161}), decrypt_string.decrypt(new int[]{34197, 252, 251, 227, 250, 254, 240, 181, 230, 225, 244, 231, 225, 202, 242, 236, 231, 250, 202, 250, 247, 230, 240, 231, 227, 240, 231, 181, 240, 231, 231, 250, 231}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{60164, 103, 107, 96, 97, 73, 119, 99}), e.toString());
        }
        return res;
      }
    });
    // Stops gyroscope events by removing gyroscopeListener. A failure is logged and returned as -1
    // with the exception text.
    handlers.put(decrypt_string.decrypt(new int[]{61197, 110, 97, 98, 126, 104, 82, 106, 116, 127, 98, 82, 98, 111, 126, 104, 127, 123, 104, 127}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{38860, 175, 163, 168, 169});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.unregisterListener(context, gyroscopeListener);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{58193, 1, 61, 48, 40, 48, 51, 61, 52, 27, 34, 19, 35, 56, 53, 54, 52}), decrypt_string.decrypt(new int[]{63777, 72, 79, 87, 78, 74, 68, 1, 66, 77, 78, 82, 68, 126, 70, 88, 83, 78, 126, 78, 67, 82, 68, 83, 87, 68, 83, 1, 68, 83, 83, 78, 83}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{58849, 130, 142, 133, 132, 172, 146, 134}), e.toString());
        }
        return res;
      }
    });
    // Starts linear acceleration events through linearAccelListener, with the same rate default
    // and failure reporting as the other start handlers.
    handlers.put(decrypt_string.decrypt(new int[]{62865, 226, 229, 240, 227, 229, 206, 240, 242, 242, 244, 253, 244, 227, 254, 252, 244, 229, 244, 227, 206, 246, 227, 240, 229, 248, 231, 248, 229, 232, 253, 244, 226, 226, 206, 254, 243, 226, 244, 227, 231, 244, 227}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{2885, 38, 42, 33, 32});
        try {
          int rate = SensorManager.SENSOR_DELAY_UI;
          if (json != null) {
            rate = json.optInt(decrypt_string.decrypt(new int[]{53941, 220, 219, 193, 208, 199, 195, 212, 217, 234, 212, 219, 209, 199, 218, 220, 209}), SensorManager.SENSOR_DELAY_UI);
          }
          SensorHelper.registerLinearAcceleration(context, linearAccelListener, rate);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{59027, 195, 255, 242, 234, 242, 241, 255, 246, 217, 224, 209, 225, 250, 247, 244, 246}), decrypt_string.decrypt(new int[]{33061, 76, 75, 83, 74, 78, 64, 5, 86, 81, 68, 87, 81, 122, 68, 70, 70, 64, 73, 64, 87, 74, 72, 64, 81, 64, 87, 122, 66, 87, 68, 81, 76, 83, 76, 81, 92, 73, 64, 86, 86, 122, 74, 71, 86, 64, 87, 83, 64, 87, 5, 64, 87, 87, 74, 87}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{26485, 22, 26, 17, 16, 56, 6, 18}), e.toString());
        }
        return res;
      }
    });
    // Stops linear acceleration events by unregistering linearAccelListener.
    handlers.put(decrypt_string.decrypt(new int[]{61578, 233, 230, 229, 249, 239, 213, 235, 233, 233, 239, 230, 239, 248, 229, 231, 239, 254, 239, 248, 213, 237, 248, 235, 254, 227, 252, 227, 254, 243, 230, 239, 249, 249, 213, 229, 232, 249, 239, 248, 252, 239, 248}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{52650, 201, 197, 206, 207});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.unregisterListener(context, linearAccelListener);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{60588, 252, 192, 205, 213, 205, 206, 192, 201, 230, 223, 238, 222, 197, 200, 203, 201}), decrypt_string.decrypt(new int[]{1985, 168, 175, 183, 174, 170, 164, 225, 162, 173, 174, 178, 164, 158, 160, 162, 162, 164, 173, 164, 179, 174, 172, 164, 181, 164, 179, 158, 166, 179, 160, 181, 168, 183, 168, 181, 184, 173, 164, 178, 178, 158, 174, 163, 178, 164, 179, 183, 164, 179, 225, 164, 179, 179, 174, 179}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{18982, 69, 73, 66, 67, 107, 85, 65}), e.toString());
        }
        return res;
      }
    });
    // Starts orientation events. A single listener takes both accelerometer and magnetic field
    // readings, and the angles only become meaningful once each sensor has delivered at least one
    // sample.
    handlers.put(decrypt_string.decrypt(new int[]{29507, 48, 55, 34, 49, 55, 28, 49, 44, 55, 34, 55, 42, 44, 45, 28, 53, 38, 32, 55, 44, 49, 28, 44, 33, 48, 38, 49, 53, 38, 49}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{4756, 247, 251, 240, 241});
        try {
          int rate = SensorManager.SENSOR_DELAY_UI;
          if (json != null) {
            rate = json.optInt(decrypt_string.decrypt(new int[]{9191, 142, 137, 147, 130, 149, 145, 134, 139, 184, 134, 137, 131, 149, 136, 142, 131}), SensorManager.SENSOR_DELAY_UI);
          }
          SensorHelper.registerAccelerometerAndMagnetometer(context, orientationListener, rate);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{40883, 227, 223, 210, 202, 210, 209, 223, 214, 249, 192, 241, 193, 218, 215, 212, 214}), decrypt_string.decrypt(new int[]{19227, 114, 117, 109, 116, 112, 126, 59, 104, 111, 122, 105, 111, 68, 105, 116, 111, 122, 111, 114, 116, 117, 68, 109, 126, 120, 111, 116, 105, 68, 116, 121, 104, 126, 105, 109, 126, 105, 59, 126, 105, 105, 116, 105}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{6229, 54, 58, 49, 48, 24, 38, 50}), e.toString());
        }
        return res;
      }
    });
    // Stops orientation events by unregistering orientationListener.
    handlers.put(decrypt_string.decrypt(new int[]{15006, 253, 242, 241, 237, 251, 193, 236, 241, 234, 255, 234, 247, 241, 240, 193, 232, 251, 253, 234, 241, 236, 193, 241, 252, 237, 251, 236, 232, 251, 236}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{2543, 140, 128, 139, 138});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.unregisterListener(context, orientationListener);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{59224, 8, 52, 57, 33, 57, 58, 52, 61, 18, 43, 26, 42, 49, 60, 63, 61}), decrypt_string.decrypt(new int[]{13086, 119, 112, 104, 113, 117, 123, 62, 125, 114, 113, 109, 123, 65, 108, 113, 106, 127, 106, 119, 113, 112, 65, 104, 123, 125, 106, 113, 108, 65, 113, 124, 109, 123, 108, 104, 123, 108, 62, 123, 108, 108, 113, 108}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{58260, 247, 251, 240, 241, 217, 231, 243}), e.toString());
        }
        return res;
      }
    });
    // Vibrates for a fixed 300 ms and ignores any arguments. The sibling handler uses 150 ms, so
    // the page picks the length by choosing the name.
    handlers.put(decrypt_string.decrypt(new int[]{58541, 201, 200, 219, 196, 206, 200, 242, 222, 197, 204, 198, 200}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{55389, 62, 50, 57, 56});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.vibrate(context, 300L);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{19082, 218, 230, 235, 243, 235, 232, 230, 239, 192, 249, 200, 248, 227, 238, 237, 239}), decrypt_string.decrypt(new int[]{53055, 86, 81, 73, 80, 84, 90, 31, 91, 90, 73, 86, 92, 90, 96, 76, 87, 94, 84, 90, 31, 90, 77, 77, 80, 77}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{23223, 212, 216, 211, 210, 250, 196, 208}), e.toString());
        }
        return res;
      }
    });
    // Short 150 ms vibration. Errors are reported with -1 and the exception text, like the sensor
    // handlers.
    handlers.put(decrypt_string.decrypt(new int[]{36447, 59, 58, 41, 54, 60, 58, 0, 44, 55, 62, 52, 58, 0, 44, 55, 48, 45, 43}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        String keyCode = decrypt_string.decrypt(new int[]{6209, 34, 46, 37, 36});
        JSONObject res = new JSONObject();
        try {
          SensorHelper.vibrate(context, 150L);
          res.put(keyCode, 1);
        } catch (Throwable e) {
          ErrorLogger.log(decrypt_string.decrypt(new int[]{3520, 144, 172, 161, 185, 161, 162, 172, 165, 138, 179, 130, 178, 169, 164, 167, 165}), decrypt_string.decrypt(new int[]{38372, 141, 138, 146, 139, 143, 129, 196, 128, 129, 146, 141, 135, 129, 187, 151, 140, 133, 143, 129, 196, 129, 150, 150, 139, 150}), e);
          res.put(keyCode, -1);
          res.put(decrypt_string.decrypt(new int[]{9172, 183, 187, 176, 177, 153, 167, 179}), e.toString());
        }
        return res;
      }
    });
    // Returns the host's device info object with status 1 added to it. When the host is gone, a
    // separate empty object carries -1 instead.
    handlers.put(decrypt_string.decrypt(new int[]{17230, 62, 34, 47, 55, 47, 44, 34, 43, 17, 61, 58, 55, 34, 43}), new BridgeMethod() {

      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject parentObject = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{19928, 187, 183, 188, 189});
        if (adnBridge != null) {
          JSONObject jsonObject = adnBridge.getDeviceInfo();
          jsonObject.put(keyCode, 1);
          return jsonObject;
        } else {
          parentObject.put(keyCode, -1);
          return parentObject;
        }
      }
    });
    // Tells the host the page has loaded. Arguments are ignored, and the status only shows whether
    // the host was still reachable.
    handlers.put(decrypt_string.decrypt(new int[]{24483, 208, 198, 205, 199, 241, 198, 212, 194, 209, 199}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject jsonObject = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{46606, 109, 97, 106, 107});
        if (adnBridge != null) {
          adnBridge.notifyLoaded();
          jsonObject.put(keyCode, 1);
          return jsonObject;
        } else {
          jsonObject.put(keyCode, -1);
          return jsonObject;
        }
      }
    });
    // Returns a new empty object with no status key, whatever the arguments or host state, so a
    // caller reading the status finds nothing rather than 1 or -1.
    handlers.put(decrypt_string.decrypt(new int[]{33545, 126, 108, 107, 127, 96, 108, 126, 86, 125, 96, 100, 108, 86, 125, 123, 104, 106, 98}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        JSONObject adnInfo = new JSONObject();
        return adnInfo;
      }
    });
    // Forwards a named event with an optional payload to the host, and needs both the host and the
    // arguments. A missing event name is passed on as null, and a payload that is absent or not an
    // object is also passed as null, so reportEvent receives nulls in those cases.
    handlers.put(decrypt_string.decrypt(new int[]{49946, 106, 118, 123, 99, 123, 120, 118, 127, 69, 127, 108, 127, 116, 110}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{63663, 204, 192, 203, 202});
        if (adnBridge != null && json != null) {
          String event = json.optString(decrypt_string.decrypt(new int[]{16621, 136, 155, 136, 131, 153}), null);
          JSONObject data = json.optJSONObject(decrypt_string.decrypt(new int[]{30880, 208, 193, 210, 193, 205, 211}));
          adnBridge.reportEvent(event, data);
          res.put(keyCode, 1);
        } else {
          res.put(keyCode, -1);
        }
        return res;
      }
    });
    // Passes the raw arguments, possibly null, to handleClick. Status 1 means the call was
    // delivered, not that the click was acted on.
    handlers.put(decrypt_string.decrypt(new int[]{7363, 177, 166, 179, 172, 177, 183, 130, 167}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{9719, 148, 152, 147, 146});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleClick(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Same delivery-only pattern for close: status 1 just confirms handleClose was called.
    handlers.put(decrypt_string.decrypt(new int[]{17303, 244, 251, 248, 228, 242}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{4170, 41, 37, 46, 47});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleClose(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Same pattern, forwarding download requests and their arguments to handleDownload.
    handlers.put(decrypt_string.decrypt(new int[]{2651, 52, 43, 62, 53, 26, 63, 23, 58, 53, 63, 11, 58, 60, 62, 23, 50, 53, 48, 40}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{58219, 8, 4, 15, 14});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleDownload(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Replaces the empty response with the host's volume object and marks it 1. The empty object
    // created above is only returned when the host is gone.
    handlers.put(decrypt_string.decrypt(new int[]{10742, 145, 147, 130, 169, 128, 159, 147, 129, 134, 153, 132, 130}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{25435, 56, 52, 63, 62});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.getVolumeInfo();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Tells the host the content was shown. No arguments are read.
    handlers.put(decrypt_string.decrypt(new int[]{2258, 184, 161, 161, 182, 185, 141, 190, 189, 179, 182, 141, 180, 187, 188, 187, 161, 186}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{21917, 254, 242, 249, 248});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyShown();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards render requests and their arguments to handleRender.
    handlers.put(decrypt_string.decrypt(new int[]{38444, 92, 64, 77, 85, 77, 78, 64, 73, 115, 65, 77, 88, 73, 94, 69, 77, 64, 115, 94, 73, 66, 72, 73, 94, 115, 94, 73, 95, 89, 64, 88}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{23688, 235, 231, 236, 237});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleRender(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Returns the host's layout object with status 1 added.
    handlers.put(decrypt_string.decrypt(new int[]{31733, 145, 144, 129, 144, 150, 129, 170, 150, 157, 148, 155, 146, 144, 170, 133, 153, 148, 140, 148, 151, 153, 144, 170, 150, 153, 156, 150, 158}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{48187, 88, 84, 95, 94});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.getLayoutInfo();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Returns the host's media object with status 1 added.
    handlers.put(decrypt_string.decrypt(new int[]{61796, 7, 12, 1, 7, 15, 59, 7, 5, 9, 1, 22, 5, 59, 20, 1, 22, 9, 13, 23, 23, 13, 11, 10}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{14557, 190, 178, 185, 184});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.getMediaInfo();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Unlike the other getters, the status here depends on the returned data. isNull is true when
    // one particular key is missing or holds JSON null, and then the status is -1 even though the
    // host answered. For example, an empty object gives -1, while an object holding a real value
    // under that key gives 1.
    handlers.put(decrypt_string.decrypt(new int[]{29936, 147, 152, 149, 147, 155, 175, 149, 136, 132, 149, 130, 158, 145, 156, 175, 131, 132, 159, 130, 145, 151, 149}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{63892, 247, 251, 240, 241});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.getUserInfo();
        if (res.isNull(decrypt_string.decrypt(new int[]{44219, 201, 222, 200, 206, 215, 207}))) {
          res.put(keyCode, -1);
        } else {
          res.put(keyCode, 1);
        }
        return res;
      }
    });
    // Forwards a readiness notice with the caller's arguments to handleReady.
    handlers.put(decrypt_string.decrypt(new int[]{62561, 17, 13, 0, 24, 0, 3, 13, 4, 62, 14, 17, 4, 15, 62, 2, 0, 12, 4, 19, 0}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{46834, 145, 157, 150, 151});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleReady(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards an error report from the page to handleError. Status 1 only confirms that the host
    // received it.
    handlers.put(decrypt_string.decrypt(new int[]{41106, 226, 254, 243, 235, 243, 240, 254, 247, 205, 226, 251, 241, 249, 205, 226, 250, 253, 230, 253}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{40543, 60, 48, 59, 58});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleError(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards progress updates and their arguments to handleProgress.
    handlers.put(decrypt_string.decrypt(new int[]{9490, 98, 126, 115, 107, 115, 112, 126, 119, 77, 118, 125, 101, 124, 126, 125, 115, 118, 77, 127, 119, 118, 123, 115, 77, 123, 124, 77, 98, 122, 125, 102, 125, 97}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{20090, 25, 21, 30, 31});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleProgress(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards orientation requests to handleOrientation. This is separate from the sensor-driven
    // orientation events, which are started by their own handler.
    handlers.put(decrypt_string.decrypt(new int[]{62578, 2, 30, 19, 11, 19, 16, 30, 23, 45, 2, 0, 23, 4, 23, 28, 6, 38, 29, 7, 17, 26, 55, 4, 23, 28, 6}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{44591, 76, 64, 75, 74});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleOrientation(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Returns the host's playable info object with status 1 added.
    handlers.put(decrypt_string.decrypt(new int[]{54371, 19, 15, 2, 26, 2, 1, 15, 6, 60, 16, 6, 23, 23, 10, 13, 4, 16, 60, 10, 13, 5, 12}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{5192, 43, 39, 44, 45});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.getPlayableInfo();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Sends a pause notice to the host, with no arguments read. Several later handlers follow the
    // same no-argument notify pattern.
    handlers.put(decrypt_string.decrypt(new int[]{48719, 63, 35, 46, 54, 46, 45, 35, 42, 16, 35, 32, 46, 43, 16, 34, 46, 38, 33, 16, 60, 44, 42, 33, 42}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{25020, 223, 211, 216, 217});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyPaused();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Hands URL-opening requests and their arguments to handleOpenUrl. This method reads nothing
    // from the arguments itself.
    handlers.put(decrypt_string.decrypt(new int[]{49151, 143, 147, 158, 134, 158, 157, 147, 154, 160, 154, 145, 139, 154, 141, 160, 140, 154, 156, 139, 150, 144, 145}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{21044, 87, 91, 80, 81});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleOpenUrl(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Resume notice. The bridge keeps no paused flag, so repeated or unmatched pause and resume
    // calls all reach the host.
    handlers.put(decrypt_string.decrypt(new int[]{14828, 156, 128, 141, 149, 141, 142, 128, 137, 179, 137, 130, 136}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{46499, 192, 204, 199, 198});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyResumed();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Finish notice to the host. It is separate from the controller finish handler, which goes
    // through AdController instead.
    handlers.put(decrypt_string.decrypt(new int[]{58720, 16, 12, 1, 25, 1, 2, 12, 5, 63, 6, 9, 14, 9, 19, 8, 63, 16, 12, 1, 25, 63, 16, 12, 1, 25, 1, 2, 12, 5}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{15607, 148, 152, 147, 146});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyFinished();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Skip notice to the host; arguments are ignored.
    handlers.put(decrypt_string.decrypt(new int[]{17034, 250, 230, 235, 243, 235, 232, 230, 239, 213, 254, 248, 235, 228, 249, 236, 248, 229, 231, 213, 231, 229, 238, 255, 230, 239, 213, 249, 226, 229, 253}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{55671, 20, 24, 19, 18});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifySkipped();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Replay notice to the host; arguments are ignored.
    handlers.put(decrypt_string.decrypt(new int[]{18340, 212, 200, 197, 221, 197, 198, 200, 193, 251, 208, 214, 197, 202, 215, 194, 214, 203, 201, 251, 201, 203, 192, 209, 200, 193, 251, 199, 204, 197, 202, 195, 193, 251, 199, 203, 200, 203, 214}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{30110, 253, 241, 250, 251});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyReplay();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards share requests and their arguments to handleShare.
    handlers.put(decrypt_string.decrypt(new int[]{28895, 175, 179, 190, 166, 190, 189, 179, 186, 128, 172, 186, 171, 128, 172, 188, 173, 176, 179, 179, 128, 173, 186, 188, 171}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{31200, 131, 143, 132, 133});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleShare(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards log entries from the page to handleLog.
    handlers.put(decrypt_string.decrypt(new int[]{47711, 47, 51, 62, 38, 62, 61, 51, 58, 0, 60, 51, 54, 60, 52, 0, 62, 45, 58, 62}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{34750, 221, 209, 218, 219});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleLog(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Retry notice to the host; arguments are ignored.
    handlers.put(decrypt_string.decrypt(new int[]{16579, 179, 175, 162, 186, 162, 161, 175, 166, 156, 177, 166, 162, 175, 156, 179, 175, 162, 186, 156, 176, 183, 162, 177, 183}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{64790, 117, 121, 114, 115});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyRetry();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Exit notice. It does not unregister sensors, so any running listeners keep sending until a
    // stop handler or unregisterSensors runs.
    handlers.put(decrypt_string.decrypt(new int[]{19306, 26, 6, 11, 19, 11, 8, 6, 15, 53, 7, 11, 30, 15, 24, 3, 11, 6, 53, 12, 3, 24, 25, 30, 53, 12, 24, 11, 7, 15, 53, 25, 2, 5, 29}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{43247, 140, 128, 139, 138});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyExit();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Mute notice. The bridge keeps no mute state, so status 1 only means notifyMute was called.
    handlers.put(decrypt_string.decrypt(new int[]{57649, 65, 93, 80, 72, 80, 83, 93, 84, 110, 66, 69, 68, 82, 90, 110, 82, 89, 84, 82, 90, 110, 65, 94, 95, 86}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{41668, 167, 171, 160, 161});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyMute();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards storage requests and their arguments to handleStorage.
    handlers.put(decrypt_string.decrypt(new int[]{44500, 164, 184, 181, 173, 181, 182, 184, 177, 139, 185, 181, 160, 177, 166, 189, 181, 184, 139, 181, 176, 186, 187, 166, 185, 181, 184, 139, 185, 181, 167, 191}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{44814, 109, 97, 106, 107});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleStorage(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Unmute notice, the counterpart of the mute handler, with no state kept here.
    handlers.put(decrypt_string.decrypt(new int[]{11122, 2, 30, 19, 11, 19, 16, 30, 23, 45, 30, 29, 28, 21, 45, 2, 0, 23, 1, 1, 45, 2, 19, 28, 23, 30}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{53523, 112, 124, 119, 118});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyUnmute();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Passes vibration requests with their arguments to the host, unlike the fixed 300 ms and 150
    // ms handlers, which call SensorHelper directly.
    handlers.put(decrypt_string.decrypt(new int[]{3960, 8, 20, 25, 1, 25, 26, 20, 29, 39, 25, 20, 8, 16, 25, 39, 8, 20, 25, 1, 29, 10, 39, 8, 20, 25, 1}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{29904, 179, 191, 180, 181});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleVibrate(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Destroy notice to the host. Like exit, it leaves the sensor listeners registered and the
    // handler table in place.
    handlers.put(decrypt_string.decrypt(new int[]{44968, 216, 196, 201, 209, 201, 202, 196, 205, 247, 220, 218, 201, 198, 219, 206, 218, 199, 197, 247, 197, 199, 204, 221, 196, 205, 247, 192, 193, 207, 192, 196, 193, 207, 192, 220}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{37816, 219, 215, 220, 221});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.notifyDestroy();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Forwards dialog requests and their arguments to handleDialog.
    handlers.put(decrypt_string.decrypt(new int[]{54434, 210, 206, 195, 219, 195, 192, 206, 199, 253, 209, 199, 204, 198, 253, 193, 206, 203, 193, 201, 253, 199, 212, 199, 204, 214}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{10843, 56, 52, 63, 62});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        adnBridge.handleDialog(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Returns the host's media query result with status 1 added. The caller's arguments go to the
    // host as the query.
    handlers.put(decrypt_string.decrypt(new int[]{50708, 100, 120, 117, 109, 117, 118, 120, 113, 75, 101, 97, 113, 102, 109, 75, 121, 113, 112, 125, 117, 75, 100, 113, 102, 121, 125, 103, 103, 125, 123, 122, 75, 112, 113, 119, 120, 117, 102, 113}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{7329, 194, 206, 197, 196});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.queryMediaData(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Same pattern for user data through queryUserData. Unlike the user-info getter, this one sets
    // status 1 whatever the result contains.
    handlers.put(decrypt_string.decrypt(new int[]{52900, 212, 200, 197, 221, 197, 198, 200, 193, 251, 213, 209, 193, 214, 221, 251, 201, 193, 192, 205, 197, 251, 212, 193, 214, 201, 205, 215, 215, 205, 203, 202, 251, 193, 202, 197, 198, 200, 193}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        BridgeHost adnBridge = getHost();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{2309, 102, 106, 97, 96});
        if (adnBridge == null) {
          res.put(keyCode, -1);
          return res;
        }
        res = adnBridge.queryUserData(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Shows through the AdController, passing the arguments on. Returns -1 when either the host or
    // its controller is absent.
    handlers.put(decrypt_string.decrypt(new int[]{43874, 18, 14, 3, 27, 3, 0, 14, 7, 61, 3, 18, 18, 14, 27, 61, 15, 7, 6, 11, 3, 61, 18, 7, 16, 15, 11, 17, 17, 11, 13, 12}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{52733, 158, 146, 153, 152});
        if (adController == null) {
          res.put(keyCode, -1);
          return res;
        }
        adController.show(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Hides through the controller, using the caller's arguments.
    handlers.put(decrypt_string.decrypt(new int[]{32987, 171, 183, 186, 162, 186, 185, 183, 190, 132, 168, 175, 186, 169, 175, 132, 176, 172, 168}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{45703, 228, 232, 227, 226});
        if (adController == null) {
          res.put(keyCode, -1);
          return res;
        }
        adController.hide(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Resets the controller; arguments are ignored.
    handlers.put(decrypt_string.decrypt(new int[]{23418, 10, 22, 27, 3, 27, 24, 22, 31, 37, 25, 22, 21, 9, 31, 37, 17, 13, 9}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{32061, 94, 82, 89, 88});
        if (adController == null) {
          res.put(keyCode, -1);
          return res;
        }
        adController.reset();
        res.put(keyCode, 1);
        return res;
      }
    });
    // Passes update arguments to the controller's update.
    handlers.put(decrypt_string.decrypt(new int[]{36213, 5, 25, 20, 12, 20, 23, 25, 16, 42, 3, 28, 17, 16, 26, 42, 5, 7, 16, 25, 26, 20, 17, 42, 1, 20, 6, 30, 42, 20, 17, 17}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{50902, 181, 185, 178, 179});
        if (adController == null) {
          res.put(keyCode, -1);
          return res;
        }
        adController.update(json);
        res.put(keyCode, 1);
        return res;
      }
    });
    // Passes reports to the controller's report. This is distinct from the host's reportEvent,
    // which the event handler uses.
    handlers.put(decrypt_string.decrypt(new int[]{3949, 29, 1, 12, 20, 12, 15, 1, 8, 50, 27, 4, 9, 8, 2, 50, 29, 31, 8, 1, 2, 12, 9, 50, 25, 12, 30, 6, 50, 14, 12, 3, 14, 8, 1}), new BridgeMethod() {
      @Override
      public JSONObject invoke(JSONObject json) throws Throwable {
        AdController adController = getAdController();
        JSONObject res = new JSONObject();
        String keyCode = decrypt_string.decrypt(new int[]{20859, 24, 20, 31, 30});
        if (adController == null) {
          res.put(keyCode, -1);
          return res;
        }
        adController.report(json);
        res.put(keyCode, 1);
        return res;
      }
    });
  }

  /**
   * Returns null both when the reference field is unset and when the host has been garbage
   * collected, and callers treat the two cases the same way.
   */
  private BridgeHost getHost() {
    if (hostRef == null) {
      return null;
    }
    return hostRef.get();
  }

  /**
   * Folds two failures into one null: no reachable host, or a host that has no controller. A
   * handler cannot tell which one happened from the -1 it returns.
   */
  private AdController getAdController() {
    BridgeHost bridge = getHost();
    if (bridge == null) {
      return null;
    }
    AdController controller = bridge.getAdController();
    return controller;
  }

  /**
   * Contract for table entries. invoke receives the arguments given to dispatch, possibly null,
   * and returns the JSON to send back. It may throw anything, and dispatch catches it.
   */
  interface BridgeMethod {

    JSONObject invoke(JSONObject json) throws Throwable;
  }

  /**
   * Entry point for page calls, with three possible outcomes. A known name returns the handler's
   * object, an unknown name gets an object whose status key holds -1, and a handler that throws is
   * logged, after which null is returned.
   */
  public JSONObject dispatch(String functionName, JSONObject arguments) {
    try {
      BridgeMethod method = handlers.get(functionName);
      if (method != null) {
        return method.invoke(arguments);
      }
      JSONObject res = new JSONObject();
      String keyCode = decrypt_string.decrypt(new int[]{11329, 34, 46, 37, 36});
      res.put(keyCode, -1);
      return res;
    } catch (Throwable e) {
      ErrorLogger.log(decrypt_string.decrypt(new int[]{13417, 57, 5, 8, 16, 8, 11, 5, 12, 35, 26, 43, 27, 0, 13, 14, 12}), decrypt_string.decrypt(new int[]{65147, 18, 21, 13, 20, 16, 30, 91, 30, 9, 9, 20, 9}), e);
    }
    // Reached only after a caught Throwable, because both paths inside the try return.
    return null;
  }

  /**
   * Registered for two sensor types at once. Each event refreshes one of two SensorHelper arrays,
   * and then the rotation matrix and angles are recomputed from both, so the angles mix the newest
   * sample of one sensor with the stored sample of the other.
   */
  private SensorEventListener orientationListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
      // Events of any other type skip the copy but still fall through to the recomputation below.
      if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        // Copies only as many values as the destination array holds, so any extra entries in the
        // event array are dropped.
        System.arraycopy(sensorEvent.values, 0, SensorHelper.accelerometerValues, 0, SensorHelper.accelerometerValues.length);
      } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        System.arraycopy(sensorEvent.values, 0, SensorHelper.magneticFieldValues, 0, SensorHelper.magneticFieldValues.length);
      }
      // The boolean result is ignored. When getRotationMatrix cannot build a matrix, it leaves
      // rotationMatrix as it was, and getOrientation then reads those older contents. The
      // inclination argument is null because only the rotation is needed.
      SensorManager.getRotationMatrix(SensorHelper.rotationMatrix, null, SensorHelper.accelerometerValues, SensorHelper.magneticFieldValues);
      // getOrientation fills azimuth, pitch and roll, in radians and in that order. They are sent
      // as radians, whereas the gyroscope listener converts its readings to degrees.
      SensorManager.getOrientation(SensorHelper.rotationMatrix, SensorHelper.orientationValues);
      // The host check comes after the shared arrays are updated, so the stored samples stay
      // current even while there is no host to receive events.
      BridgeHost adnBridge = getHost();
      if (adnBridge == null) {
        return;
      }
      float azimuth = SensorHelper.orientationValues[0];
      float pitch = SensorHelper.orientationValues[1];
      float roll = SensorHelper.orientationValues[2];

      JSONObject object = new JSONObject();
      String key1 = decrypt_string.decrypt(new int[]{24855, 118, 123, 103, 127, 118});
      // JSONObject.put takes a double and throws for NaN or infinity. Such an angle ends this
      // event without sending anything, and the next event tries again.
      try {
        object.put(key1, azimuth);
      } catch (Throwable e) {
        return;
      }
      String key2 = decrypt_string.decrypt(new int[]{25612, 110, 105, 120, 109});
      try {
        object.put(key2, pitch);
      } catch (Throwable e) {
        return;
      }
      String key3 = decrypt_string.decrypt(new int[]{61122, 165, 163, 175, 175, 163});
      try {
        object.put(key3, roll);
      } catch (Throwable e) {
        return;
      }
      // The page must listen for this exact event name to receive the three angles.
      String eventType = decrypt_string.decrypt(new int[]{28569, 235, 246, 237, 248, 237, 240, 246, 247, 198, 239, 252, 250, 237, 246, 235, 198, 250, 248, 245, 245, 251, 248, 250, 242});
      try {
        // Delivery errors are swallowed so that a failing host cannot throw out of the sensor
        // callback.
        adnBridge.sendJsEvent(eventType, object);
      } catch (Throwable e) {
        //ignore
      }
    }

    // Accuracy changes are not reported to the page.
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
  };

  /**
   * Sends raw accelerometer axes in m/s², gravity included, as three numeric entries under one
   * event name. For example, a phone lying flat reports about 9.8 on the z axis.
   */
  private SensorEventListener accelerometerListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
      // The type check drops events from any other sensor this listener might be registered for.
      if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        // The host is fetched for each event, so sending stops as soon as the host is collected,
        // even though the listener stays registered.
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          return;
        }
        float valiX = sensorEvent.values[0];
        float valiY = sensorEvent.values[1];
        float valiZ = sensorEvent.values[2];
        JSONObject object = new JSONObject();
        String key1 = decrypt_string.decrypt(new int[]{27224, 32});
        // A non-finite axis makes put throw, and then the whole event is dropped rather than sent
        // with an axis missing.
        try {
          object.put(key1, valiX);
        } catch (Throwable e) {
          return;
        }
        String key2 = decrypt_string.decrypt(new int[]{5737, 16});
        try {
          object.put(key2, valiY);
        } catch (Throwable e) {
          return;
        }
        String key3 = decrypt_string.decrypt(new int[]{57078, 140});
        try {
          object.put(key3, valiZ);
        } catch (Throwable e) {
          return;
        }
        // The page must subscribe to this exact name to receive accelerometer readings.
        String eventType = decrypt_string.decrypt(new int[]{711, 166, 164, 164, 162, 171, 162, 181, 168, 170, 162, 179, 162, 181, 152, 164, 166, 171, 171, 165, 166, 164, 172});
        try {
          // Delivery failures are ignored, so the next reading is still attempted.
          adnBridge.sendJsEvent(eventType, object);
        } catch (Throwable e) {
          //ignore
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
  };

  /**
   * Sends gyroscope rates converted from radians per second to degrees per second. For example, a
   * reading of 1.0 rad/s reaches the page as about 57.3.
   */
  private SensorEventListener gyroscopeListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
      // The type guard drops events from any other sensor.
      if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          return;
        }
        // Math.toDegrees works in double, and the cast back to float keeps the same numeric type
        // the other listeners send.
        float valiX = (float) Math.toDegrees(sensorEvent.values[0]);
        float valiY = (float) Math.toDegrees(sensorEvent.values[1]);
        float valiZ = (float) Math.toDegrees(sensorEvent.values[2]);
        JSONObject object = new JSONObject();
        String key1 = decrypt_string.decrypt(new int[]{10068, 44});
        try {
          // As in the other listeners, a non-finite value ends the event early and nothing is
          // sent.
          object.put(key1, valiX);
        } catch (Throwable e) {
          return;
        }
        String key2 = decrypt_string.decrypt(new int[]{44321, 88});
        try {
          object.put(key2, valiY);
        } catch (Throwable e) {
          return;
        }
        String key3 = decrypt_string.decrypt(new int[]{30553, 35});
        try {
          object.put(key3, valiZ);
        } catch (Throwable e) {
          return;
        }
        // The page must subscribe to this exact name to receive gyroscope readings.
        String eventType = decrypt_string.decrypt(new int[]{23296, 103, 121, 114, 111, 95, 99, 97, 108, 108, 98, 97, 99, 107});
        try {
          adnBridge.sendJsEvent(eventType, object);
        } catch (Throwable e) {
          //ignore
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
  };

  /**
   * Sends linear acceleration, which the platform reports in m/s² with gravity removed. A device
   * lying still therefore reads close to 0 on every axis, rather than about 9.8 on one of them.
   */
  private SensorEventListener linearAccelListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
      // The type guard drops events from any other sensor.
      if (sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
        BridgeHost adnBridge = getHost();
        if (adnBridge == null) {
          return;
        }
        float valiX = sensorEvent.values[0];
        float valiY = sensorEvent.values[1];
        float valiZ = sensorEvent.values[2];
        JSONObject object = new JSONObject();
        String key1 = decrypt_string.decrypt(new int[]{59441, 73});
        try {
          // A non-finite value makes put throw, and the event is then dropped without being sent.
          object.put(key1, valiX);
        } catch (Throwable e) {
          return;
        }
        String key2 = decrypt_string.decrypt(new int[]{11839, 70});
        try {
          object.put(key2, valiY);
        } catch (Throwable e) {
          return;
        }
        String key3 = decrypt_string.decrypt(new int[]{57491, 233});
        try {
          object.put(key3, valiZ);
        } catch (Throwable e) {
          return;
        }
        // The page must subscribe to this exact name to receive linear acceleration readings.
        String eventType = decrypt_string.decrypt(new int[]{60159, 158, 156, 156, 154, 147, 154, 141, 144, 146, 154, 139, 154, 141, 160, 152, 141, 158, 139, 150, 137, 150, 139, 134, 147, 154, 140, 140, 160, 156, 158, 147, 147, 157, 158, 156, 148});
        try {
          // Delivery failures are ignored, so later readings are still attempted.
          adnBridge.sendJsEvent(eventType, object);
        } catch (Throwable e) {
          //ignore
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
  };

  /**
   * Removes all four listeners, whichever of them were started. The handlers map stays intact, so
   * dispatch keeps working and any sensor can be started again afterwards.
   */
  public void unregisterSensors() {
    SensorHelper.unregisterListener(context, accelerometerListener);
    SensorHelper.unregisterListener(context, gyroscopeListener);
    SensorHelper.unregisterListener(context, linearAccelListener);
    SensorHelper.unregisterListener(context, orientationListener);
  }
}
