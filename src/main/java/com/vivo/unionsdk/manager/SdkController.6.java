package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.OrderStatusCallback;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SdkController {

   Context context;
   private int appType;
   private Handler handler;
   private String packageName;
   private String orderNo;
   private VivoRealNameInfoCallback realNameInfoCallback;
   private com.vivo.unionsdk.session.SessionController loginStore;
   /**
    * -1 means no request is waiting; registerLogin stores 4 here when it has to defer.
    */
   private int pendingAction = -1;
   private String signExtraC;
   private String openId;
   private String serialNo;
   /**
    * Stays null until reportShortcuts first runs, so null means "not reported yet" rather than
    * logged out.
    */
   public Boolean loggedIn = null;
   private ProgressDialog progressDialog;
   private Activity pendingActivity;

   /**
    * The host package answers from its own launch type; any other package is looked up through the
    * command server.
    */
   public static int queryAppType(Context context, String packageName) {
      if (isHostPackage(context)) {
         return getInstance().getLaunchType();
      } else {
         int appType = CommandServer.getInstance(context).getAppType(packageName);
         return appType;
      }
   }

   public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
      if (activity != null) {
         this.postToHandler(new Runnable() {
            public void run() {
               if (SdkController.this.isReady()) {
                  // Only one real-name request can wait at a time; a new request replaces the
                  // earlier callback.
                  SdkController.this.realNameInfoCallback = callback;
                  int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt((new int[]{51983, 108, 96, 98, 33, 121, 102, 121, 96, 33, 124, 107, 100, 127, 99, 122, 104, 102, 97})));
                  // Versions from 1 to 639 fail at once and the callback is cleared, so a later
                  // notifyRealNameResult does nothing. A version of 0 or below still sends the
                  // command.
                  if (versionCode > 0 && versionCode < 640) {
                     if (SdkController.this.realNameInfoCallback != null) {
                        SdkController.this.realNameInfoCallback.onGetRealNameInfoFailed();
                        SdkController.this.realNameInfoCallback = null;
                     }
                  } else {
                     GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                     CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                  }
               }

            }
         });
      }

   }

   /**
    * An age of -1 means failure. The callback is cleared after one result so it fires at most once
    * per request.
    */
   public void notifyRealNameResult(boolean result, int age) {
      if (this.realNameInfoCallback != null) {
         if (age == -1) {
            this.realNameInfoCallback.onGetRealNameInfoFailed();
         } else {
            this.realNameInfoCallback.onGetRealNameInfoSucc(result, age);
         }

         this.realNameInfoCallback = null;
      }

   }

   /**
    * Keyed by extraCommand, so two requests with the same key share one slot and the later
    * callback wins.
    */
   private Map<String, VivoCallback> callbacks = new HashMap();

   public void sendCommandWithCallback(final Context context, final String extraCommand, final String cmd, final VivoCallback callback) {
      String protocolCmd = decrypt_string.decrypt((new int[]{2167, 4, 19, 28, 87, 4, 18, 25, 19, 87, 20, 24, 26, 22, 25, 19, 91, 87, 20, 24, 19, 18, 87, 74, 87})) + extraCommand;
      LOG.d(decrypt_string.decrypt((new int[]{64969, 156, 167, 160, 166, 167, 132, 168, 167, 168, 174, 172, 187})), protocolCmd);
      if (context != null) {
         this.postToHandler(new Runnable() {
            public void run() {
               if (SdkController.this.isReady()) {
                  int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt((new int[]{39071, 252, 240, 242, 177, 233, 246, 233, 240, 177, 236, 251, 244, 239, 243, 234, 248, 246, 241})));
                  // Unlike requestRealNameInfo, 640 itself and non-positive versions also get the
                  // immediate answer, and the callback is never stored.
                  if (versionCode <= 640) {
                     callback.onCallbackResult(extraCommand, decrypt_string.decrypt((new int[]{58992, 93, 65})), decrypt_string.decrypt((new int[]{14470})));
                  } else {
                     // Must be stored before sending so that dispatchCallbackResult can find it
                     // when the reply arrives.
                     SdkController.this.callbacks.put(extraCommand, callback);
                     VivoUnionCommand command = new VivoUnionCommand();
                     command.setCommandParams(extraCommand, cmd);
                     CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                  }
               }

            }
         });
      }

   }

   public void dispatchCallbackResult(String callbackId, String code, String content) {
      VivoCallback callback = this.callbacks.get(callbackId);
      if (callback != null) {
         callback.onCallbackResult(callbackId, code, content);
      }

      // Removal runs even when no callback was found, so each id is delivered at most once.
      this.callbacks.remove(callbackId);
   }

   private void dismissProgress(Activity activity) {
      // Dismissing is skipped once the activity is finishing, and when no dialog was ever created.
      if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

   }

   public void registerLogin(final Activity activity, final String name, final String age, final String age1, final String age2) {
      if (this.context != null) {
         if (this.isReady()) {
            // A deferred request that is still stored is dropped so it is not replayed after this
            // direct call.
            this.pendingAction = -1;
            final DetailInfo detailInfo = new DetailInfo();
            detailInfo.setAppName(name);
            detailInfo.setDesc(age);
            detailInfo.setContent(age1);
            detailInfo.setTitle(age2);
            this.handler.post(new Runnable() {
               public void run() {
                  InfoManager.getInstance().register(context.getPackageName(), detailInfo, null);
                  RegisterLoginCommand command = new RegisterLoginCommand();
                  command.setCommandParams(name, age, age1, age2);
                  CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
               }
            });
         } else {
            // Not ready yet: keep the request and replay it once the SDK is available
            this.pendingAction = 4;
            this.showLoadingDialog(activity);
            // The four arguments are parked in these fields in call order so the deferred request
            // can be rebuilt later.
            this.orderNo = name;
            this.pendingActivity = activity;
            this.signExtraC = age;
            this.openId = age1;
            this.serialNo = age2;
         }
      }

   }

   private HashMap<String, VivoPayCallback> payCallbacks = new HashMap();

   public void jumpTo(VivoConstants.JumpType type) {
      String tag = decrypt_string.decrypt((new int[]{18290, 39, 28, 27, 29, 28, 63, 19, 28, 19, 21, 23, 0}));
      // A null type or a missing context is only logged. Types other than SECRETARY and FORUM do
      // nothing.
      if (type == null) {
         LOG.e(tag, decrypt_string.decrypt((new int[]{12007, 141, 146, 138, 151, 199, 151, 134, 149, 134, 138, 148, 199, 142, 148, 199, 137, 146, 139, 139})));
      } else if (this.context == null) {
         LOG.e(tag, decrypt_string.decrypt((new int[]{50921, 153, 133, 140, 136, 154, 140, 201, 138, 136, 133, 133, 201, 128, 135, 128, 157, 186, 141, 130, 201, 143, 128, 155, 154, 157})));
      } else {
         switch(type) {
         case SECRETARY:
            this.showSecretaryDialog();
            break;
         case FORUM:
            this.jumpToPlatform();
         }
      }

   }

   private com.vivo.sdkplugin.callback.PayCallback pluginSession;
   private SdkCallback phoneNumCallback;
   private FillRealNameCallback realNameCallback;
   private FaceVerifyCallback faceVerifyCallback;

   public void initSecretary(Context context, SecretaryHandler handler) {
      // A null handler is rejected at once because every outcome below is reported through it.
      if (handler == null) {
         throw new RuntimeException(decrypt_string.decrypt((new int[]{3315, 160, 150, 144, 129, 150, 135, 146, 129, 138, 166, 157, 129, 150, 146, 151, 187, 146, 157, 151, 159, 150, 129, 211, 157, 156, 135, 211, 157, 134, 159, 159})));
      } else {
         this.secretaryHandler = handler;
         // Status 1 means the SDK is not ready and 2 means the ability is missing. Registration
         // happens only when both checks pass.
         if (this.checkSdkReady(false)) {
            if (!this.gameModeHelper.hasApkAbilityThird()) {
               this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
               this.registerSecretary();
            }
         } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
         }

      }
   }

   private SecretaryHandler secretaryHandler;
   private PayController gameModeHelper;
   private VibrateStatusCallback vibrateStatusCallback;

   public void queryVibrateStatus(final VibrateStatusCallback callback) {
      this.postToHandler(new Runnable() {
         public void run() {
            // Stored before the readiness check because onVibrateStatus reports 1 (not ready) and
            // 2 (unsupported) through this callback.
            SdkController.this.vibrateStatusCallback = callback;
            if (SdkController.this.isReady()) {
               if (!SdkController.this.gameModeHelper.hasApkAbilitySecond()) {
                  SdkController.this.onVibrateStatus(2);
               } else {
                  QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                  CommandClient.getInstance().sendCommandToServer(SdkController.this.context.getPackageName(), command);
               }
            } else {
               SdkController.this.onVibrateStatus(1);
            }

         }
      });
   }

   private OrderStatusCallback orderStatusCallback;

   public void sendOrderCommand(BaseCommand command, OrderStatusCallback callback, String targetPackageName) {
      // This is a single slot, so a second order command before the first answers replaces its
      // callback.
      this.orderStatusCallback = callback;
      PluginAuthenticator.getInstance().sendCommand(targetPackageName, command);
   }

   public void sendPayCommand(BaseCommand command, PayCallback callback, String targetPackageName) {
      // This is a single slot shared by all pay commands; the latest callback receives every later
      // result.
      this.pluginSession = callback;
      PluginAuthenticator.getInstance().sendCommand(targetPackageName, command);
   }

   public void dispatchPayCallback(VivoPayInfo payInfo) {
      // With no pay command sent yet, the result is dropped.
      if (this.pluginSession != null) {
         this.pluginSession.onPayResult(payInfo);
      }

   }

   public void reportShortcuts(final Context context, final boolean isLogin, final DynamicShortcutsCallback callback) {
      // Runs on the UI thread. loggedIn is recorded before any check, so it is updated even when
      // the report fails.
      ThreadUtils.runOnUiThread(new SafetyTask() {
         public void doTask() {
            SdkController.this.loggedIn = isLogin;
            String tag = decrypt_string.decrypt((new int[]{35564, 185, 130, 133, 131, 130, 161, 141, 130, 141, 139, 137, 158}));
            // Status codes reported below: -1 no context, -9 drawables unavailable, -3 not a vivo
            // device, -2 API below 25, -4 blocked by config, -5 no free slots, 1 hidden after
            // logout.
            if (context == null) {
               LOG.e(tag, decrypt_string.decrypt((new int[]{42003, 96, 118, 103, 87, 106, 125, 114, 126, 122, 112, 64, 123, 124, 97, 103, 112, 102, 103, 96, 41, 51, 64, 87, 88, 51, 122, 96, 51, 125, 124, 103, 51, 122, 125, 122, 103})));
               if (callback != null) {
                  callback.onDynamicShortcutsStatus(-1);
               }

            } else {
               if (!DrawableUtils.getInstance().isAvailable()) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{9829, 22, 0, 17, 33, 28, 11, 4, 8, 12, 6, 54, 13, 10, 23, 17, 6, 16, 17, 22, 95, 69, 43, 42, 49, 69, 4, 2, 23, 0, 0, 69, 2, 4, 8, 0, 69, 21, 10, 9, 12, 6, 28, 73, 69, 22, 13, 10, 16, 9, 1, 69, 6, 4, 9, 9, 69, 4, 3, 17, 0, 23, 69, 51, 12, 19, 10, 48, 11, 12, 10, 11, 54, 33, 46, 75, 10, 11, 53, 23, 12, 19, 4, 6, 28, 36, 2, 23, 0, 0, 1, 77, 76})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-9);
                  }

               } else if (!Helpers.isVivoMobile()) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{14430, 45, 59, 42, 26, 39, 48, 63, 51, 55, 61, 13, 54, 49, 44, 42, 61, 43, 42, 45, 100, 126, 55, 45, 126, 48, 49, 42, 126, 40, 55, 40, 49, 126, 46, 54, 49, 48, 59})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-3);
                  }

               } else if (Build.VERSION.SDK_INT < 25) {
                  LOG.e(tag, decrypt_string.decrypt((new int[]{28687, 124, 106, 123, 75, 118, 97, 110, 98, 102, 108, 92, 103, 96, 125, 123, 108, 122, 123, 124, 53, 47, 92, 75, 68, 80, 70, 65, 91, 47, 51, 47, 61, 58})));
                  if (callback != null) {
                     callback.onDynamicShortcutsStatus(-2);
                  }

               } else {
                  // The second argument is the default used when the cache has no entry.
                  String configValue = ConfigCache.getInstance().getValue(decrypt_string.decrypt((new int[]{9878, 245, 249, 248, 226, 243, 238, 226, 219, 243, 248, 227, 197, 225, 255, 226, 245, 254})), decrypt_string.decrypt((new int[]{26641, 32})));
                  // When the cached entry equals this constant, shortcuts are removed and -4 is
                  // reported instead of showing them.
                  if (decrypt_string.decrypt((new int[]{64887, 71})).equals(configValue)) {
                     LOG.e(tag, decrypt_string.decrypt((new int[]{22804, 103, 113, 96, 80, 109, 122, 117, 121, 125, 119, 71, 124, 123, 102, 96, 119, 97, 96, 103, 46, 52, 119, 120, 123, 103, 113, 52, 80, 109, 122, 117, 121, 125, 119, 71, 124, 123, 102, 96, 119, 97, 96, 103})));
                     SdkController.this.hideDynamicShortcuts(context);
                     if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                     }

                  } else if (isLogin) {
                     int count = 0;

                     // Any failure while reading the shortcut lists leaves count at 0, which the
                     // check below turns into hiding and -5.
                     try {
                        ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt((new int[]{5627, 136, 147, 148, 137, 143, 152, 142, 143})));
                        List<ShortcutInfo> shortcutInfos = shortcutManager.getManifestShortcuts();
                        int manifestCount = shortcutInfos.size();
                        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
                        List<ShortcutInfo> originalShortcuts = new ArrayList();
                        Iterator iterator = shortcuts.iterator();

                        // Count the dynamic shortcuts that were not added by this SDK
                        while(iterator.hasNext()) {
                           ShortcutInfo info = (ShortcutInfo)iterator.next();
                           String id = info.getId();
                           // Ids with this prefix are left out of the tally, so they do not use up
                           // the budget for the next report.
                           if (!id.startsWith(decrypt_string.decrypt((new int[]{23118, 56, 39, 56, 33, 17, 59, 32, 39, 33, 32, 17, 61, 38, 33, 60, 58, 45, 59, 58, 17})))) {
                              originalShortcuts.add(info);
                           }
                        }

                        int originalShortcutsSize = originalShortcuts.size();
                        LOG.d(tag, decrypt_string.decrypt((new int[]{46839, 144, 150, 154, 146, 215, 150, 155, 133, 146, 150, 147, 142, 215, 150, 147, 147, 215, 154, 150, 153, 158, 145, 146, 132, 131, 164, 159, 152, 133, 131, 148, 130, 131, 132, 185, 130, 154, 215})) + manifestCount + decrypt_string.decrypt((new int[]{46061, 205, 137, 148, 131, 140, 128, 132, 142, 190, 133, 130, 159, 153, 142, 152, 153, 158, 163, 152, 128, 205})) + originalShortcutsSize);
                        int maxCount = shortcutManager.getMaxShortcutCountPerActivity();
                        // The budget is capped at 4 and reduced by every shortcut not owned here.
                        // Example: maxCount 5, 1 manifest and 1 foreign dynamic shortcut gives
                        // min(4,5) - 1 - 1 = 2.
                        count = Math.min(4, maxCount) - manifestCount - originalShortcutsSize;
                        LOG.d(tag, decrypt_string.decrypt((new int[]{52967, 138, 134, 159, 166, 131, 131, 180, 143, 136, 149, 147, 132, 146, 147, 164, 136, 146, 137, 147, 199})) + maxCount + decrypt_string.decrypt((new int[]{28012, 76, 30, 9, 1, 13, 5, 2, 63, 4, 3, 30, 24, 15, 25, 24, 47, 3, 25, 2, 24, 76})) + count);
                     } catch (Exception e) {
                        LOG.e(tag, decrypt_string.decrypt((new int[]{60889, 190, 188, 173, 249, 171, 188, 180, 184, 176, 183, 138, 177, 182, 171, 173, 186, 172, 173, 154, 182, 172, 183, 173, 249, 188, 171, 171, 182, 171})), e);
                     }

                     // A budget of zero or below, including after a caught exception, removes our
                     // shortcuts rather than reporting them.
                     if (count <= 0) {
                        LOG.e(tag, decrypt_string.decrypt((new int[]{64468, 166, 177, 185, 181, 189, 186, 135, 188, 187, 166, 160, 183, 161, 160, 151, 187, 161, 186, 160, 244, 232, 233, 244, 228})));
                        SdkController.this.hideDynamicShortcuts(context);
                        if (callback != null) {
                           callback.onDynamicShortcutsStatus(-5);
                        }

                        return;
                     }

                     SdkController.this.reportShortcutStatus(context, count, callback);
                  } else {
                     // After logout the shortcuts are removed and the callback gets 1, the only
                     // positive status here.
                     SdkController.this.hideDynamicShortcuts(context);
                     LOG.d(tag, decrypt_string.decrypt((new int[]{50153, 155, 140, 132, 134, 159, 140, 173, 144, 135, 136, 132, 128, 138, 186, 129, 134, 155, 157, 138, 156, 157, 154, 201, 173, 176, 167, 168, 164, 160, 170, 182, 186, 161, 166, 187, 189, 170, 188, 189, 186, 182, 166, 185, 172, 187, 168, 189, 160, 166, 167, 182, 186, 188, 170, 170, 172, 186, 186})));
                     if (callback != null) {
                        callback.onDynamicShortcutsStatus(1);
                     }
                  }

               }
            }
         }
      });
   }
}
