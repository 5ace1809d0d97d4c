// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public class t0 {
    public static t0 u(Context context) {
        return new t0();
    }

    public String u() {
        return null;
    }
}
