/*
 * An OkHttp interceptor that may run the whole call one more time when proceeding throws an
 * IOException. Before each attempt, AvoidErrorCycle.addErrorMark rewrites a counter header on the
 * same Request object by reflection. On failure, the exception's exact class must be in whiteList
 * and checkErrorMarkWithLog must accept the counter. Only then does cloneCallExecute sleep one
 * second and execute a clone of the call on the current thread; in every other case the exception
 * is rethrown unchanged.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpExceptionInterceptor implements Interceptor {
    protected static final String key_attempt = "AppAttemptSize";
    /**
     * Exception classes that allow a retry. They are matched by exact class, so a subclass of a
     * listed class does not qualify. The copy-on-write list lets additions from another thread
     * happen without disturbing a lookup that is in progress.
     */
    private List<Class<? extends IOException>> whiteList = new CopyOnWriteArrayList<>();
    private ObjLock lock = new ObjLock();

    /**
     * The constructor whitelists this type, so throwing it further down the chain makes the call
     * eligible for the retry.
     */
    public static class OkHttpAppException extends IOException {
        public OkHttpAppException() {
        }

        public OkHttpAppException(String s) {
            super(s);
        }

        public OkHttpAppException(String s, Throwable throwable) {
            super(s, throwable);
        }

        public OkHttpAppException(Throwable throwable) {
            super(throwable);
        }
    }

    public OkHttpExceptionInterceptor() {
        addWhiteException(OkHttpAppException.class);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        try {
            request = chain.request();
            // The mark is written before proceeding so that the check in the catch block sees the
            // count for this attempt.
            AvoidErrorCycle.addErrorMark(request);
            return chain.proceed(request);
        } catch (IOException e) {
            // Both conditions must hold for the retry; if either fails, the original exception is
            // rethrown.
            if (isWhiteException(e) && AvoidErrorCycle.checkErrorMarkWithLog(chain.request())) {
                return cloneCallExecute(chain);
            }
            throw e;
        }
    }

    public void addWhiteException(Class<? extends IOException> clazz) {
        whiteList.add(clazz);
    }

    /**
     * Blocks the calling thread for one second, then runs a clone of the current call
     * synchronously. Its response is returned as intercept's result, and any IOException it throws
     * propagates out of intercept.
     */
    private Response cloneCallExecute(Chain chain) throws IOException {
        //延迟一秒
        lock.sleep(1000);
        //重试
        LogUtils.i(decrypt_string.decrypt(new int[]{49951, 126, 107, 107, 122, 114, 111, 107, 63, 122, 109, 109, 112,
                109, 63, 109, 122, 110, 106, 122, 108, 107, 63}));
        return chain.call().clone().execute();
    }

    protected boolean isWhiteException(IOException e) {
        boolean isWhite = false;
        for (Class<? extends IOException> clazz : whiteList) {
            if (e.getClass().equals(clazz)) {
                isWhite = true;
                break;
            }
        }
        LogUtils.i(decrypt_string.decrypt(new int[]{2526, 169, 182, 183, 170, 187, 254, 187, 166, 189, 187, 174, 170,
                183, 177, 176, 254, 183, 173, 228, 254}), isWhite);
        return isWhite;
    }

    public static boolean canErrorAttempt(Request request) {
        return AvoidErrorCycle.checkErrorMark(request);
    }

    /**
     * Keeps the retry counter in a request header. Because error_attempt_size is 1, checkErrorMark
     * accepts only a parsed value below 1.
     */
    public static class AvoidErrorCycle {
        private static final int error_attempt_size = 1;

        /**
         * A missing or empty header is set to a fixed starting string. Otherwise its integer value
         * plus one is written back with a suffix. A value that does not parse as an integer is
         * caught and written back unchanged.
         */
        private static void addErrorMark(Request request) {
            Headers headers = request.headers();
            String key = decrypt_string.decrypt
                    (new int[]{46355, 82, 99, 99, 82, 103, 103, 118, 126, 99, 103, 64, 122, 105, 118});
            String value = headers.get(key);
            if (TextUtils.isEmpty(value)) {
                value = decrypt_string.decrypt(new int[]{137, 185});
            } else {
                try {
                    value = new StringBuilder().append
                            (Integer.valueOf(value).intValue() + 1).append(decrypt_string.decrypt
                            (new int[]{1978})).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Headers is immutable, so a new set is built and pushed into the existing request
            // rather than creating a new Request.
            Headers.Builder builder = headers.newBuilder();
            builder.set(key, value);
            replaceOldRequestHeaders(request, builder.build());
        }

        /**
         * Replaces the first declared field of type Headers on the request instance. If no such
         * field exists, or reflection throws, the request keeps its old headers and only a stack
         * trace is printed.
         */
        private static void replaceOldRequestHeaders(Request request, Headers headers) {
            try {
                Class requestClazz = request.getClass();
                Field[] field = requestClazz.getDeclaredFields();
                for (Field f : field) {
                    if (f.getType().equals(Headers.class)) {
                        f.setAccessible(true);
                        f.set(request, headers);
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static boolean checkErrorMarkWithLog(Request request) {
            boolean canAttempt = checkErrorMark(request);
            LogUtils.i(decrypt_string.decrypt
                            (new int[]{48179, 80, 91, 86, 80, 88, 19, 86, 65, 65, 92, 65, 19, 94, 82,
                                    65, 88, 31, 93, 86, 86, 87, 19, 82, 71, 71, 86, 94, 67, 71, 9, 19}),
                    canAttempt);
            return canAttempt;
        }

        /*返回是否可以尝试*/
        private static boolean checkErrorMark(Request request) {
            String key = decrypt_string.decrypt
                    (new int[]{25426, 19, 34, 34, 19, 38, 38, 55, 63, 34, 38, 1, 59, 40, 55});
            String attemptTimes = request.headers().get(key);
            boolean canAttempt = false;
            try {
                // Example: a header of "0" gives 0 < 1, so a retry is allowed, while "1" or more
                // gives false. A missing header makes parseInt(null) throw NumberFormatException;
                // that is caught, so the result stays false.
                int time = Integer.parseInt(attemptTimes);
                canAttempt = time < error_attempt_size;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return canAttempt;
        }
    }

    private static class ObjLock {
        private final Lock lock = new ReentrantLock();

        /**
         * Holds the lock while awaiting a newly created condition that nothing else signals, so it
         * returns after about time milliseconds unless interrupted. An interrupt is printed and
         * swallowed, and finally releases the lock.
         */
        public void waitTime(long time) {
            LogUtils.i(decrypt_string.decrypt(
                    new int[]{48987, 40, 47, 58, 41, 47, 123, 55, 52, 56, 48, 117, 40, 47, 58, 41, 47, 123})
                    , time);
            lock.lock();
            try {
                lock.newCondition().await(time, TimeUnit.MILLISECONDS);
                LogUtils.i(decrypt_string.decrypt(
                        new int[]{8735, 108, 107, 126, 109, 107, 63, 115, 112, 124, 116, 49, 122, 113, 123, 63})
                        , time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        public void sleep(long time) {
            LogUtils.i(decrypt_string.decrypt(
                    new int[]{23777, 146, 149, 128, 147, 149, 193, 141, 142, 130, 138, 207, 146, 149, 128, 147, 149, 193})
                    , time);
            try {
                // Any exception from Thread.sleep, including an interrupt, is printed and
                // swallowed, so the caller continues as if the full delay had passed.
                Thread.sleep(time);
                LogUtils.i(decrypt_string.decrypt(
                        new int[]{54677, 230, 225, 244, 231, 225, 181, 249, 250, 246, 254, 187, 240, 251, 241, 181})
                        , time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
