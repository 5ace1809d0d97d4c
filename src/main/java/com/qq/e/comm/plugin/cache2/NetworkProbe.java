/*
 * Lazily created singleton that, once started with a probe count above 1 and the default network
 * selector off, loads a host list from configuration, applies a strategy chosen by the configured
 * mode, and resolves every host through DNS in repeating rounds. Each round runs on a worker
 * thread and schedules the next one through a main-looper Handler. A connectivity broadcast
 * cancels pending rounds and, if the device is connected, posts a new one. Mode, probe count,
 * feature flag and sampling decision are each read once and cached in volatile fields, where -1
 * means not read yet.
 */
package com.qq.e.comm.plugin.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.network.NetworkSelector;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class NetworkProbe
{
    private static final String TAG = "f";
    private static volatile NetworkProbe instance;
    /**
     * Makes the setup body of start run at most once, even when start is called from several
     * threads.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Bound to the main looper and null until start creates it. schedulePing checks it before
     * reposting, and requestProbe does nothing while it is null.
     */
    private Handler               handler;
    /**
     * Set as the last step of start, so isHostUsable returns false until setup has finished.
     */
    private volatile boolean      initialized = false;
    private final List<String>    hosts       = new ArrayList<String>();
    /**
     * elapsedRealtime of the last probe requestProbe accepted, used to allow at most one request
     * per second.
     */
    private volatile long         lastProbeTime;
    /**
     * Raw host string read from the data store; in mode 2 it is passed to HostFailover. It is not
     * set in mode 5 or when the stored value is empty.
     */
    private volatile String       lastConfig;
    /**
     * Each of these four fields holds -1 until first read. A stored value of 0 counts as read, so
     * configuration is never re-read after that.
     */
    private volatile int          sampleResult = -1;
    private volatile int          probeCount   = -1;
    private volatile int          mode = -1;
    private volatile int          featureEnabled = -1;
    Random                        random;

    /**
     * A single shared instance, so that removeCallbacks can cancel a pending round before a new
     * one is posted.
     */
    private final Runnable probeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            schedulePing();
        }
    };

    private NetworkProbe()
    {

    }


    private void addDefaultHosts()
    {
        // Used only in mode 4. These entries are appended after loadHosts without the
        // de-duplication loadHosts applies.
        hosts.add(decrypt_string.decrypt(new int[]{21111, 19, 24, 31, 89, 7, 2, 21}));
        hosts.add(decrypt_string.decrypt(new int[]{54118, 2, 8, 21, 72, 7, 10, 15, 2, 8, 21, 72, 5, 9, 11}));
    }

    /**
     * Registers on the application context so the receiver is not tied to a short-lived context.
     * Any failure silently leaves the probe without network-change updates.
     */
    private void registerNetworkReceiver(Context context)
    {
        Context appContext;
        BroadcastReceiver receiver;
        try
        {
            appContext = context.getApplicationContext();
            receiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    onNetworkChanged();
                }
            };
        }
        catch (Throwable ignored)
        {
            return;
        }
        try
        {
            appContext.registerReceiver(receiver,
                    new IntentFilter(decrypt_string.decrypt(new int[]{
                            22998,183, 184, 178, 164, 185, 191, 178, 248, 184, 179, 162, 248, 181, 185, 184, 184, 248,
                            149, 153, 152, 152, 147, 149, 130, 159, 128, 159, 130, 143,
                            137, 149, 158, 151, 152, 145, 147
                    })));
        }
        catch (Throwable ignored)
        {

        }
    }

    private void reportError(Exception t)
    {
        // Logs the exception, then sends its stack trace as a report under event id 9130075.
        SdkLogger.log(TAG, t.toString());
        ReportParams2 params = new ReportParams2();
        String data = Log.getStackTraceString(t);
        params.put(decrypt_string.decrypt(new int[]{38656,100, 97, 116, 97}), data);
        ReportManager.report(9130075, null, 2, 2, params);
    }

    private void reportMessage(String msg)
    {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{19743,123, 126, 107, 126}), msg);
        ReportManager.report(9130075, null, 2, 1, params);
    }

    /**
     * Double-checked locking. The volatile field lets other threads see the instance only after it
     * is fully constructed.
     */
    public static NetworkProbe getInstance()
    {
        if (instance == null)
        {
            synchronized (NetworkProbe.class)
            {
                if (instance == null)
                {
                    instance = new NetworkProbe();
                }
            }
        }
        return instance;
    }

    private String getLastConfig()
    {
        return lastConfig;
    }

    public int getCacheDurationSeconds()
    {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        // The stored value is in minutes with a default of 10, so the default result is 600
        // seconds.
        return dataStore.getInt(decrypt_string.decrypt(new int[]{31191,179, 167, 191, 187}), 10) * 60;
    }

    public int getProbeCount()
    {
        if (probeCount < 0)
        {
            // Defaults to 0 when unset. start and getStrategyIndex treat any value of 1 or less as
            // probing disabled.
            probeCount =
                    ConfigStore.getInt5(decrypt_string.decrypt(new int[]{11456,176, 178, 168, 179}), decrypt_string.decrypt(new int[]{26086,167, 182, 182}), decrypt_string.decrypt(new int[]{1860}),
                                        0);
        }
        return probeCount;
    }


    public int getMode()
    {
        if (mode < 0)
        {
            mode = ConfigStore.getInt5(decrypt_string.decrypt(new int[]{48759,31, 3, 7, 31}), decrypt_string.decrypt(new int[]{60626,147, 130, 130}), decrypt_string.decrypt(new int[]{49240}), 0);
        }
        return mode;
    }

    public List<String> getHosts()
    {
        return hosts;
    }

    private boolean isNetworkAvailableLegacy()
    {
        return gdtadv.getZresult(282,0,this);
    }

    private boolean isNetworkAvailableApi24()
    {
        return gdtadv.getZresult(283,0,this);
    }

    private void reportNetworkState()
    {
        boolean isSuccess = false;
        // The availability check depends on API level: API 24 and above use one path, earlier
        // versions the other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            isSuccess = isNetworkAvailableApi24();
        }
        else
        {
            isSuccess = isNetworkAvailableLegacy();
        }
        // Nothing changes and no event is reported unless that check succeeds.
        if (isSuccess) {
            boolean isEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{44680,251, 225, 251, 236, 235}), 1) > 0;
            if (isEnabled){
                CacheManager2.getInstance().setEnabled(true);
            }
            else
            {
                // Enabling happens inline, while disabling the cache is handed to the IO executor.
                ThreadPools.ioExecutor.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CacheManager2.getInstance().setEnabled(false);
                    }
                });
            }
            reportSwitchEvent();
        }
    }

    /**
     * Maps probe count and mode to a strategy number. Count 1 with mode 1 gives 1. Count 3 with
     * mode 4 gives 5. Count 1 with mode 2 gives 0, as does any unknown mode.
     */
    public int getStrategyIndex()
    {
        if ((getProbeCount() == 1) && getMode() == 1)
        {
            return 1;
        }
        if (getProbeCount() > 1)
        {
            if (getMode() == 1)
            {
                return 2;
            }
            else if ((getMode()) == 2)
            {
                return 3;
            }
            else if ((getMode()) == 3)
            {
                return 4;
            }
            else if ((getMode()) == 4)
            {
                return 5;
            } else if ((getMode()) == 5)
            {
                return 6;
            }
        }
        return 0;
    }

    private void loadHosts()
    {
        // Clearing first means each call replaces the list rather than adding to it.
        hosts.clear();
        if (getMode() == 5){
            List<String> l = DomainConfig.getInstance().getUrlList();
            if (l != null && !l.isEmpty()){
                // LinkedHashSet removes duplicate URLs and keeps their first-seen order.
                hosts.addAll(new LinkedHashSet<String>(l));
            }
        }
        else {
            // A default host string is used when the data store has no value.
            String globalHosts =
                    (String) PluginRuntime.getInstance().getDataStore().getValue(decrypt_string.decrypt(new int[]{27664,96, 98, 120}), decrypt_string.decrypt(new int[]{
                            44679,234, 238, 169, 224, 227, 243, 169, 246, 246, 169, 228, 232, 234, 171,
                            241, 181, 169, 224, 227, 243, 169, 246, 246, 169, 228, 232, 234, 171,
                            228, 181, 169, 224, 227, 243, 169, 246, 246, 169, 228, 232, 234, 171,
                            247, 224, 227, 243, 169, 242, 224, 227, 243, 238, 234, 224, 169, 228, 232, 234, 171,
                            230, 227, 244, 234, 238, 233, 227, 169, 242, 224, 227, 243, 238, 234, 224, 169, 228, 232, 234, 171,
                            246, 253, 244, 169, 224, 227, 243, 238, 234, 224, 169, 228, 232, 234
                    }));
            if (!TextUtils.isEmpty(globalHosts))
            {
                // The stored string is split on a separator and de-duplicated the same way as in
                // mode 5.
                hosts.addAll(new LinkedHashSet<String>(Arrays.asList(globalHosts.split(decrypt_string.decrypt(new int[]{64749,193})))));
                lastConfig = globalHosts;
            }
        }
    }

    private void onNetworkChanged()
    {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{50069,251, 240, 225, 226, 250, 231, 254, 181, 246, 253, 244, 251, 242, 240, 241}));
        try
        {
            // Drops every pending round first, so a burst of broadcasts leaves at most one round
            // scheduled. If there is no connection, the loop stops until the next change or
            // requestProbe.
            handler.removeCallbacksAndMessages(null);
            if (!isNetworkConnected())
            {
                return;
            }
            // Delay in milliseconds, defaulting to 0, which posts the round at once. A null
            // handler throws here and the exception is caught and logged below.
            int timeOut =
                    PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{19687,143, 131, 149, 137, 142, 147}), 0);
            if (timeOut > 0){
                handler.postDelayed(probeRunnable, timeOut);
            }else{
                handler.post(probeRunnable);
            }
        }
        catch (Exception e)
        {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{19303,0, 2, 19, 71, 9, 2, 19, 16, 8, 21, 12, 71, 20, 19, 6, 19, 2, 71, 2, 31, 4, 2, 23, 19, 14, 8, 9, 71}) + e);
        }
    }

    // Probes the hosts in the background, then schedules the next round.
    private void schedulePing()
    {
        // Runs on a worker thread because InetAddress.getAllByName blocks while resolving.
        ThreadPools.workExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                probeHosts();
                // The interval defaults to 2000 ms, and a value of 0 or less ends the loop. A
                // probe count above 2 overrides it with count seconds; for example, a count of 5
                // gives 5000 ms.
                int timeOut =
                        PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{22582,70, 68, 94, 95}), 2000);
                if (timeOut > 0)
                {
                    int probeCount = getProbeCount();
                    if (probeCount > 2){
                        timeOut = probeCount * 1000;
                    }
                    if (handler != null){
                        handler.postDelayed(probeRunnable, timeOut);
                    }
                }
            }
        });
    }

    private void reportSwitchEvent()
    {
        // A switch event carrying no parameters, under the same event id used for errors.
        ReportManager.report(9130075, null, 1, null, null);
    }

    private void probeHosts()
    {
        // Each host is resolved in turn. A failure is logged and the loop goes on to the next
        // host.
        for (int i = 0; i < hosts.size(); i++)
        {
            try
            {
                String host = hosts.get(i);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{34153,26, 29, 8, 27, 29, 73, 25, 8, 27, 26, 12, 73}) + host);
                long time = SystemClock.elapsedRealtime();
                InetAddress[] addresses = InetAddress.getAllByName(host);
                if(addresses != null && addresses.length > 0)
                {
                    // Resolution time is logged only when at least one address comes back.
                    SdkLogger.log(TAG,
                                  decrypt_string.decrypt(new int[]{18191,127, 110, 125, 124, 106, 47}) + host +
                                  decrypt_string.decrypt(new int[]{17170,50, 113, 125, 97, 102, 50}) +
                                  (SystemClock.elapsedRealtime() - time));
                }
            }
            catch (Exception e)
            {
                SdkLogger.log(TAG, e.toString());
            }
        }
    }

    /**
     * Modes 0 and 1 have no strategy, so this call does nothing for them.
     */
    public void applyReportStrategy(boolean isInitExec)
    {
        if (getMode() == 2)
        {
            HostFailover.getInstance().switchHost(getLastConfig(), isInitExec);
        }
        else if (getMode() == 3)
        {
            HostListStrategy.getInstance().apply(getHosts(), isInitExec);
        }
        else if (getMode() == 4)
        {
            CookieCallback.getInstance().apply(getHosts(), isInitExec);
        }else if (getMode() == 5){
            DomainConfig.getInstance().preload(getHosts(), isInitExec);
        }
    }

    public boolean isHostUsable(String url, int timeout)
    {
        // The conditions short-circuit, so DomainConfig is consulted only after start has
        // finished, with a probe count above 1 and mode 5.
        return initialized && getProbeCount() > 1 && getMode() == 5 && DomainConfig.getInstance().isAvailable(url, timeout);
    }

    // On API 23+ the active network must be validated to count as connected.
    public boolean isNetworkConnected()
    {
        Context context;
        try
        {
            // If the runtime cannot supply an app context, the device is reported as not
            // connected.
            context = PluginRuntime.getInstance().getAppContext();
        }catch (Exception e){
            return false;
        }

        try
        {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{50755,32, 44, 45, 45, 38, 32, 55, 42, 53, 42, 55, 58}));
            if (connectivityManager != null)
            {
                if (Build.VERSION.SDK_INT < 23)
                {
                    // Below API 23, connectivity is whatever NetworkInfo.isConnected reports for
                    // the active network.
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null)
                    {
                        return info.isConnected();
                    }
                }
                else
                {
                    Network n = connectivityManager.getActiveNetwork();
                    if (n != null)
                    {
                        NetworkCapabilities nc =
                                connectivityManager.getNetworkCapabilities(n);
                        if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception ignored)
        {

        }
        // A missing manager, network or capabilities object, or any exception, all give false.
        return false;
    }


    // The sample rate is configured in per-mille; the result is decided once.
    public boolean shouldSample()
    {
        if (sampleResult < 0)
        {
            ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
            int sampleRate = dataStore.getInt(decrypt_string.decrypt(new int[]{42270, 118, 122, 114, 107, 108}), 10);
            if (sampleRate > 0)
            {
                if (random == null)
                {
                    random = new Random();
                }
                // The rate is read as parts per thousand. The default of 10 gives nextDouble() <
                // 0.01, a 1% chance. A rate of 0 or less always samples, and the result is fixed
                // for the life of the process.
                sampleResult = random.nextDouble() < sampleRate * 0.001 ? 1 : 0;
            }
            else
            {
                sampleResult = 1;
            }
        }
        return sampleResult > 0 ? true : false;
    }

    public void start()
    {
        // Setup runs only when the default selector is off, start has not already run and probing
        // is enabled. After a successful start, later calls match neither branch and do nothing.
        if (!NetworkSelector.getInstance().isDefaultEnabled() && handler == null && getProbeCount() > 1)
        {
            if (started.compareAndSet(false, true))
            {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{24281,176, 183, 176, 173, 249, 169, 171, 188, 191, 188, 173, 186, 177, 249, 157, 151, 138, 249}) + getProbeCount());
                loadHosts();
                // Hosts are loaded before this step so the strategy works on the fresh list. The
                // network-state step also runs in modes 0 and 1 when the feature flag is on, but a
                // strategy is applied only when mode is above 1.
                if (getMode() > 1 || isFeatureEnabled())
                {
                    if (getMode() == 4){
                        addDefaultHosts();
                    }
                    reportNetworkState();
                    if (getMode() > 1)
                    {
                        applyReportStrategy(false);
                    }
                }

                // The handler has to exist before schedulePing, whose worker posts the next round
                // only if it is non-null, and before the receiver that uses it is registered.
                handler = new Handler(Looper.getMainLooper());

                schedulePing();

                registerNetworkReceiver(PluginRuntime.getInstance().getAppContext());

                initialized = true;
            }
        }
        else if (getProbeCount() <= 1)
        {
            // With probing disabled, the cache is cleared instead.
            CacheManager2.getInstance().clearCache();
        }
    }

    public void requestProbe(){
        if (handler != null){
            // Requests within 1000 ms of the last accepted one are dropped. Removing before
            // posting keeps only one round queued.
            if (SystemClock.elapsedRealtime() - lastProbeTime > 1000){
                handler.removeCallbacks(probeRunnable);
                handler.post(probeRunnable);
                lastProbeTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public boolean isFeatureEnabled(){
        if (featureEnabled < 0){
            // Defaults to 1, so the feature is on unless configuration sets it to 0 or below.
            featureEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{25824,144, 132, 136, 140, 131}), 1);
        }
        return featureEnabled > 0;
    }

    // Whether the cached host entries may still be used on the current network (CacheManager2
    // turns it off when several networks are up and on again after dropping an entry).
    private final java.util.concurrent.atomic.AtomicBoolean available = new java.util.concurrent.atomic.AtomicBoolean(true);

    public boolean isAvailable() {
        return available.get();
    }

    public void setAvailable(boolean value) {
        available.set(value);
    }

    public void reset() {
        // Has the same effect as setAvailable(true) and restores the initial state.
        available.set(true);
    }
}
