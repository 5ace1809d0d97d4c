/*
 * Runs callers' runnables on one of four handlers chosen by an integer type. Types 0, 1 and 3 each
 * get their own HandlerThread, started on first use, and type 2 uses the main looper. postDelayed
 * wraps the caller's runnable in a TaskRunnable with code 10 and records runnable → {wrapper,
 * type} in pendingTasks. When the wrapper runs, TaskRunnable.run calls executeTask, which drops
 * the record and then runs the original. cancel and isPosted find the caller's runnable through
 * that map, so they only see runnables posted here that have not yet started.
 */
package com.uc.crashsdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;

public class HandlerDispatcher {
   /**
    * Written only under the class lock in the init methods; each thread field is what those
    * methods test, while getHandler tests the handler field beside it.
    */
   private static volatile HandlerThread defaultThread;
   private static Handler defaultHandler;
   private static volatile HandlerThread backgroundThread;
   private static Handler backgroundHandler;
   private static Handler mainHandler;
   private static volatile HandlerThread delayedThread;
   private static Handler delayedHandler;
   // Maps a posted runnable to its wrapper task and handler type
   private static final HashMap<Object, Object[]> pendingTasks = new HashMap<>();

   /**
    * Maps type 0, 1 and 3 to the lazily started thread handlers and type 2 to the main-looper
    * handler; any other type throws a RuntimeException whose message ends with the type.
    */
   public static Handler getHandler(int type) {
      Handler handler;
      if (type != 0) {
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  throw new RuntimeException((new StringBuilder(decrypt_string.decrypt(new int[]{17564, 233, 242, 247, 242, 243, 235, 242, 188, 232, 244, 238, 249, 253, 248, 188, 232, 229, 236, 249, 166, 188}))).append(type).toString());
               }

               if (delayedHandler == null) {
                  initDelayedThread();
               }

               handler = delayedHandler;
            } else {
               if (mainHandler == null) {
                  mainHandler = new Handler(Looper.getMainLooper());
               }

               handler = mainHandler;
            }
         } else {
            if (backgroundHandler == null) {
               initBackgroundThread();
            }

            handler = backgroundHandler;
         }
      } else {
         if (defaultHandler == null) {
            initDefaultThread();
         }

         handler = defaultHandler;
      }

      return handler;
   }

   /**
    * Returns false for a null runnable, and an unknown type throws rather than returning false.
    * Posting the same runnable twice replaces its map entry, so cancel can only reach the latest
    * wrapper while the earlier one still runs.
    */
   public static boolean postDelayed(int type, Runnable runnable, long delayMillis) {
      if (runnable == null) {
         return false;
      } else {
         Handler handler = getHandler(type);
         if (handler == null) {
            return false;
         } else {
            // A fresh wrapper per post lets cancel remove exactly this post through
            // removeCallbacks.
            TaskRunnable task = new TaskRunnable(10, new Object[]{runnable});
            synchronized(pendingTasks) {
               // The entry is recorded before posting, so even a zero-delay task finds its entry
               // when it runs.
               pendingTasks.put(runnable, new Object[]{task, type});
            }

            return handler.postDelayed(task, delayMillis);
         }
      }
   }

   /**
    * Only code 10 is handled here; args[0] is the caller's runnable.
    */
   public static void executeTask(int taskCode, Object[] args) {
      if (taskCode == 10) {
         assert args != null;

         Runnable runnable = (Runnable)args[0];
         // The entry is removed before running, so isPosted reads false during the run, and a
         // runnable that reposts itself keeps its new entry instead of losing it afterwards.
         synchronized(pendingTasks) {
            if (pendingTasks.get(runnable) != null) {
               pendingTasks.remove(runnable);
            }
         }

         runnable.run();
      } else {
         assert false;
      }

   }

   public static boolean post(int type, Runnable runnable) {
      return postDelayed(type, runnable, 0L);
   }

   /**
    * Does nothing for null or unrecorded runnables. It reads the handler field without creating
    * it, since an entry implies the handler already exists, and then removes the queued wrapper
    * and the entry. A wrapper that has already started is not stopped.
    */
   public static void cancel(Runnable runnable) {
      if (runnable != null) {
         Object[] entry;
         synchronized(pendingTasks) {
            entry = pendingTasks.get(runnable);
         }

         if (entry != null) {
            int type = (Integer)entry[1];
            Handler handler = null;
            if (type != 0) {
               if (type != 1) {
                  if (type == 2) {
                     handler = mainHandler;
                  } else if (type == 3) {
                     handler = delayedHandler;
                  }
               } else {
                  handler = backgroundHandler;
               }
            } else {
               handler = defaultHandler;
            }

            if (handler != null) {
               handler.removeCallbacks((Runnable)entry[0]);
            }

            synchronized(pendingTasks) {
               if (pendingTasks.get(runnable) != null) {
                  pendingTasks.remove(runnable);
               }
            }
         }

      }
   }

   /**
    * True from a successful post until the wrapper starts running or the runnable is cancelled.
    */
   public static boolean isPosted(Runnable runnable) {
      if (runnable == null) {
         return false;
      } else {
         Object[] entry;
         synchronized(pendingTasks) {
            entry = pendingTasks.get(runnable);
         }

         return entry != null;
      }
   }

   /**
    * Checks again under the class lock, so concurrent first calls start only one thread. getLooper
    * blocks until the new thread has prepared its looper, so the handler is never built on a null
    * looper. Priority 10 is Android's background thread priority.
    */
   private static void initDefaultThread() {
      synchronized(HandlerDispatcher.class) {
         if (defaultThread == null) {
            String threadName = decrypt_string.decrypt(new int[]{25437, 30, 47, 60, 46, 53, 14, 25, 22, 31, 54, 58, 57, 21, 60, 51, 57, 49, 56, 47});
            (defaultThread = new HandlerThread(threadName, 10)).start();
            Looper looper = defaultThread.getLooper();
            defaultHandler = new Handler(looper);
         }
      }
   }

   /**
    * Same pattern as the default thread, with priority 0, Android's default.
    */
   private static void initBackgroundThread() {
      synchronized(HandlerDispatcher.class) {
         if (backgroundThread == null) {
            String threadName = decrypt_string.decrypt(new int[]{43406, 205, 252, 239, 253, 230, 221, 202, 197, 192, 225, 252, 227, 239, 226, 198, 239, 224, 234, 226, 235, 252});
            (backgroundThread = new HandlerThread(threadName, 0)).start();
            Looper looper = backgroundThread.getLooper();
            backgroundHandler = new Handler(looper);
         }
      }
   }

   /**
    * Same pattern again, for type 3.
    */
   private static void initDelayedThread() {
      synchronized(HandlerDispatcher.class) {
         if (delayedThread == null) {
            String threadName = decrypt_string.decrypt(new int[]{43830, 117, 68, 87, 69, 94, 101, 114, 125, 119, 88, 68, 126, 87, 88, 82, 90, 83, 68});
            (delayedThread = new HandlerThread(threadName, 0)).start();
            Looper looper = delayedThread.getLooper();
            delayedHandler = new Handler(looper);
         }
      }
   }
}
