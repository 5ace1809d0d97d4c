package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * Looks up the drawable a launcher shortcut shows for its label, falling back to the app icon.
 */
public class ResourceUtils {
    public static int getIconDefaultResId(Context context, String label) {
        int id = 0;
        if (label != null) {
            String name = "vivo_shortcut_" + label.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        if (id == 0) {
            id = context.getApplicationInfo().icon;
        }
        return id != 0 ? id : android.R.drawable.sym_def_app_icon;
    }
}
