// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public class p0 {
    public static String u(Context context) {
        return null;
    }

    public static String f(Context context) {
        return null;
    }
}
