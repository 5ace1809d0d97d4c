package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command the game sends to the platform app. The platform's answer comes back under the same
 * key and runs doExec; commands without an answer keep the empty one.
 */
public class BaseCommand extends Callback {
    protected BaseCommand(int commandKey) {
        super(commandKey);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
    }
}
