package app.device.ids;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

/** Reads the id from the vendor's content provider: the value column of its first row. */
class ProviderReader
{
    private final Context context;

    ProviderReader(Context context)
    {
        this.context = context;
    }

    String queryValue()
    {
        Uri uri = Uri.parse((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null))
        {
            if (cursor == null || !cursor.moveToFirst())
            {
                return null;
            }
            int column = cursor.getColumnIndex((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            return column < 0 ? null : cursor.getString(column);
        }
        catch (Throwable e)
        {
            return null;
        }
    }
}
