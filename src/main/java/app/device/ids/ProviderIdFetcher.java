/*
 * Queries a content provider at a routed URI and reports, through the callback, the string in one
 * column of the first row. ProviderIdFetcher runs on the caller's thread, since resolveId calls it
 * directly, and it does not wait for a connection. If the query throws, it ends without calling
 * back; a null cursor or an absent column calls back with null.
 */
package app.device.ids;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderIdFetcher
{


    private final Context context;

    public ProviderIdFetcher(Context context)
    {
        this.context = context;
    }
    /*
     * 读取id
     */
    private String readIdFromCursor(Cursor cursor) {
        String readString = null;
        int maxIndex = 0;
        // A null or closed cursor gives null, and the caller then reports null.
        if(cursor == null) {
            return null;
        } else {
            if(cursor.isClosed()) {
                return null;
            }

            // Only the first row is read.
            cursor.moveToFirst();

            maxIndex = cursor.getColumnIndex((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            // getColumnIndex returns -1 for an absent column, which leaves readString null; index
            // 0 is accepted here, unlike the two lookups below, which need an index above 0.
            if(maxIndex >= 0) {
                String nameString = cursor.getString(maxIndex);
                readString = nameString;
            }

            maxIndex = cursor.getColumnIndex((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            if(maxIndex > 0) {
                int nameInt = cursor.getInt(maxIndex);
            }

            maxIndex = cursor.getColumnIndex((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            if(maxIndex > 0) {
                long l = cursor.getLong(maxIndex);
            }
            // Only the first column lookup decides the result.
            return readString;
        }
    }

    public void fetchId(DeviceIdManager.IdCallback callback)
    {

        // Looks the package up; the result is not used.
        probe:
        {
            PackageManager packageManager;
            try
            {
                packageManager = this.context.getPackageManager();
            }
            catch (Exception ee)
            {
                break probe;
            }
            String packageName = decrypt_string.decrypt(new int[]{});
            try
            {
                packageManager.getPackageInfo((String) CallRouter.route(16777217, 0, 0L, packageName, new byte[]{}), 0);
            }
            catch (Exception ee)
            {

            }
        }
        String maxid = null;

        Uri uri = Uri.parse((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));

        ContentResolver contentResolver = this.context.getContentResolver();
        Cursor cursor = null;
        try {
            // A null projection asks for all columns; the selection is null, while one routed
            // value is passed as the selection argument.
            cursor = contentResolver.query(uri, null, null, new String[] { (String) CallRouter.route(16777217, 0, 0L, "", new byte[]{}) }, null);

            maxid = readIdFromCursor(cursor);
            if (callback != null)
            {
                // Called while the cursor is still open; the cursor is closed afterwards.
                callback.onIdResolved(maxid);
            }

        } catch(Throwable e) {
           // An exception from the query, the read or the callback closes any cursor and returns;
           // if it was thrown before the callback, no callback happens.
           if(cursor != null) {
                cursor.close();
            }
            return;
        }
        // A null cursor has already been reported as null and needs no closing.
        if(cursor == null) {
            return;
        }
        cursor.close();

    }
}
