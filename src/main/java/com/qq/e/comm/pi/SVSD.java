package com.qq.e.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/** The body of the host's download Service, which forwards each callback to the plugin. */
public interface SVSD {
    IBinder onBind(Intent intent);

    void onCreate();

    void onTrimMemory(int level);

    void onLowMemory();

    void onConfigurationChanged(Configuration config);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);

    void onDestroy();

    void onTaskRemoved(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);
}
