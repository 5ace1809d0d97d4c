// Stand-in for yaq.gdtadv, the ad SDK's native method table (its bodies live in a native library
// that is not here). It does no hidden work: every call answers null, zero or false.
package yaq;

public class gdtadv {
    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }

    public static long getJresult(int id, int kind, Object... args) {
        return 0L;
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }

    public static float getFresult(int id, int kind, Object... args) {
        return 0f;
    }

    public static double getDresult(int id, int kind, Object... args) {
        return 0d;
    }
}
