// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

import android.content.Context;

public class pgla {
    private static final pgla INSTANCE = new pgla();

    public static pgla u() {
        return INSTANCE;
    }

    /** The context the native side was started with: none. */
    public Context f() {
        return null;
    }
}
