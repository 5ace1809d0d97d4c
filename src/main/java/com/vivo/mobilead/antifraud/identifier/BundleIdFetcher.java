/*
 * Reads an identifier by calling a named method on a content provider at a decoded URI, then
 * taking a string from the returned Bundle when its status integer is 0. The route depends on the
 * API level: above 17 it acquires a ContentProviderClient and calls through it, otherwise it calls
 * through the ContentResolver directly. A null client, a null Bundle or any exception leaves the
 * decoded default as the result.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public final class BundleIdFetcher extends IdFetcher {
	
	private final Context context;

	BundleIdFetcher(Context context) {
		this.context = context;
	}

	@Override
	public final String readId() {
		String vaid = decrypt_string.decrypt(new int[] {49436});
		try {
            Uri uri = Uri.parse(decrypt_string.decrypt(new int[] {4474,25,21,20,14,31,20,14,64,85,85,25,20,84,20,15,24,19,27,84,19,30,31,20,14,19,14,3,85,19,30,31,20,14,19,14,3}));
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT > 17) {
                // On API 24 and up the client is freed with close(), and below that with
                // release(), since close() only exists from API 24.
                if (Build.VERSION.SDK_INT >= 24) {
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    if (client != null) {
                        bundle = client.call(decrypt_string.decrypt(new int[] {35475,244,246,231,220,210,218,215}), null, null);
                        client.close();
                    }
                } else {
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    if (client != null) {
                        bundle = client.call(decrypt_string.decrypt(new int[] {35475,244,246,231,220,210,218,215}), null, null);
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, decrypt_string.decrypt(new int[] {35475,244,246,231,220,210,218,215}), null, null);
            }
            if (bundle != null) {
                // The status defaults to -1 when the key is absent, so only an explicit 0 replaces
                // the default with the returned string.
                int result = bundle.getInt(decrypt_string.decrypt(new int[] {12476,223,211,216,217}), -1);
                if (result == 0) {
                    vaid = bundle.getString(decrypt_string.decrypt(new int[] {12096,41,36}));
                }
            }
		} catch (Exception ignored) {
		}
		return vaid;
	}
}
