/*
 * Reads an identifier from a content provider. It queries a URI decoded at runtime and takes the
 * value of a decoded column from the first row. If there is no resolver or the query returns no
 * cursor, it returns a decoded default string instead. The class overrides readId from IdFetcher.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ContentProviderIdProvider extends IdFetcher {

  private Context context;

  ContentProviderIdProvider(Context context) {
    this.context = context;
  }

  @Override
  public final String readId() {
    Uri uri =
        Uri.parse(
            decrypt_string.decrypt(
                new int[] {
                    58322, 177, 189, 188, 166, 183, 188, 166, 232, 253, 253, 177, 189, 191, 252,
                    164, 187, 164, 189, 252, 164, 191, 161, 252, 155, 182, 130, 160, 189, 164, 187,
                    182, 183, 160, 253, 155, 182, 183, 188, 166, 187, 180, 187, 183, 160, 155, 182,
                    253, 157, 147, 155, 150
                }));
    // The default identifier, returned when either the resolver or the cursor is null.
    String id = decrypt_string.decrypt(new int[] {21848});
    ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
          return id;
      }
      Cursor cursor = resolver.query(uri, null, null, null, null);
    if (cursor != null) {
      // Only the first row is used; the return value of moveToNext is not checked.
      cursor.moveToNext();
      String value =
          cursor.getString(
              cursor.getColumnIndex(
                  decrypt_string.decrypt(
                      new int[] {2902, 32, 55, 58, 35, 51})));
      cursor.close();
      // The cursor's value replaces the default even when the column holds null.
      id = value;
    }
    return id;
  }
}
