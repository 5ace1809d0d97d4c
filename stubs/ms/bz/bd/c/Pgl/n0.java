// Stand-in for the metasec native security library (its bodies live in a native library that is not
// here). It does no hidden work: calls return null, zero or false and store nothing.
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class n0 {
    /** A signing session for one app key. */
    public static class pgla {
        public void setToken(String token) {
        }

        public void setSessionData(String data) {
        }

        public Map<String, String> sign(String url, byte[] body) {
            return Collections.emptyMap();
        }
    }

    public static void u(String config) {
    }

    /** The session for the key: none, since nothing was started. */
    public static pgla f(String config) {
        return null;
    }

    /** Starts the native side: the stand-in starts nothing. */
    public static boolean u(Context context, a settings, String name, Object extra) {
        return false;
    }
}
