/*
 * Wraps ContentResolver access for integer-coded requests. bulkInsert2 and queryValue each map the
 * type code to a content Uri, sometimes with identType appended, then run one resolver call on it.
 * Unmapped codes return false or null before any resolver call. Failures are logged through
 * ProviderLog and turned into false or null rather than thrown.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderHelper {
    
    
    /**
     * Used only to get the ContentResolver; stored exactly as passed to the constructor.
     */
    private Context context;
    
    ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the provider reports a non-zero number of inserted rows.
     */
    boolean bulkInsert2(int type, String identType, ContentValues[] contentValues) {
        String tag = decrypt_string.decrypt(new int[]{17949, 75, 80, 78, 66, 78, 89, 86, 66, 89, 95});

        Uri uri = null;
        // Only codes 6 and 7 are mapped, each with identType appended to its base Uri; for
        // example, type 5 leaves uri null and returns false.
        switch (type) {
            case 6:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{38134, 149, 153, 152, 130, 147, 152, 130, 204, 217, 217, 149, 153, 155, 216, 128, 159, 128, 153, 216, 128, 155, 133, 216, 191, 146, 166, 132, 153, 128, 159, 146, 147, 132, 217, 191, 146, 147, 152, 130, 159, 144, 159, 147, 132, 191, 146, 217, 185, 183, 191, 178, 180, 186, 183, 181, 189, 169}) + identType);
                break;
            case 7:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{24875, 72, 68, 69, 95, 78, 69, 95, 17, 4, 4, 72, 68, 70, 5, 93, 66, 93, 68, 5, 93, 70, 88, 5, 98, 79, 123, 89, 68, 93, 66, 79, 78, 89, 4, 98, 79, 78, 69, 95, 66, 77, 66, 78, 89, 98, 79, 4, 120, 127, 106, 127, 98, 120, 127, 98, 104, 120, 116}) + identType);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            // The count is logged before it is compared, so a zero result is still visible in the
            // log.
            int count = context.getContentResolver().bulkInsert(uri, contentValues);
            ProviderLog.info(tag, decrypt_string.decrypt(new int[]{5155, 74, 77, 80, 70, 81, 87, 25}) + count);
            return count != 0;
        } catch (Exception e) {
            ProviderLog.error(tag, decrypt_string.decrypt(new int[]{39763, 33, 54, 39, 38, 33, 61, 115, 58, 61, 32, 54, 33, 39, 115, 58, 32, 115, 54, 33, 33, 60, 33}));
        }
        return false;
    }
    
    /**
     * Returns the named column from the first row of the query result, or null when the type is
     * unmapped, there is no row, the cursor is null, or the query throws.
     */
    String queryValue(int type, String identType) {
        String tag = decrypt_string.decrypt(new int[]{48726, 0, 27, 5, 9, 5, 18, 29, 9, 18, 20});
        
        Uri uri = null;
        // Codes 1, 2 and 4 append identType to the base Uri; codes 0, 3 and 5 ignore it.
        switch (type) {
            case 0:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{6183, 68, 72, 73, 83, 66, 73, 83, 29, 8, 8, 68, 72, 74, 9, 81, 78, 81, 72, 9, 81, 74, 84, 9, 110, 67, 119, 85, 72, 81, 78, 67, 66, 85, 8, 110, 67, 66, 73, 83, 78, 65, 78, 66, 85, 110, 67, 8, 104, 102, 110, 99}));
                break;
            case 1:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{35647, 92, 80, 81, 75, 90, 81, 75, 5, 16, 16, 92, 80, 82, 17, 73, 86, 73, 80, 17, 73, 82, 76, 17, 118, 91, 111, 77, 80, 73, 86, 91, 90, 77, 16, 118, 91, 90, 81, 75, 86, 89, 86, 90, 77, 118, 91, 16, 105, 126, 118, 123, 96}) + identType);
                break;
            case 2:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{50592, 195, 207, 206, 212, 197, 206, 212, 154, 143, 143, 195, 207, 205, 142, 214, 201, 214, 207, 142, 214, 205, 211, 142, 233, 196, 240, 210, 207, 214, 201, 196, 197, 210, 143, 233, 196, 197, 206, 212, 201, 198, 201, 197, 210, 233, 196, 143, 225, 225, 233, 228, 255}) + identType);
                break;
            case 3:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{27649, 98, 110, 111, 117, 100, 111, 117, 59, 46, 46, 98, 110, 108, 47, 119, 104, 119, 110, 47, 119, 108, 114, 47, 72, 101, 81, 115, 110, 119, 104, 101, 100, 115, 46, 72, 101, 100, 111, 117, 104, 103, 104, 100, 115, 72, 101, 46, 84, 69, 72, 69}));
                break;
            case 4:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{39902, 189, 177, 176, 170, 187, 176, 170, 228, 241, 241, 189, 177, 179, 240, 168, 183, 168, 177, 240, 168, 179, 173, 240, 151, 186, 142, 172, 177, 168, 183, 186, 187, 172, 241, 151, 186, 187, 176, 170, 183, 184, 183, 187, 172, 151, 186, 241, 145, 159, 151, 154, 141, 138, 159, 138, 139, 141, 129}) + identType);
                break;
            case 5:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{10310, 37, 41, 40, 50, 35, 40, 50, 124, 105, 105, 37, 41, 43, 104, 48, 47, 48, 41, 104, 39, 36, 35, 104, 35, 62, 47, 34, 35, 40, 50, 47, 32, 47, 35, 52, 105, 33, 51, 47, 34}));
                break;
        }
        if (uri == null) {
            return null;
        }
        
        String value = null;
        Cursor cursor = null;
        try {
            ContentResolver res = context.getContentResolver();
            // 判断是否支持查询
            cursor = res.query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    // getColumnIndex yields -1 when the column is absent; any exception from
                    // reading it is caught below, and null is returned.
                    value = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61380, 178, 165, 168, 177, 161})));
                }
            } else {
                ProviderLog.info(tag, decrypt_string.decrypt(new int[]{50392, 170, 189, 172, 173, 170, 182, 248, 187, 173, 170, 171, 183, 170, 248, 177, 171, 248, 182, 173, 180, 180, 244, 170, 189, 172, 173, 170, 182}));
            }
        } catch (Exception e) {
            ProviderLog.error(tag, decrypt_string.decrypt(new int[]{57587, 129, 150, 135, 134, 129, 157, 211, 144, 134, 129, 128, 156, 129, 211, 154, 128, 211, 150, 129, 129, 156, 129}));
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
