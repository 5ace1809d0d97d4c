// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

import java.util.Map;

/** The settings the app hands the native side at start. */
public class a {
    public final Map<String, Object> settings;

    public a(Map<String, Object> settings) {
        this.settings = settings;
    }
}
