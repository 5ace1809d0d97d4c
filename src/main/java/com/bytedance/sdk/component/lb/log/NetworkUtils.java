/*
 * Classifies the device's current connection and measures round-trip time to a host by running an
 * external ping command and parsing its text output. getNetworkType2 maps ConnectivityManager and
 * TelephonyManager state to codes 0 to 5, and getNetworkName turns those codes into labels.
 * getPingValue and getPingTimeMs both reduce the URL to a host with extractHost, build the command
 * with buildPingCommand, run it through runCommand and search the output for a marker string. The
 * class holds no state, so every call queries the system afresh.
 */
package com.bytedance.sdk.component.lb.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {

    /** The network type code of utils.NetworkUtils (0 none, 1 mobile, 2 2G, 3 3G, 4 wifi, 5 4G, 6 5G). */
    public static int getNetworkType(Context context) {
        return com.bytedance.sdk.component.utils.NetworkUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        // The result stays false unless some network reports CONNECTED or CONNECTING, and the scan
        // stops at the first match. Any Throwable, for instance from a null context, is logged and
        // yields false.
        boolean sIsNetworkAvailable = false;
        String TAG = decrypt_string.decrypt((new int[]{53043, 80, 92, 93, 93, 86, 80, 71, 90, 69, 90, 71, 74}));
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(TAG);

            if (connectivity == null) {
                sIsNetworkAvailable = false;
            } else {
                // getAllNetworkInfo covers every network, not only the active one, so a secondary
                // network that is still connecting counts as available.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED || info[i].getState() == NetworkInfo.State.CONNECTING) {
                            sIsNetworkAvailable = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            String errMsg = throwable.toString();
            Log.e(decrypt_string.decrypt((new int[]{15842, 139, 133, 140, 141, 144, 135, 134})), errMsg);
            sIsNetworkAvailable = false;
        }
        return sIsNetworkAvailable;
    }

    /**
     * @description 获取当前网络类型
     */
    public static int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = null;
        TelephonyManager telephonyManager;
        NetworkInfo activeNetInfo = null;
        String TAG = decrypt_string.decrypt((new int[]{7092, 215, 219, 218, 218, 209, 215, 192, 221, 194, 221, 192, 205}));
        String SS_TAG = decrypt_string.decrypt((new int[]{24557, 157, 133, 130, 131, 136}));
        String CM_TAG = decrypt_string.decrypt((new int[]{4166, 18, 2, 107, 21, 5, 2, 11, 7}));
        String CU_TAG = decrypt_string.decrypt((new int[]{36575, 136, 156, 155, 146, 158}));
        String CT_TAG = decrypt_string.decrypt((new int[]{46595, 64, 71, 78, 66, 49, 51, 51, 51}));
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(TAG);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable active network yields 0.
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                return 0;
            }
            // Wi-Fi yields 4 and any other non-mobile type yields 1. Only mobile connections go on
            // to the radio-type lookup.
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 4;
                case ConnectivityManager.TYPE_MOBILE:
                    break;
                default:
                    return 1;
            }
            telephonyManager = (TelephonyManager) context.getSystemService(SS_TAG);
            // Radio codes not listed here, such as 0 for unknown or 20, fall to the subtype-name
            // check. That check can only return 1 or 3, so this method never returns 6.
            switch (telephonyManager.getNetworkType()) {
                case 13:   // 4G
                case 18:
                case 19:
                    return 5;
                case 1:  // 2G
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 2;
                case 3:  // 3G
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return 3;
                default:
                    // An empty subtype name gives 1. A name equal to any of the three fixed names,
                    // ignoring case, gives 3. Any other name gives 1.
                    String subtypeName = activeNetInfo.getSubtypeName();

                    if (TextUtils.isEmpty(subtypeName)) {
                        return 1;
                    } else if (subtypeName.equalsIgnoreCase(CM_TAG) || subtypeName.equalsIgnoreCase(CU_TAG) || subtypeName.equalsIgnoreCase(CT_TAG)) {
                        return 3;
                    } else {
                        return 1;
                    }
            }
        } catch (Throwable e) {
            return 1;
        }
    }

    public static String getNetworkName(Context paramContext) {
        // Codes 2, 3, 4 and 5 each have their own label. Codes 0 and 1, and any other value, share
        // the default label.
        switch (getNetworkType2(paramContext)) {
            default:
                return decrypt_string.decrypt((new int[]{57422, 35, 33, 44, 39, 34, 43}));
            case 2:
                return decrypt_string.decrypt((new int[]{34075, 41, 124}));
            case 3:
                return decrypt_string.decrypt((new int[]{15341, 222, 138}));
            case 4:
                return decrypt_string.decrypt((new int[]{21257, 126, 96, 111, 96}));
            case 5:
                return decrypt_string.decrypt((new int[]{28008, 92, 15}));
        }
    }

    /**
     * An empty host returns 0, which callers can tell apart from the -1 failure result. Parsing
     * skips 19 characters from the start of the marker, splits the rest by the separator, and uses
     * module 1 to 4 to pick field module-1. The float is rounded, so fields "10.1", "12.6", "15.0"
     * with module 2 give 13. Any other module, a missing marker, a short field list or an
     * unparsable number returns -1.
     */
    public static int getPingValue(String callurl, int module, int deadLine, int size) {
        callurl = extractHost(callurl);
        if (TextUtils.isEmpty(callurl)) {
            return 0;
        }
        String st = runCommand(buildPingCommand(deadLine, size, callurl));
        Logger3.info(decrypt_string.decrypt((new int[]{53925, 235, 224, 241, 242, 234, 247, 238, 250, 240, 241, 236, 233, 246})), st);
        if (!TextUtils.isEmpty(st)) {
            String matchStr = decrypt_string.decrypt((new int[]{26073, 180, 176, 183, 246, 184, 175, 190, 246, 180, 184, 161, 246, 180, 189, 188, 175}));
            String splitStr = decrypt_string.decrypt((new int[]{32951, 152}));
            float time;
            try {
                int matchIndex = st.indexOf(matchStr);
                if (matchIndex < 0) {
                    return -1;
                }
                int startIndex = matchIndex + 19;
                String startWithST = st.substring(startIndex);
                String[] cellStr = startWithST.split(splitStr);
                switch (module) {
                    case 1:
                        time = Float.parseFloat(cellStr[0]);
                        return Math.round(time);
                    case 2:
                        time = Float.parseFloat(cellStr[1]);
                        return Math.round(time);
                    case 3:
                        time = Float.parseFloat(cellStr[2]);
                        return Math.round(time);
                    case 4:
                        time = Float.parseFloat(cellStr[3]);
                        return Math.round(time);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * The value is the text from offset 9 after the start of the first marker up to the first
     * occurrence of the second marker. One substring is replaced in it before parsing. If the
     * second marker is absent or begins before offset 9, the result is -1. An unparsable number is
     * not caught here, so the NumberFormatException propagates to the caller.
     */
    public static float getPingTimeMs(String callurl, int deadLine, int size) {
        callurl = extractHost(callurl);

        if (TextUtils.isEmpty(callurl)) {
            return 0;
        }
        String st = runCommand(buildPingCommand(deadLine, size, callurl));
        if (!TextUtils.isEmpty(st)) {
            String matchSt = decrypt_string.decrypt((new int[]{29194, 120, 111, 105, 111, 99, 124, 111, 110, 38}));
            String tempStr = null;
            int strIndex = st.indexOf(matchSt);
            if (strIndex < 0) {
                return -1;
            }
            tempStr = st.substring(strIndex);
            int start = 9;
            String splitST = decrypt_string.decrypt((new int[]{34219, 219, 202, 200, 192, 206, 223}));
            int endIndex = tempStr.indexOf(splitST);
            if (endIndex < start) {
                return -1;
            }
            String timeStr = tempStr.substring(start, endIndex);
            String timeRealStr = timeStr.replace(decrypt_string.decrypt((new int[]{52474, 223})), decrypt_string.decrypt((new int[]{50311})));
            return Float.parseFloat(timeRealStr);
        }
        return -1;
    }

    /**
     * Runtime.exec splits the command on whitespace and runs it. Only standard output is read,
     * line by line, with the separator appended after each line, and readLine blocks until the
     * process closes that stream. An IOException returns null, and the process is destroyed in the
     * finally block whether or not reading succeeded.
     */
    public static String runCommand(String command) {
        String line;
        String result = null;
        Process process = null;
        BufferedReader input;
        InputStream pinginStream = null;
        try {
            process = Runtime.getRuntime().exec(command);
            pinginStream = process.getInputStream();
            input = new BufferedReader(new InputStreamReader(pinginStream));
            StringBuilder resultBuffer = new StringBuilder();
            while ((line = input.readLine()) != null) {
                resultBuffer.append(line).append(decrypt_string.decrypt((new int[]{57733, 143})));
            }
            input.close();
            pinginStream.close();
            result = resultBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * The command is three fixed pieces interleaved with the deadline, the packet size and the
     * host, in that order. For deadline 3 and size 64 it is piece1 + "3" + piece2 + "64" + piece3
     * + host.
     */
    private static String buildPingCommand(int deadLine, int size, String ip) {
        String ping1 = decrypt_string.decrypt((new int[]{25235, 188, 224, 234, 224, 231, 246, 254, 188, 241, 250, 253, 188, 227, 250, 253, 244, 179, 190, 240, 179}));
        String ping2 = decrypt_string.decrypt((new int[]{59642, 218, 215, 141, 218}));
        String ping3 = decrypt_string.decrypt((new int[]{54553, 57}));
        return ping1 + deadLine + ping2 + size + ping3 + ip;
    }

    /**
     * An empty input returns the default string. Input that starts with neither of the two scheme
     * prefixes gets the second prefix prepended, so URI.create can parse it.
     */
    private static String extractHost(String callurl) {
        String host = decrypt_string.decrypt((new int[]{29219}));
        if (TextUtils.isEmpty(callurl)) {
            return host;
        }
        String httpStr = decrypt_string.decrypt((new int[]{29287, 15, 19, 19, 23, 93, 72, 72}));
        String httpsStr = decrypt_string.decrypt((new int[]{2679, 31, 3, 3, 7, 4, 77, 88, 88}));
        String urlParse = callurl;
        if (!(callurl.startsWith(httpStr) || callurl.startsWith(httpsStr))) {
            urlParse = httpsStr + callurl;
        }
        try {
            URI uri = URI.create(urlParse);
            host = uri.getHost();
            // When the URI yields no host, the prefixed string itself is returned if it matches
            // the address pattern. Otherwise null is returned. If URI.create throws, the exception
            // is printed and host keeps its default value.
            if (host == null && isIpAddress(urlParse)) {
                return urlParse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    private static boolean isIpAddress(String ipAddress) {
        String ip = decrypt_string.decrypt((new int[]{744, 192, 192, 218, 192, 221, 179, 216, 197, 221, 181, 148, 179, 216, 197, 220, 181, 180, 180, 140, 193, 193, 148, 179, 216, 197, 217, 181, 215, 180, 180, 140, 147, 217, 196, 218, 149, 193, 192, 180, 180, 198, 192, 192, 218, 192, 221, 179, 216, 197, 221, 181, 148, 179, 216, 197, 220, 181, 180, 180, 140, 193, 193, 148, 179, 216, 197, 217, 181, 215, 180, 180, 140, 147, 217, 196, 218, 149, 193, 193, 147, 219, 149}));
        Pattern pattern = Pattern.compile(ip);
        Matcher matcher = pattern.matcher(ipAddress);
        // matches() requires the pattern to cover the whole string, not merely some part of it.
        return matcher.matches();
    }
}
