/*
 * Holds StateListeners in a multi-value map keyed by string and fans state changes out to them.
 * notifyListeners first calls the listeners under the given key, then those under a second fixed
 * key. It passes the original key and values to both groups.
 */
package com.qq.e.comm.plugin.apkmanager.state;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.MultiValueMap;

// 监听器注册管理器，处理状态变更的事件分发系统
public class ListenerRegistry {
    /**
     * One key may hold several listeners, and removal works per key and listener pair.
     */
    private final MultiValueMap<String, StateListener> listeners = new MultiValueMap<>();

    // 以固定键注册监听器
    public void addGlobalListener(StateListener listener) {
        listeners.put(decrypt_string.decrypt(new int[]{42203, 241}), listener);
    }

    // 通知指定键及固定键下的监听器
    public void notifyListeners(String key, int status, int progress, long relatedVal) {
        for (StateListener listener : listeners.get(key)) {
            listener.onStateChanged(key, status, progress, relatedVal);
        }
        for (StateListener listener : listeners.get(decrypt_string.decrypt(new int[]{16023, 189}))) {
            listener.onStateChanged(key, status, progress, relatedVal);
        }
    }

    /**
     * addListener and registerListener perform the same put.
     */
    public void addListener(String key, StateListener listener) {
        listeners.put(key, listener);
    }

    public void addDefaultListener(StateListener listener) {
        registerListener(decrypt_string.decrypt(new int[]{65047, 61}), listener);
    }

    public void registerListener(String key, StateListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key, StateListener listener) {
        listeners.remove(key, listener);
    }

    /** Takes a listener added with addGlobalListener out again. */
    public void removeGlobalListener(StateListener listener) {
        listeners.remove(decrypt_string.decrypt(new int[]{42203, 241}), listener);
    }
}
