package com.ralnevan.insight.sysinfo;

import com.common.decrypt_string;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Holds a fixed set of names and classifies throwables by type. The name set and the type check do
 * not depend on each other.
 */
public final class NetworkExceptions {
    private static final Set<String> exceptionNames = new HashSet<String>();

    static {

        // All 33 entries are decoded at class load, before any of them is added to the set.
        int[] e0 = new int[]{29834, 194, 239, 235, 250, 222, 235, 249, 225, 206, 235, 239, 231,
                229, 228};
        String ex0 = decrypt_string.decrypt(e0);

        int[] e1 = new int[]{31075, 55, 11, 17, 6, 2, 7, 51, 15, 22, 16};
        String ex1 = decrypt_string.decrypt(e1);

        int[] e2 = new int[]{31445, 148, 165, 188, 145, 188, 166, 165, 180, 161, 182, 189,
                176, 167};
        String ex2 = decrypt_string.decrypt(e2);

        int[] e3 = new int[]{6082, 131, 178, 171, 142, 173, 161, 163, 174, 134, 171, 177,
                178, 163, 182, 161, 170, 167, 176};
        String ex3 = decrypt_string.decrypt(e3);

        int[] e4 = new int[]{29966, 79, 125, 119, 96, 109, 66, 97, 111, 106, 107, 124};
        String ex4 = decrypt_string.decrypt(e4);

        int[] e5 = new int[]{9523, 114, 64, 74, 93, 80, 103, 82, 64, 88};
        String ex5 = decrypt_string.decrypt(e5);

        int[] e6 = new int[]{2892, 14, 37, 34, 40, 41, 62};
        String ex6 = decrypt_string.decrypt(e6);

        int[] e7 = new int[]{1864, 24, 41, 43, 35, 41, 47, 45, 24, 58, 39, 43, 45, 59, 59,
                39, 58};
        String ex7 = decrypt_string.decrypt(e7);

        int[] e8 = new int[]{26915, 112, 70, 87, 87, 74, 77, 68, 80, 108, 65, 80, 70, 81, 85,
                70, 81};
        String ex8 = decrypt_string.decrypt(e8);

        int[] e9 = new int[]{2527, 136, 182, 185, 182, 146, 190, 177, 190, 184, 186, 173};
        String ex9 = decrypt_string.decrypt(e9);

        int[] e10 = new int[]{26994, 56, 19, 4, 19, 48, 0, 27, 22, 21, 23};
        String ex10 = decrypt_string.decrypt(e10);

        int[] e11 = new int[]{31573, 22, 58, 56, 37, 60, 57, 48, 39};
        String ex11 = decrypt_string.decrypt(e11);

        int[] e12 = new int[]{64853, 6, 60, 50, 59, 52, 57, 117, 22, 52, 33, 54, 61, 48, 39};
        String ex12 = decrypt_string.decrypt(e12);

        int[] e13 = new int[]{47854, 169, 173};
        String ex13 = decrypt_string.decrypt(e13);

        int[] e14 = new int[]{7416, 170, 157, 158, 157, 138, 157, 150, 155, 157, 169, 141,
                157, 141, 157, 188, 153, 157, 149, 151, 150};
        String ex14 = decrypt_string.decrypt(e14);

        int[] e15 = new int[]{339, 21, 58, 61, 50, 63, 58, 41, 54, 33, 23, 50,
                54, 62, 60, 61};
        String ex15 = decrypt_string.decrypt(e15);

        int[] e16 = new int[]{20451, 165, 138, 141, 130, 143, 138, 153, 134, 145, 180, 130,
                151, 128, 139, 135, 140, 132, 167, 130, 134, 142, 140, 141};
        String ex16 = decrypt_string.decrypt(e16);

        int[] e17 = new int[]{21363, 48, 28, 28, 24, 26, 22, 32, 10, 29, 16, 62, 18, 29, 18, 20, 22, 1};
        String ex17 = decrypt_string.decrypt(e17);

        int[] e18 = new int[]{11710, 236, 219, 216, 239, 203, 219, 203, 219, 233, 209, 204, 213,
                219, 204};
        String ex18 = decrypt_string.decrypt(e18);

        int[] e19 = new int[]{33851, 120, 87, 94, 90, 85, 78, 75, 105, 94, 93, 94, 73, 94, 85,
                88, 94};
        String ex19 = decrypt_string.decrypt(e19);

        int[] e20 = new int[]{19452, 170, 149, 152, 153, 147, 177, 157, 146, 157, 155, 153, 142};
        String ex20 = decrypt_string.decrypt(e20);

        int[] e21 = new int[]{5299, 247, 241, 251, 214, 223, 195, 214, 193, 158, 242, 192, 202,
                221, 208, 252, 195};
        String ex21 = decrypt_string.decrypt(e21);

        int[] e22 = new int[]{63231, 182, 145, 140, 139, 158, 147, 147, 154, 155, 190, 143, 143,
                171, 141, 158, 156, 148, 154, 141, 205};
        String ex22 = decrypt_string.decrypt(e22);

        int[] e23 = new int[]{51610, 219, 234, 234, 222, 251, 238, 251, 183, 219, 233, 227, 244,
                249, 213, 234};
        String ex23 = decrypt_string.decrypt(e23);

        int[] e24 = new int[]{39701, 92, 113, 121, 112, 86, 122, 123, 123, 112, 118, 97, 124,
                122, 123, 88, 122, 123, 124, 97, 122, 103};
        String ex24 = decrypt_string.decrypt(e24);

        int[] e25 = new int[]{26307, 143, 172, 164, 145, 166, 162, 179, 166, 177};
        String ex25 = decrypt_string.decrypt(e25);

        int[] e26 = new int[]{15597, 172, 142, 153, 132, 130, 131, 191, 136, 140, 157,
                136, 159};
        String ex26 = decrypt_string.decrypt(e26);

        int[] e27 = new int[]{22466, 141, 169, 171, 173, 226, 149, 163, 182, 161, 170,
                166, 173, 165};
        String ex27 = decrypt_string.decrypt(e27);

        int[] e28 = new int[]{5213, 30, 53, 56, 62, 54, 10, 60, 52, 41, 52, 51, 58, 12, 40, 56, 40, 56};
        String ex28 = decrypt_string.decrypt(e28);

        int[] e29 = new int[]{15449, 23, 9, 13, 17, 116, 26, 43, 56, 42, 49, 13, 48, 52, 60, 43};
        String ex29 = decrypt_string.decrypt(e29);

        int[] e30 = new int[]{30503, 105, 119, 115, 111, 10, 109, 70, 81, 70, 100,
                70, 75, 75, 69, 70, 68, 76};
        String ex30 = decrypt_string.decrypt(e30);

        int[] e31 = new int[]{60714, 100, 122, 126, 98, 7, 102, 69, 73, 75, 70,
                122, 75, 88, 89, 79, 88};
        String ex31 = decrypt_string.decrypt(e31);

        int[] e32 = new int[]{55383, 22, 25, 5, 8, 17, 30, 27, 18, 8, 26, 24,
                19, 30, 17, 14};
        String ex32 = decrypt_string.decrypt(e32);

        // HashSet drops duplicates and keeps no order. If two entries decode alike the set holds
        // fewer than 33, and iteration order is unspecified.
        exceptionNames.add(ex0);
        exceptionNames.add(ex1);
        exceptionNames.add(ex2);
        exceptionNames.add(ex3);
        exceptionNames.add(ex4);
        exceptionNames.add(ex5);
        exceptionNames.add(ex6);
        exceptionNames.add(ex7);
        exceptionNames.add(ex8);
        exceptionNames.add(ex9);
        exceptionNames.add(ex10);
        exceptionNames.add(ex11);
        exceptionNames.add(ex12);
        exceptionNames.add(ex13);
        exceptionNames.add(ex14);
        exceptionNames.add(ex15);
        exceptionNames.add(ex16);
        exceptionNames.add(ex17);
        exceptionNames.add(ex18);
        exceptionNames.add(ex19);
        exceptionNames.add(ex20);
        exceptionNames.add(ex21);
        exceptionNames.add(ex22);
        exceptionNames.add(ex23);
        exceptionNames.add(ex24);
        exceptionNames.add(ex25);
        exceptionNames.add(ex26);
        exceptionNames.add(ex27);
        exceptionNames.add(ex28);
        exceptionNames.add(ex29);
        exceptionNames.add(ex30);
        exceptionNames.add(ex31);
        exceptionNames.add(ex32);
    }

    /**
     * Returns the live set, not a copy, so any change a caller makes is seen by every later
     * caller.
     */
    public static Set<String> getExceptionNames() {
        return exceptionNames;
    }

    /**
     * Only the throwable itself is tested, not its cause chain, so a wrapped network error returns
     * false. A null argument counts as a network exception.
     */
    public static boolean isNetworkException(Throwable t) {
        if (t == null) {
            return true;
        } else if (t instanceof ConnectTimeoutException) {
            return true;
        } else if (t instanceof SocketTimeoutException) {
            return true;
        } else if (t instanceof BindException) {
            return true;
        } else if (t instanceof ConnectException) {
            return true;
        } else if (t instanceof NoRouteToHostException) {
            return true;
        } else if (t instanceof PortUnreachableException) {
            return true;
        } else if (t instanceof SocketException) {
            return true;
        } else if (t instanceof UnknownHostException) {
            return true;
        } else if (t instanceof ProtocolException) {
            return true;
        } else if (t instanceof SSLException) {
            return true;
        } else {
            return false;
        }
    }

}
