/*
 * Stores an encrypted cookie string for each account and later writes its name/value pairs into
 * the WebView CookieManager for one fixed domain. encryptCookie saves a cookie under the effective
 * id from a DetailInfo and records that id as the last account. syncCookies resolves an account
 * from app info parsed for the domain, falling back to the last account, then decrypts the stored
 * string, splits it with parseCookies and sets each pair. getInstance must run first, because it
 * fills the shared static context that every storage call uses.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieSyncManager2 {

    /**
     * Static and overwritten on every getInstance call, so it holds the application context from
     * the most recent caller; it stays null until the first call.
     */
    private static Context appContext = null;

    private static final class Holder {
        private static final CookieSyncManager2 INSTANCE = new CookieSyncManager2();
    }

    public static CookieSyncManager2 getInstance(Context context) {
        appContext = context.getApplicationContext();

        return Holder.INSTANCE;
    }

    private CookieSyncManager2() {

    }

    /**
     * Splits the string into entries on one decrypted separator, then splits each entry on a
     * second one, and keeps only entries that give exactly two parts. Keys are trimmed but values
     * are not, and a later duplicate key overwrites the earlier one. Null or empty input gives an
     * empty map, and an entry that splits into one part or three is skipped.
     */
    private static Map<String, String> parseCookies(String cookies) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookies)) {
            return map;
        }

        String[] array = cookies.split(com.common.decrypt_string.decrypt(new int[]{51719, 60}));
        for (String cookie : array) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] cookieArray = cookie.split(com.common.decrypt_string.decrypt(new int[]{58108, 193}));
                if (cookieArray.length == 2)
                    map.put(cookieArray[0].trim(), cookieArray[1]);
            }
        }

        return map;
    }

    /**
     * Returns true only when the id and cookie are both non-empty and CookieEncryptUtil.encrypt
     * reports success. The last account is updated whenever encrypt returns without throwing, even
     * when it returns false. If updateLastAccount throws after a successful encrypt, res is still
     * false, so the method reports failure.
     */
    public boolean encryptCookie(DetailInfo appinfo, String cookie) {
        String uid = null;
        if (appinfo != null) {
            uid = appinfo.getEffectiveId();
        }

        boolean res = false;
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, uid, cookie);
                CookieEncryptUtil.updateLastAccount(appContext, uid);
                res = encrypted;
            } catch (Exception e) {
                String msg = com.common.decrypt_string.decrypt(new int[]{4775, 210, 215, 195, 198, 211, 194, 244, 207, 198, 213, 194, 228, 200, 200, 204, 206, 194, 135, 193, 198, 206, 203, 194, 195, 135, 194, 213, 213, 200, 213, 135, 154, 135}) + e.toString();
                LOG.i(com.common.decrypt_string.decrypt(new int[]{38790, 197, 233, 233, 237, 239, 227, 213, 238, 231, 244, 227, 203, 231, 232, 231, 225, 227, 244}), msg);
            }
        }
        return res;
    }

    /**
     * A null callback returns at once with no work. Otherwise onSyncFinished is reached on the
     * no-account path, and through finally on the decrypt path.
     */
    public void syncCookies(CookieCallback callback) {
        if (callback == null)
            return;

        String domain = com.common.decrypt_string.decrypt(new int[]{54311, 9, 81, 78, 81, 72, 9, 68, 72, 74, 9, 68, 73});


        DetailInfo appinfo = CookieUtils.parseAppInfo(domain);
        String account = null;
        String tag = com.common.decrypt_string.decrypt(new int[]{6541, 206, 226, 226, 230, 228, 232, 222, 229, 236, 255, 232, 192, 236, 227, 236, 234, 232, 255});
        if (appinfo != null) {
            account = appinfo.getEffectiveId();
            // The last stored account is used only when app info exists but has an empty id. When
            // parseAppInfo returns null, account stays null and the sync ends at the empty check
            // below.
            if (TextUtils.isEmpty(account)) {
                account = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(tag, com.common.decrypt_string.decrypt(new int[]{497, 130, 136, 159, 146, 162, 153, 144, 131, 148, 178, 158, 158, 154, 152, 148, 209, 158, 133, 153, 148, 131, 209, 156, 144, 152, 159, 190, 129, 148, 159, 184, 149, 209, 204, 209}) + account);
                AccountManager.getInstance().showMessage(account);
            }
        }

        if (TextUtils.isEmpty(account)) {
            LOG.i(tag, com.common.decrypt_string.decrypt(new int[]{8253, 78, 68, 83, 94, 110, 85, 92, 79, 88, 126, 82, 82, 86, 84, 88, 29, 80, 92, 84, 83, 114, 77, 88, 83, 116, 89, 29, 84, 78, 29, 88, 80, 77, 73, 68, 29, 28}));
            // Completion is still reported when no account is found, so a caller waiting on the
            // callback is not left hanging.
            callback.onSyncFinished();
            return;
        }

        try {
            String cookie = CookieEncryptUtil.decrypt(appContext, account);
            if (!TextUtils.isEmpty(cookie)) {
                // Cookie acceptance is switched on before any setCookie call, so the pairs below
                // are stored.
                CookieManager.getInstance().setAcceptCookie(true);
                Iterator it = parseCookies(cookie).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Each pair is rebuilt as key, decrypted separator, value, and is set against
                    // the same domain the app info was parsed for.
                    CookieManager.getInstance().setCookie(domain, entry.getKey() + com.common.decrypt_string.decrypt(new int[]{35311, 210}) + entry.getValue());
                }

                // The flush that persists the cookies runs only on API 21 and above; on older
                // versions nothing is flushed here.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(tag, com.common.decrypt_string.decrypt(new int[]{53789, 110, 120, 105, 61, 126, 114, 114, 118, 116, 120, 61, 120, 111, 111, 114, 111, 61, 32, 61}) + e.toString());
        } finally {
            // Runs after a successful set, an empty decrypted cookie or a caught exception alike,
            // so the callback fires exactly once on this path.
            callback.onSyncFinished();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
