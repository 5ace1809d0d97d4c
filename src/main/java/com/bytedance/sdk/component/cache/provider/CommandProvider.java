/*
 * Passes commands between components of an app through Android's content provider channel, using
 * ContentResolver.getType calls as one-way messages. The static notify methods build a URI and
 * call getType on it. That URI is the resolved authority, a fixed segment chosen from the context
 * name, one command segment and optional query parameters. On the receiving side the instance
 * getType reads the command from the path and hands the work to the cache controller or the task
 * dispatcher. It always returns null, so callers get no answer back. Both sides swallow nearly all
 * failures, so a lost message produces no error at the sender.
 */
package com.bytedance.sdk.component.cache.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.api.CacheController;
import com.bytedance.sdk.component.cache.api.ConfigHolder;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.store.TaskDispatcher;
import com.bytedance.sdk.component.provider2.Base64Helper;
import com.bytedance.sdk.component.provider2.PackageNameResolver;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommandProvider {
    private Context context;
    /**
     * The config and loader are taken from the holder that RequestManager returns for this
     * authority; either may be null and is fetched again lazily by its getter.
     */
    private RequestContext appInfo;
    private CacheController cacheController;
    private String authority;

    /**
     * The authority names the RequestManager entry whose config and loader serve all later
     * commands on this instance.
     */
    public CommandProvider(String authority) {
        this.authority = authority;
        ConfigHolder requestManager = RequestManager.obtain(authority);
        appInfo = requestManager.getConfig();
        cacheController = requestManager.getLoader();
    }

    /**
     * Retries the RequestManager lookup on each call while the cached config is still null, so a
     * config that is registered after construction is picked up later.
     */
    private RequestContext getAppInfo() {
        if (appInfo == null) {
            appInfo = RequestManager.obtain(authority).getConfig();
        }
        return appInfo;
    }

    /**
     * Like getAppInfo, this fills the cached loader lazily; getType treats a null result as "not
     * ready" and drops the command.
     */
    private CacheController getCacheController() {
        if (cacheController == null) {
            cacheController = RequestManager.obtain(authority).getLoader();
        }
        return cacheController;
    }

    /**
     * Returns null when the context has no Android Context, or when anything throws, including a
     * null requestContext. Every notify method treats null as "skip silently".
     */
    private static ContentResolver getResolver(RequestContext requestContext) {
        try {
            if (requestContext.getContext() != null) {
                return requestContext.getContext().getContentResolver();
            }
        } catch (Throwable e) {
            // ignored
        }
        return null;
    }

    /**
     * The debug line is logged before the null check, so even a null context is recorded. No query
     * data is sent, only the command segment.
     */
    public static void notifyInit(RequestContext requestContext) {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{53681, 194, 197, 208, 195, 197, 153, 152}), requestContext);
        if (requestContext == null) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(requestContext);
            if (resolver == null) {
                return;
            }
            resolver.getType(Uri.parse(buildBaseUri(requestContext) + decrypt_string.decrypt(new int[]{20217, 152, 157, 181, 150, 158, 170, 141, 152, 139, 141})));
        } catch (Throwable e) {
        }
    }

    /**
     * Sends its own fixed command segment with no parameters; a null context or an unavailable
     * resolver ends the call quietly.
     */
    public static void notifyReset(RequestContext requestContext) {
        if (requestContext == null) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(requestContext);
            if (resolver == null) {
                return;
            }
            resolver.getType(Uri.parse(buildBaseUri(requestContext) + decrypt_string.decrypt(new int[]{58762, 235, 238, 198, 229, 237, 217, 254, 229, 250})));
        } catch (Throwable e) {
        }
    }

    /**
     * A null request is ignored, and a null context stops the call in getResolver. Only this
     * notifier logs both success and failure.
     */
    public static void notifyWithRequest(Request2 request, RequestContext requestContext) {
        if (request == null) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(requestContext);
            if (resolver == null) {
                return;
            }
            // The request JSON is Base64-encoded so it can travel as a single URI query value;
            // getType decodes it with Base64Helper and rebuilds it with CacheEntry.fromJson.
            String encode = Base64Helper.encode(request.toJson());
            resolver.getType(Uri.parse(
                    buildBaseUri(requestContext)
                    + decrypt_string.decrypt(new int[]{52646, 199, 194, 234, 201, 193, 226, 207, 213, 214, 199, 210, 197, 206})
                    + decrypt_string.decrypt(new int[]{37513, 182, 236, 255, 236, 231, 253, 180})
                    + encode
            ));
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{8068, 224, 237, 247, 244, 229, 240, 231, 236, 164, 225, 242, 225, 234, 240, 164, 227, 225, 240, 208, 253, 244, 225, 164, 225, 234, 224, 164}), requestContext);
        } catch (Throwable e) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{39364, 160, 173, 183, 180, 165, 176, 167, 172, 228, 161, 178, 161, 170, 176, 228, 144, 172, 182, 171, 179, 165, 166, 168, 161, 254}) + e.toString(), requestContext);
        }
    }

    /**
     * Nothing is sent when the key is empty or the sibling list is null or empty. The outsize flag
     * travels as the text of a boolean and is read back with Boolean.valueOf.
     */
    public static void notifyList(String key, List<String> siblingKeys, boolean outsize, RequestContext requestContext) {
        if (TextUtils.isEmpty(key) || siblingKeys == null || siblingKeys.isEmpty()) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Each sibling is encoded separately and followed by a separator, then the joined text
            // is encoded again. For siblings a and b this gives enc(enc(a)+sep+enc(b)+sep). The
            // receiver decodes the outer layer, splits on the separator (String.split drops the
            // trailing empty piece) and decodes each part.
            Iterator<String> it = siblingKeys.iterator();
            while (it.hasNext()) {
                builder.append(Base64Helper.encode(it.next()));
                builder.append(decrypt_string.decrypt(new int[]{13154, 78}));
            }
            String encode = Base64Helper.encode(builder.toString());
            String param = decrypt_string.decrypt(new int[]{44416, 191, 228, 233, 228, 189})
                    + key
                    + decrypt_string.decrypt(new int[]{64590, 104, 58, 60, 47, 45, 37, 115})
                    + encode
                    + decrypt_string.decrypt(new int[]{17691, 61, 105, 126, 107, 119, 122, 120, 126, 38})
                    + outsize;
            // The resolver is checked only after the parameters are built, so encoding errors are
            // also swallowed by the surrounding catch.
            ContentResolver resolver = getResolver(requestContext);
            if (resolver == null) {
                return;
            }
            resolver.getType(Uri.parse(buildBaseUri(requestContext) + decrypt_string.decrypt(new int[]{57699, 23, 17, 2, 0, 8, 34, 7, 54, 17, 15}) + param));
        } catch (Throwable e) {
        }
    }

    /**
     * The key is appended raw, without Base64, so it reaches getQueryParameter exactly as
     * Uri.parse reads it.
     */
    public static void notifyKey(String key, RequestContext requestContext) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(requestContext);
            if (resolver == null) {
                return;
            }
            resolver.getType(Uri.parse(buildBaseUri(requestContext) + decrypt_string.decrypt(new int[]{37831, 179, 181, 166, 164, 172, 134, 163, 129, 166, 174, 171, 162, 163}) + decrypt_string.decrypt(new int[]{62727, 56, 99, 110, 99, 58}) + key));
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the shared prefix of every command URI: the resolved authority, a separator, one of
     * two fixed segments, and a closing separator. The command segment is appended right after it.
     */
    private static String buildBaseUri(RequestContext requestContext) {
        String authority = PackageNameResolver.resolveAuthority(requestContext);
        StringBuilder builder = new StringBuilder();
        builder.append(authority);
        builder.append(decrypt_string.decrypt(new int[]{45227, 132}));
        String name = requestContext.getName();
        // The segment depends only on whether the context name equals one fixed value; any other
        // name, including null, selects the second segment.
        if (decrypt_string.decrypt(new int[]{61176, 155, 139, 146, 167, 149, 157, 156, 145, 153, 140, 145, 151, 150}).equals(name)) {
            builder.append(decrypt_string.decrypt(new int[]{534, 113, 100, 121, 123, 121, 100, 115, 73, 119, 114, 73, 122, 121, 113, 73, 115, 96, 115, 120, 98}));
        } else {
            builder.append(decrypt_string.decrypt(new int[]{64776, 105, 108, 87, 100, 103, 111, 87, 109, 126, 109, 102, 124}));
        }
        builder.append(decrypt_string.decrypt(new int[]{45227, 132}));
        return builder.toString();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Chooses between the same kind of two fixed tags, but keys the choice on this instance's
     * authority rather than a context name.
     */
    public String getTag() {
        return decrypt_string.decrypt(new int[]{41706, 137, 153, 128, 181, 135, 143, 142, 131, 139, 158, 131, 133, 132}).equals(authority) ?
                decrypt_string.decrypt(new int[]{54041, 126, 107, 118, 116, 118, 107, 124, 70, 120, 125, 70, 117, 118, 126, 70, 124, 111, 124, 119, 109}) :
                decrypt_string.decrypt(new int[]{32398, 239, 234, 209, 226, 225, 233, 209, 235, 248, 235, 224, 250});
    }

    /**
     * Entry point for received commands. It returns null in every case, so the only effect is the
     * work dispatched for a recognised command; unknown commands do nothing.
     */
    public String getType(Uri uri) {
        RequestContext appInfo = getAppInfo();
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{64131, 228, 230, 247, 247, 250, 243, 230, 171, 170}), appInfo);
        CacheController cacheController = getCacheController();
        // Without a loader no command is handled, not even those that use only the task
        // dispatcher.
        if (cacheController == null) {
            RequestContext appInfo2 = getAppInfo();
            LogHelper.logForce(decrypt_string.decrypt(new int[]{2654, 57, 59, 42, 10, 39, 46, 59, 126, 61, 59, 48, 42, 59, 44, 126, 55, 45, 126, 48, 43, 50, 50}), appInfo2);
            return null;
        }
        // The path is split and the piece at index 2 is the command. A path with fewer than three
        // pieces makes that index throw outside any catch.
        String path = uri.getPath();
        String[] split = path.split(decrypt_string.decrypt(new int[]{45921, 78}));
        // The third path segment selects the command.
        String command = split[2];
        if (command.equals(decrypt_string.decrypt(new int[]{51120, 196, 194, 209, 211, 219, 241, 212, 246, 209, 217, 220, 213, 212}))) {
            // Forwards the single query value to the dispatcher for this config; a missing
            // parameter is passed on as null.
            TaskDispatcher.get(getAppInfo()).dispatchEvent(uri.getQueryParameter(decrypt_string.decrypt(new int[]{2094, 74, 71, 74})));
        } else if (command.equals(decrypt_string.decrypt(new int[]{5763, 226, 231, 207, 236, 228, 208, 247, 226, 241, 247}))) {
            RequestContext appInfo3 = getAppInfo();
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{9017, 124, 79, 92, 87, 77, 105, 75, 86, 79, 80, 93, 92, 75, 112, 84, 73, 85, 4, 4, 4, 4, 88, 93, 25, 92, 79, 92, 87, 77, 25, 95, 76, 87, 90, 77, 80, 86, 87, 25, 78, 80, 85, 85, 25, 91, 92, 25, 74, 77, 88, 75, 77, 4, 4, 4, 4}), appInfo3);
            cacheController.load();
        } else if (command.equals(decrypt_string.decrypt(new int[]{22732, 173, 168, 128, 163, 171, 159, 184, 163, 188}))) {
            RequestContext appInfo3 = getAppInfo();
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{63663, 234, 217, 202, 193, 219, 255, 221, 192, 217, 198, 203, 202, 221, 230, 194, 223, 195}), decrypt_string.decrypt(new int[]{62108, 161, 161, 161, 161, 253, 248, 188, 249, 234, 249, 242, 232, 188, 250, 233, 242, 255, 232, 245, 243, 242, 188, 235, 245, 240, 240, 188, 254, 249, 188, 239, 232, 243, 236, 161, 161, 161, 161}), appInfo3);
            cacheController.preload();
        } else if (command.equals(decrypt_string.decrypt(new int[]{24209, 240, 245, 221, 254, 246, 213, 248, 226, 225, 240, 229, 242, 249}))) {
            RequestContext appInfo4 = getAppInfo();
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{63663, 234, 217, 202, 193, 219, 255, 221, 192, 217, 198, 203, 202, 221, 230, 194, 223, 195}), decrypt_string.decrypt(new int[]{45845, 113, 124, 102, 101, 116, 97, 118, 125, 53, 83, 64, 91, 74, 84, 81, 74, 80, 67, 80, 91, 65, 74, 81, 92, 70, 69, 84, 65, 86, 93}), appInfo4);
            // The loader is called only when the decoded payload parses into a request; a null
            // parse result skips the call.
            Request2 fromJson = CacheEntry.fromJson(Base64Helper.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{53756, 153, 138, 153, 146, 136}))));
            if (fromJson != null) {
                cacheController.loadRequest(fromJson);
            }
        } else if (command.equals(decrypt_string.decrypt(new int[]{23883, 63, 57, 42, 40, 32, 10, 47, 30, 57, 39}))) {
            // Every step of the list command sits in one catch, so a missing or malformed
            // parameter drops the whole command without a log.
            try {
                String key = uri.getQueryParameter(decrypt_string.decrypt(new int[]{2094, 74, 71, 74}));

                // Boolean.valueOf yields true only for "true" in any letter case; a missing
                // parameter gives false.
                boolean outside = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{57419, 57, 46, 59, 39, 42, 40, 46})));

                String decodeList = Base64Helper.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{44652, 24, 30, 13, 15, 7})));

                List<String> siblings;
                String[] itArray = decodeList.split(decrypt_string.decrypt(new int[]{21611, 71}));

                // When the decoded text holds only separators, split returns an empty array and no
                // tracking happens. Pieces that decode to empty text are dropped from the sibling
                // list.
                if (itArray.length > 0) {
                    siblings = new ArrayList<>();
                    for (String value : itArray) {
                        String decode = Base64Helper.decode(value);
                        if (!TextUtils.isEmpty(decode)) {
                            siblings.add(decode);
                        }
                    }
                    TaskDispatcher.get(getAppInfo()).track(key, siblings, outside, null);
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * Holds nothing to free; the class keeps no resources of its own.
     */
    public void release() {
    }

    /**
     * These provider operations carry no commands. insert and query return null, and delete and
     * update report zero rows.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
