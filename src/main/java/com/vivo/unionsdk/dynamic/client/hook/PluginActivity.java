package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;

/**
 * The host activity a plugin's screens run in. Account callbacks registered from it get no login
 * report of their own.
 */
public class PluginActivity extends Activity {
}
