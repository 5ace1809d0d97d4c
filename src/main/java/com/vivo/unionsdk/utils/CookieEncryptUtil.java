package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's web-login cookie encrypted (AES-GCM) in the SDK's preferences, and the last
 * account that logged in.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "vivo_union_cookies";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String COOKIE_PREFIX = "cookie_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences sp = prefs(context);
        String encoded = sp.getString(KEY_SECRET, null);
        byte[] raw;
        if (encoded == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            sp.edit().putString(KEY_SECRET, Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
        } else {
            raw = Base64.decode(encoded, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        if (context == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return prefs(context).edit().putString(COOKIE_PREFIX + account, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
    }

    /**
     * The stored cookie of account, or null when there is none or it can't be read.
     */
    public static String decrypt(Context context, String account) {
        String stored = prefs(context).getString(COOKIE_PREFIX + account, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "cookie of " + account + " unreadable", e);
            return null;
        }
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }
}
