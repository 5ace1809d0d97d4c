package com.vivo.unionsdk.q;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The result channel of the platform page on screen: getParams() gives the page's request params,
 * sendSuccess() answers success (0) and sendResult(code) answers with a code; the answer goes back
 * to the platform app as command 50204.
 */
public class PageResultChannel {
    static final int KEY_PAGE_RESULT = 50204;
    private static final PageResultChannel sInstance = new PageResultChannel();
    private Context context;
    private Map<String, String> params = new HashMap<>();

    public static PageResultChannel getInstance() {
        return sInstance;
    }

    public synchronized void start(Context context, Map<String, String> params) {
        this.context = context.getApplicationContext();
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }

    public void sendSuccess() {
        sendResult(0);
    }

    public synchronized void sendResult(int code) {
        if (context == null) {
            return;
        }
        BaseCommand result = new BaseCommand(KEY_PAGE_RESULT) {
        };
        result.addParam("code", String.valueOf(code));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), result);
    }
}
