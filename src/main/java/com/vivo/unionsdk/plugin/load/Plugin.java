package com.vivo.unionsdk.plugin.load;

import android.content.Context;

/**
 * A feature module the client loads by class name and starts after init.
 */
public interface Plugin {
    void start(Context context);
}
