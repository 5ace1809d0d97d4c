// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

public class j1 {
    public static String u() {
        return null;
    }
}
