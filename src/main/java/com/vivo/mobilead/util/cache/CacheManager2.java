/*
 * Fans broadcast events out to listeners grouped by string key, and holds at most one receiver
 * registration through a reference count. Callers add listeners under a key and then call
 * ensureRegistered, which registers one EventReceiver for a single action. Each intent it receives
 * becomes a CacheEvent, and the event's key picks the listener list that gets it. While
 * ActivityTracker reports a pause, only the latest event per key is kept in pendingEvents; it is
 * replayed with the earlier codes filled in when the foreground callback fires. Removing the last
 * listener, either by listener or by key, calls release, which unregisters the receiver, clears
 * the maps and detaches the singleton.
 */
package com.vivo.mobilead.util.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告相关的事件缓存管理器。
 * 调用此管理器来注册事件监听器，注销事件监听器，
 * 如何使用？
 * 1.调用CacheManager2.getInstance().addListener(key,listener)添加监听器
 * 2.调用CacheManager2.getInstance().ensureRegistered(key)注册广播接收器
 * 3.调用CacheManager2.getInstance().removeListener(listener)移除监听器
 * 4.调用CacheManager2.getInstance().removeListeners(key)移除特定广告事件集合
 */


public class CacheManager2 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
     * release sets it back to null.
     */
    private static volatile CacheManager2 instance = null;



    /**
     * Created on the first successful claim in registerReceiver and reused afterwards. release
     * unregisters it but keeps the reference.
     */
    private EventReceiver receiver;
    /**
     * Maps each key to its listeners. The lists are CopyOnWriteArrayList, so dispatch loops can
     * iterate them while listeners are added or removed.
     */
    private Map<String,List<CacheListener>> listeners;

    /**
     * 0 means no registration is held and 1 means registerReceiver has claimed it.
     * compareAndSet(0, 1) lets only one caller go on to register.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * Keeps the latest event per key received while paused, and is created on the first such
     * event. A newer event for the same key replaces the older one.
     */
    private Map<String, CacheEvent> pendingEvents;


    private CacheManager2() {
        listeners = new ConcurrentHashMap<>();
    }



    /**
     * Returns early when the count is already 0, so a repeated call does nothing. Otherwise it
     * drops the count, unregisters the receiver and empties both maps. Anyone still holding this
     * object keeps working on its now-empty maps, while getInstance will build a new manager.
     */
    private void release(){
        if(refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if(receiver != null) {
            if(VivoAdHelper.from().getContext() != null) {
                // unregisterReceiver throws if the receiver is not registered. That failure is only
                // logged.
                try {
                    VivoAdHelper.from().getContext().unregisterReceiver(receiver);
                } catch (Throwable t) {
                    VADLog.e(
                            decrypt_string.decrypt(
                                    new int[]{
                                    48686,
                                    124,
                                    75,
                                    77,
                                    75,
                                    71,
                                    88,
                                    75,
                                    92    }),
                            decrypt_string.decrypt(
                                    new int[]{
                                    59956,
                                    102,
                                    81,
                                    87,
                                    81,
                                    93,
                                    66,
                                    81,
                                    70,
                                    101662,
                                    100060,
                                    113592,
                                    14,
                                    20    }) + t.getMessage());
                }
            }
        }
        if(pendingEvents != null) {
            pendingEvents.clear();
        }
        // Once detached, the next getInstance returns a fresh manager with an empty listener map
        // and a zero count.
        instance = null;
        if(listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Synchronized so that two adds for a new key cannot each create a list and overwrite the
     * other's. An empty key or a null listener is ignored. The same listener may be added twice,
     * and it then receives each event twice.
     */
    public synchronized void addListener(String key, CacheListener listener) {
        if(TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        if(listeners != null) {
            if (!listeners.containsKey(key)) {
                List<CacheListener> list = new CopyOnWriteArrayList<>();
                list.add(listener);
                listeners.put(key, list);
            } else {
                List<CacheListener> list = listeners.get(key);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }
    /**
     * Double-checked locking: the lock is only taken while no instance exists.
     */
    public static CacheManager2 getInstance() {
        if(instance == null) {
            synchronized (CacheManager2.class) {
                if(instance == null) {
                    instance = new CacheManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners are matched by identity (==), not by equals.
     */
    public boolean hasListener(String key, CacheListener listener) {
        if(TextUtils.isEmpty(key) || listener == null) {
            return false;
        }

        if(listeners == null) {
            return false;
        }
        List<CacheListener> list = listeners.get(key);

        if(list != null && list.size() > 0) {
            for(CacheListener item : list) {
                if(item == listener) {
                    return true;
                }
            }

        }
        return false;
    }

    public void removeListener(CacheListener listener) {
        if(listener == null) {
            return;
        }

        // Removes the listener from every key's list; List.remove drops only the first match in
        // each list. A list left empty loses its key, and if that empties the map, release runs.
        // Removing entries from a ConcurrentHashMap while iterating its entry set is allowed.
        if(listeners != null && listeners.size() > 0) {
            Iterator<Map.Entry<String,List<CacheListener>>> it = listeners.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String,List<CacheListener>> entry = it.next();
                if(entry != null) {
                    List<CacheListener> list = entry.getValue();
                    if(list != null && list.size() > 0) {
                        if (list.contains(listener)) {
                            list.remove(listener);
                            if(list.size() == 0) {
                                listeners.remove(entry.getKey());
                                if (listeners.size() == 0) {
                                    release();
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 移除关于id的事件监听
     */
    public void removeListeners(String id){
        // Drops the whole listener list for the id in one step. When no keys remain, release
        // unregisters the receiver.
        if(TextUtils.isEmpty(id)) {
            return;
        }
        if(listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
            if(listeners.size() == 0){
                release();
            }
        }
    }

    /**
     * Forwards intents carrying one fixed action to its single listener, wrapped as CacheEvents.
     * Intents with any other action are ignored.
     */
    private static class EventReceiver extends BroadcastReceiver {
        private CacheListener listener;
        public EventReceiver(CacheListener listener) {
            this.listener = listener;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String action = intent.getAction();
                // Calling equals on the constant means a null action simply fails the match.
                if(decrypt_string.decrypt(
                        new int[]{
                        27184,
                        83,
                        95,
                        93,
                        30,
                        82,
                        82,
                        91,
                        30,
                        81,
                        64,
                        64,
                        67,
                        68,
                        95,
                        66,
                        85,
                        30,
                        81,
                        83,
                        68,
                        89,
                        95,
                        94,
                        30,
                        116,
                        117,
                        117,
                        96,
                        124,
                        121,
                        126,
                        123,
                        111,
                        99,
                        100,
                        113,
                        100,
                        101,
                        99,
                        111,
                        115,
                        113,
                        124,
                        124,
                        114,
                        113,
                        115,
                        123    }).equals(action)) {
                    if(listener != null) {
                        CacheEvent event = new CacheEvent(intent);
                        listener.onEvent(event);
                    }
                }
            }
        }
    }

    /**
     * Registers only when the id already has listeners, so addListener must be called first. Calls
     * for unknown ids are ignored.
     */
    public void ensureRegistered(String id) {
        if(TextUtils.isEmpty(id)) {
            return;
        }
        if(listeners != null && listeners.containsKey(id)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {


        // Only the caller that moves the count from 0 to 1 goes on. Later calls return while a
        // registration is held.
        if(!refCount.compareAndSet(0, 1)) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(decrypt_string.decrypt(
                new int[]{
                6246,
                5,
                9,
                11,
                72,
                4,
                4,
                13,
                72,
                7,
                22,
                22,
                21,
                18,
                9,
                20,
                3,
                72,
                7,
                5,
                18,
                15,
                9,
                8,
                72,
                34,
                35,
                35,
                54,
                42,
                47,
                40,
                45,
                57,
                53,
                50,
                39,
                50,
                51,
                53,
                57,
                37,
                39,
                42,
                42,
                36,
                39,
                37,
                45    }));
        if(receiver == null) {
            // The receiver's listener looks up the event's key. It delivers the event to every
            // listener under that key, or stores it when the app is paused.
            receiver = new EventReceiver(new CacheListener(){
                @Override
                public void onEvent(CacheEvent event) {

                    if(listeners != null && event != null && !TextUtils.isEmpty(event.getKey())) {
                        Iterator<Map.Entry<String,List<CacheListener>>> it = listeners.entrySet().iterator();
                        while(it.hasNext()){
                            Map.Entry<String,List<CacheListener>> entry = it.next();
                            if(entry != null) {
                                if(event.getKey().equals(entry.getKey())) {
                                    // The pause state is checked for each event. While paused,
                                    // only the last event per key survives: codes 1 then 2 leave
                                    // just 2, which the replay expands back to 1 and 2.
                                    if(!ActivityTracker.getInstance().isPaused()) {
                                        if (entry.getValue() != null && entry.getValue().size() > 0) {
                                            for (CacheListener item : entry.getValue()) {
                                                if (item != null) {
                                                    item.onEvent(event);
                                                }
                                            }
                                        }
                                    } else {
                                        //暂停时先暂存事件，回到前台后再分发
                                        if(pendingEvents == null) {
                                            pendingEvents = new ConcurrentHashMap<>();
                                        }
                                        pendingEvents.put(event.getKey(), event);
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }
        Context context = VivoAdHelper.from().getContext();
        if(context != null) {
            // From API 26 the not-exported flag is passed, so broadcasts sent by other apps are
            // not delivered to this receiver.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } else {
            // Without a context nothing is registered. Resetting the count to 0 lets a later
            // ensureRegistered try again, and the foreground listener below is still set.
            refCount.set(0);
        }
        //注册前台事件回调
        ActivityTracker.getInstance().setForegroundListener(new ActivityTracker.ForegroundListener() {
            // Replays each stored event to the current listeners for its key, preceded by the
            // lower codes it implies. Code 3 delivers 1, 2 and 3; code 2 delivers 1 and 2; code 1
            // delivers 1; any other code delivers nothing.
            @Override
            public void onForeground() {
                if(pendingEvents != null) {
                    Iterator<Map.Entry<String,CacheEvent>> it = pendingEvents.entrySet().iterator();
                    while(it.hasNext()) {
                        Map.Entry<String,CacheEvent> entry = it.next();
                        if(entry != null) {
                            if(!TextUtils.isEmpty(entry.getKey())) {
                                if(listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                                    for(CacheListener item : listeners.get(entry.getKey())) {
                                        CacheEvent cacheEvent = entry.getValue();
                                        String key = entry.getKey();
                                        if(item == null || cacheEvent == null || TextUtils.isEmpty(key)) {
                                            continue;
                                        }
                                        //补发该事件码之前的事件
                                        switch (cacheEvent.getCode()) {
                                            case 1:
                                                item.onEvent(cacheEvent);
                                                break;
                                            case 2:
                                                item.onEvent(new CacheEvent(1,
                                                        cacheEvent.getKey()));
                                                item.onEvent(cacheEvent);
                                                break;
                                            case 3:
                                                item.onEvent(new CacheEvent(1,
                                                        cacheEvent.getKey()));
                                                item.onEvent(new CacheEvent(2,
                                                        cacheEvent.getKey()));
                                                item.onEvent(cacheEvent);
                                                break;
                                        }
                                        // Each stored event is removed once it is replayed. An
                                        // event whose key has no listeners stays stored.
                                        if(pendingEvents != null) {
                                            pendingEvents.remove(key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Going to the background does nothing here. Storing events depends only on the pause
            // check in the dispatcher.
            @Override
            public void onBackground() {
            }
        });

    }
}
