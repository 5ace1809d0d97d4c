package com.vivo.unionsdk.q;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The result channel of the platform page on screen: OooO0O0() gives the page's request params,
 * OooO00o() answers success (0) and OooO0O0(code) answers with a code; the answer goes back to
 * the platform app as command 50204.
 */
public class b {
    static final int KEY_PAGE_RESULT = 50204;
    private static final b sInstance = new b();
    private Context context;
    private Map<String, String> params = new HashMap<>();

    public static b OooO0OO() {
        return sInstance;
    }

    public synchronized void start(Context context, Map<String, String> params) {
        this.context = context.getApplicationContext();
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public synchronized Map<String, String> OooO0O0() {
        return new HashMap<>(params);
    }

    public void OooO00o() {
        OooO0O0(0);
    }

    public synchronized void OooO0O0(int code) {
        if (context == null) {
            return;
        }
        BaseCommand result = new BaseCommand(KEY_PAGE_RESULT) {
        };
        result.addParam("code", String.valueOf(code));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), result);
    }
}
