package com.bytedance.sdk.openadsdk.core.multipro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.cache.provider.CommandProvider;
import com.bytedance.sdk.component.provider.SharedPrefsProvider;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import java.util.List;

/**
 * The SDK's one ContentProvider. Other processes of the app reach the main process's data through
 * it: each sub-provider answers the URIs whose first path segment is its name (an ITTProvider's
 * table name, the shared-preferences provider's authority, the event cache's tag). A URI that no
 * sub-provider claims gets null or 0.
 */
public class TTProviderHost extends ContentProvider {

    private final ITTProvider tableProvider = new com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessProvider();
    private final ITTProvider flagProvider = new com.bytedance.sdk.openadsdk.core.multipro.provider2.MultiProcessProvider();
    private final SharedPrefsProvider prefsProvider = new SharedPrefsProvider();
    private volatile CommandProvider commandProvider;

    @Override
    public boolean onCreate() {
        AdSdkContext.setContext(getContext());
        MultiProcessConfig.init(getContext());
        tableProvider.injectContext(getContext());
        tableProvider.init();
        flagProvider.injectContext(getContext());
        flagProvider.init();
        prefsProvider.setContext(getContext());
        prefsProvider.onCreate();
        return true;
    }

    private static String firstSegment(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        return segments == null || segments.isEmpty() ? null : segments.get(0);
    }

    private ITTProvider ttProvider(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals(tableProvider.getTableName())) {
            return tableProvider;
        }
        if (name.equals(flagProvider.getTableName())) {
            return flagProvider;
        }
        return null;
    }

    private boolean isPrefs(String name) {
        return name != null && name.equals(prefsProvider.getAuthority());
    }

    private CommandProvider command(String name) {
        CommandProvider provider = commandProvider;
        if (provider == null && getContext() != null) {
            provider = new CommandProvider(getContext().getPackageName() + MultiProcessConfig.AUTHORITY_SUFFIX);
            provider.setContext(getContext());
            commandProvider = provider;
        }
        return provider != null && name != null && name.equals(provider.getTag()) ? provider : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String name = firstSegment(uri);
        ITTProvider p = ttProvider(name);
        if (p != null) {
            return p.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (isPrefs(name)) {
            return prefsProvider.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        CommandProvider c = command(name);
        return c == null ? null : c.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        String name = firstSegment(uri);
        ITTProvider p = ttProvider(name);
        if (p != null) {
            return p.getType(uri);
        }
        if (isPrefs(name)) {
            return prefsProvider.getType(uri);
        }
        CommandProvider c = command(name);
        return c == null ? null : c.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = firstSegment(uri);
        ITTProvider p = ttProvider(name);
        if (p != null) {
            return p.insert(uri, values);
        }
        if (isPrefs(name)) {
            return prefsProvider.insert(uri, values);
        }
        CommandProvider c = command(name);
        return c == null ? null : c.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String name = firstSegment(uri);
        ITTProvider p = ttProvider(name);
        if (p != null) {
            return p.delete(uri, selection, selectionArgs);
        }
        if (isPrefs(name)) {
            return prefsProvider.delete(uri, selection, selectionArgs);
        }
        CommandProvider c = command(name);
        return c == null ? 0 : c.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String name = firstSegment(uri);
        ITTProvider p = ttProvider(name);
        if (p != null) {
            return p.update(uri, values, selection, selectionArgs);
        }
        if (isPrefs(name)) {
            return prefsProvider.update(uri, values, selection, selectionArgs);
        }
        CommandProvider c = command(name);
        return c == null ? 0 : c.update(uri, values, selection, selectionArgs);
    }
}
