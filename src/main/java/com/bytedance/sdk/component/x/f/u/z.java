/*
 * Coordinates two request stores behind one interface: `u` (an `ln` sharing the `loadedKeys`
 * queue) and `f` (an `it`), both built from the same context. Saving sends a request to `f` and,
 * in most cases, also to `u`. Fetching asks `u` first and uses `f` either as a fallback or to add
 * chained items. Every key handed out is queued in `loadedKeys` until a later batch call removes
 * it, so repeat fetches skip items still in flight. All public paths except the null-returning
 * overload run synchronized on this object.
 */
package com.bytedance.sdk.component.x.f.u;

import android.text.TextUtils;

import com.bytedance.sdk.component.x.u.f;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class z implements ci {
    /**
     * Keys of requests returned by the fetch method and not yet passed back through the batch
     * method; filtering against a snapshot of it stops the same request being handed out twice.
     */
    private final Queue<String> loadedKeys = new ConcurrentLinkedQueue<>();
    private com.bytedance.sdk.component.x.u.ci requestContext;
    /**
     * Primary store, queried before `f` in the fetch and result methods.
     */
    private final ci u;
    private final it f;

    /**
     * Both stores are built from the same context object, and `ln` also receives the shared
     * `loadedKeys` queue.
     */
    public z(com.bytedance.sdk.component.x.u.ci c) {
        this.requestContext = c;
        this.u = new ln(this.loadedKeys, this.requestContext);
        this.f = new it(this.requestContext);
    }

    /**
     * Returns null for every input.
     */
    @Override
    public List<f> u(int loadType, f request, List<String> excludeList) {
        return null;
    }

    @Override
    public synchronized void u(f request, int type) {
        // Type 5 never reaches `u`; any other type reaches it only when the context's `it()` check
        // on the Android context passes, while `f` below receives the request regardless.
        if (type != 5 && this.requestContext.it().u(this.requestContext.getContext())) {
            if (this.u != null && request != null) {
                this.u.u(request, type);
            }
        }
        if (this.f != null && request != null) {
            this.f.u(request, type);
        }
    }

    @Override
    public f_2 u(int type, List<f> list) {
        synchronized (this) {
            f_2 resultItem;
            try {
                // Removing the keys first lets these requests be handed out again by the fetch
                // method.
                for (f request : list) {
                    this.loadedKeys.remove(request.z());
                }
            } catch (Throwable t) {
                f_2 resultItem2 = new f_2();
                resultItem2.u(false);
                resultItem2.u(decrypt_string.decrypt(new int[]{15025, 194, 212, 223, 213, 216, 223, 214, 145, 212, 201,
                        210, 212, 193, 197, 216, 222, 223, 139}) + t.getMessage());
                com.bytedance.sdk.component.x.f.z.z.error(t.getMessage(), this.requestContext);
            }
            try {
                this.u.u(type, list);
            } catch (Throwable t2) {
                f_2 resultItem3 = new f_2();
                resultItem3.u(false);
                resultItem3.u(decrypt_string.decrypt(new int[]{52313, 52, 60, 52, 121, 60, 33, 58, 60, 41, 45, 48, 54,
                        55, 99}) + t2.getMessage());
                com.bytedance.sdk.component.x.f.z.z.error(t2.getMessage(), this.requestContext);
            }
            try {
                resultItem = this.f.u(type, list);
                com.bytedance.sdk.component.x.f.z.z.debug(decrypt_string.decrypt(new int[]{62799, 16, 43, 42, 35, 42, 59, 42}),
                        decrypt_string.decrypt(new int[]{13200, 176, 243, 255, 244, 245, 170}) + type, this.requestContext);
            } catch (Exception e) {
                resultItem = new f_2();
                resultItem.u(false);
                resultItem.u(decrypt_string.decrypt(new int[]{28255, 59, 61, 127, 58, 39, 60, 58, 47, 43, 54, 48, 49,
                        101}) + e.getMessage());
                com.bytedance.sdk.component.x.f.z.z.error(e.getMessage(), this.requestContext);
            }
            return resultItem;
        }
    }

    @Override
    public List<f> u(int type, f request, String callerId) {
        synchronized (this) {
            // `u` is asked with a null exclude list; only when it returns null or empty does `f`
            // take over as the source.
            List<f> resultList = this.u.u(type, request, (List<String>) null);
            if (resultList == null || resultList.size() == 0) {
                // The snapshot is both the exclude list given to `f` and the filter applied
                // afterwards, so a key still in the queue is dropped even if `f` returns it.
                List<String> queueLoadedKeys = new ArrayList<>(this.loadedKeys);
                int initSize = queueLoadedKeys.size();
                resultList = this.f.u(type, request, queueLoadedKeys);
                if (resultList != null && resultList.size() != 0) {
                    int startCount = resultList.size();
                    // Keying by `z()` removes duplicates, with the last one winning. The list from
                    // `f` is cleared and refilled in place, so it must be mutable, and its order
                    // becomes the HashMap iteration order.
                    Map<String, f> leftMap = new HashMap<>();
                    for (f r : resultList) {
                        leftMap.put(r.z(), r);
                    }
                    if (initSize != 0) {
                        for (String key : queueLoadedKeys) {
                            if (leftMap.get(key) != null) {
                                leftMap.remove(key);
                            }
                        }
                    }
                    resultList.clear();
                    Set<String> hashSet = leftMap.keySet();
                    int endCount = leftMap.size();
                    for (String key2 : hashSet) {
                        resultList.add(leftMap.get(key2));
                    }
                    // summary text is built but not used
                    new StringBuilder().append(startCount)
                            .append(decrypt_string.decrypt(new int[]{1517, 178})).append(initSize)
                            .append(decrypt_string.decrypt(new int[]{13350, 121})).append(endCount)
                            .append(decrypt_string.decrypt(new int[]{49439, 64})).append(resultList.size())
                            .append(decrypt_string.decrypt(new int[]{22752, 191})).append(type).toString();
                } else {
                    new StringBuilder().append(initSize)
                            .append(decrypt_string.decrypt(new int[]{53218, 189})).append(type).toString();
                }
            } else {
                int startCount2 = resultList.size();
                // Only types 1 and 2 get chained items from `f`, seeded with the first primary
                // result and the primary count.
                if (type == 1 || type == 2) {
                    List<f> chainList = this.f.u(resultList.get(0), startCount2, type);
                    if (chainList == null || chainList.size() == 0) {
                        new StringBuilder().append(startCount2)
                                .append(decrypt_string.decrypt(new int[]{32784, 79})).append(type).toString();
                    } else {
                        int chainSize = chainList.size();
                        Map<String, f> chainMap = new HashMap<>();
                        for (f r2 : chainList) {
                            chainMap.put(r2.z(), r2);
                        }
                        List<String> queueLoadedKeys2 = new ArrayList<>(this.loadedKeys);
                        int loadedSize = queueLoadedKeys2.size();
                        // items already handed out from the queue are dropped from the chain result
                        for (f r3 : chainList) {
                            boolean remove = false;
                            Iterator<String> iterator = queueLoadedKeys2.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    if (TextUtils.equals(r3.z(), iterator.next())) {
                                        remove = true;
                                        com.bytedance.sdk.component.x.f.z.z.debug(decrypt_string.decrypt(new int[]{34680, 88,
                                                28, 13, 8, 20, 17, 27, 25, 12, 29, 88, 28, 29, 20, 29, 12, 29, 88}), this.requestContext);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (remove) {
                                chainMap.remove(r3.z());
                            }
                        }
                        // Primary results go in after the filtering, so they are kept even when
                        // their key is already queued.
                        for (f r4 : resultList) {
                            chainMap.put(r4.z(), r4);
                        }
                        resultList.clear();
                        Set<String> chainSet = chainMap.keySet();
                        int afterCount = chainMap.size();
                        for (String key3 : chainSet) {
                            resultList.add(chainMap.get(key3));
                        }
                        new StringBuilder().append(startCount2)
                                .append(decrypt_string.decrypt(new int[]{12405, 42})).append(chainSize)
                                .append(decrypt_string.decrypt(new int[]{10370, 221})).append(loadedSize)
                                .append(decrypt_string.decrypt(new int[]{42086, 57})).append(afterCount)
                                .append(decrypt_string.decrypt(new int[]{22765, 178})).append(type).toString();
                        chainList.clear();
                    }
                } else {
                    new StringBuilder().append(startCount2)
                            .append(decrypt_string.decrypt(new int[]{23524, 187})).append(type).toString();
                }
            }
            // Returns a fresh empty list instead of null, and no keys are queued.
            if (resultList == null || resultList.isEmpty()) {
                return new ArrayList<>();
            }
            // Every returned key is queued, so later calls exclude it until the batch method
            // releases it.
            for (f request2 : resultList) {
                this.loadedKeys.offer(request2.z());
            }
            return resultList;
        }
    }

    @Override
    public boolean u(int type, boolean isSuccess, String key, f request) {
        synchronized (this) {
            if (this.u.u(type, isSuccess, key, request)) {
                com.bytedance.sdk.component.x.f.z.z.warn(decrypt_string.decrypt(new int[]{29183, 160, 144, 143, 139}),
                        decrypt_string.decrypt(new int[]{61490, 81, 83, 81, 90, 87, 127, 83, 92, 83, 85, 87, 64, 18, 81,
                                90, 87, 81, 89, 18, 64, 87, 65, 71, 94, 70, 18, 8, 18, 95, 87, 95, 93, 64, 75, 18, 95,
                                87, 87, 70, 18}) + key, this.requestContext);
                return true;
            } else if ((type != 1 && type != 2) || !this.f.u(type, isSuccess, key, request)) {
                return false;
            } else {
                com.bytedance.sdk.component.x.f.z.z.warn(decrypt_string.decrypt(new int[]{47234, 221, 237, 242, 246}),
                        decrypt_string.decrypt(new int[]{4484, 231, 229, 231, 236, 225, 201, 229, 234, 229, 227, 225,
                                246, 164, 231, 236, 225, 231, 239, 164, 246, 225, 247, 241, 232, 240, 164, 190, 164,
                                224, 230, 164, 233, 225, 225, 240, 164}) + key, this.requestContext);
                return true;
            }
        }
    }
}
