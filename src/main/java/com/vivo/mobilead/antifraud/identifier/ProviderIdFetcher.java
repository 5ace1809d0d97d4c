/*
 * Queries a content provider at a decoded URI with one decoded selection argument. It reads a
 * named column from the first row of the cursor. It returns a decoded default if the cursor is
 * null, the column index is not above 0, or anything throws.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ProviderIdFetcher extends IdFetcher {
	
	private Context context;
	
	ProviderIdFetcher (Context context) {
		this.context = context;
	}

	@Override
	public final String readId() {
		String vaid = decrypt_string.decrypt(new int[] {13370});
		try {
			Uri uri = Uri.parse(decrypt_string.decrypt(new int[] {16569,218,214,215,205,220,215,205,131,150,150,218,214,212,151,212,220,208,195,204,151,223,213,192,212,220,151,214,201,220,215,208,221,202,221,210,150}));
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(uri, null, null, new String[] {decrypt_string.decrypt(new int[] {31275,68,74,66,79})}, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[] {29906,164,179,190,167,183}));
				// Only an index above 0 reads the cell, so the -1 returned for a missing column
				// keeps the default.
				String value = columnIndex > 0 ? cursor.getString(columnIndex) : vaid;
				cursor.close();
				vaid = value;
			}
		} catch (Throwable th) {
		}
		return vaid;
	}
}
