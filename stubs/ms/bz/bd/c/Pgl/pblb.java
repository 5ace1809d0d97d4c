// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

public class pblb {
    /** A device-info callback the native side would call by id. */
    public interface pgla {
        Object u(int type, long data, String callback, Object code) throws Throwable;
    }

    /** Registers a callback under an id; the stand-in keeps none. */
    public static void u(int id, pgla callback) {
    }
}
