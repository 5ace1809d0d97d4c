package com.vivo.unionsdk.shortcuts.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

/**
 * The target of the SDK's launcher shortcuts: opens the shortcut's link (the string extra that
 * holds a URI), then closes. Expired shortcuts were already left out when they were published.
 */
public class ShortcutsRouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        String link = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (link == null && value instanceof String && ((String) value).contains("://")) {
                    link = (String) value;
                }
            }
        }
        if (!TextUtils.isEmpty(link)) {
            try {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(view);
            } catch (Exception e) {
                LOG.w("ShortcutsRouter", "cannot open " + link + ": " + e);
            }
        }
        finish();
    }
}
