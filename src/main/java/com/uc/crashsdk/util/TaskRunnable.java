/*
 * Carries an integer code and optional arguments, and when run forwards them to a static handler
 * chosen by code. run serves codes whose work returns nothing: 10 for HandlerDispatcher's post
 * wrapper, the 100, 200, 300 and 400 groups, 500 for SessionReporter's scheduled check, 700 and
 * 800. runWithResult serves codes 351–354, 451–452 and 751–756, which return a boolean. An
 * unrecognized code is logged with toString and trips an assertion.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;
import com.uc.crashsdk.AppState;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashFileManager;
import com.uc.crashsdk.CrashSessionManager;

public class TaskRunnable implements Runnable {
   private final int code;
   private final Object[] args;

   /**
    * Leaves args null, so only codes whose handlers ignore arguments should use this constructor.
    */
   public TaskRunnable(int code) {
      this.code = code;
      this.args = null;
   }

   /**
    * The args array is stored as given; for code 10 its first element must be the caller's
    * runnable.
    */
   public TaskRunnable(int code, Object[] args) {
      this.code = code;
      this.args = args;
   }

   @Override
   public void run() {
      int taskCode = this.code;
      switch(taskCode) {
         case 10:
            HandlerDispatcher.executeTask(taskCode, this.args);
            break;
         case 100:
         case 101:
         case 102:
         case 103:
         case 104:
            CrashSessionManager.dispatchTask(taskCode);
            break;
         case 201:
         case 202:
            CrashConfig.handleTask(taskCode);
            break;
         case 301:
         case 302:
         case 303:
            SessionHelper.dispatchSession(taskCode, this.args);
            break;
         case 401:
         case 402:
         case 403:
         case 405:
         case 406:
         case 407:
         case 408:
         case 409:
         case 410:
         case 411:
         case 412:
         case 413:
         case 414:
         case 415:
         case 416:
            AppState.dispatchCommand(taskCode, this.args);
            break;
         case 500:
            SessionReporter.runTask(taskCode);
            break;
         case 700:
            CrashFileManager.handleTimer(taskCode);
            break;
         case 800:
            CrashUtils.handleMessage(taskCode);
            break;
         default:
            // Logged through the native logger, since an assertion is disabled in normal Android
            // builds and would otherwise pass silently.
            String message = (new StringBuilder(decrypt_string.decrypt(new int[]{46249, 252, 199, 194, 199, 198, 222, 199, 137, 200, 218, 208, 199, 202, 137, 219, 220, 199, 199, 200, 203, 197, 204, 147, 137}))).append(this.toString()).toString();
            Logger2.nativeError(decrypt_string.decrypt(new int[]{9976, 155, 138, 153, 139, 144, 139, 156, 147}), message);
            assert false;
      }

   }

   /**
    * Like run but for codes whose handler returns a boolean; an unknown code is logged and returns
    * false.
    */
   public final boolean runWithResult() {
      int taskCode = this.code;
      switch(taskCode) {
         case 351:
         case 352:
         case 353:
         case 354:
            return SessionHelper.checkSession(taskCode, this.args);
         case 451:
         case 452:
            return AppState.dispatchCommandResult(taskCode, this.args);
         case 751:
         case 752:
         case 753:
         case 754:
         case 755:
         case 756:
            return CrashFileManager.dispatch(taskCode, this.args);
         default:
            String message = (new StringBuilder(decrypt_string.decrypt(new int[]{33938, 199, 252, 249, 252, 253, 229, 252, 178, 225, 235, 252, 241, 178, 224, 231, 252, 252, 243, 240, 254, 247, 168, 178}))).append(this.toString()).toString();
            Logger2.nativeError(decrypt_string.decrypt(new int[]{61375, 220, 205, 222, 204, 215, 204, 219, 212}), message);
            assert false;

            return false;
      }
   }

   @Override
   public String toString() {
      // Appends the code to Object's default text, so logs of unknown codes show which code was
      // used.
      return super.toString() + decrypt_string.decrypt(new int[]{26852, 164, 133, 135, 144, 141, 139, 138, 187}) + this.code;
   }
}
