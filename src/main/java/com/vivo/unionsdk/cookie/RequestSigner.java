/*
 * Turns a parameter map into one signature string. buildSignedQuery takes only the map's values
 * and URL-decodes each. joinAndSign then sorts them, and encodeAndSign joins them with a decoded
 * separator, removes supplementary characters, hashes the result with Wave.waveStringNet, adds a
 * prefix and URL-encodes it. Sorting makes the result independent of HashMap iteration order. The
 * failure paths return decoded fallback strings instead of throwing.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    /**
     * 生成加密串
     */
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        if (params == null) {
            // A fresh Throwable is logged only to record the calling stack.
            LOG.e(decrypt_string.decrypt(new int[]{20717, 186, 140, 155, 136, 171, 130, 159, 174, 130, 130, 134, 132, 136, 158}), decrypt_string.decrypt(new int[]{23798, 149, 153, 153, 157, 159, 147, 133, 166, 151, 132, 151, 155, 133, 214, 159, 133, 214, 152, 131, 154, 154}), new Throwable());
            return decrypt_string.decrypt(new int[]{61249});
        }
        return joinAndSign(context, collectValues(params, true));
    }

    /**
     * 获取参数value列表
     */
    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean bUrlDecode) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String text = entry.getValue();
                // A null value becomes a decoded placeholder, so it still takes a slot in the
                // sorted order.
                if (text == null) {
                    text = decrypt_string.decrypt(new int[]{57331});
                }
                if (bUrlDecode) {
                    try {
                        // Values are URL-decoded before signing, so the encoded and decoded forms
                        // of a value sign alike. On UnsupportedEncodingException the raw text is
                        // kept. URLDecoder's IllegalArgumentException for a malformed escape also
                        // keeps the raw text.
                        text = URLDecoder.decode(text, decrypt_string.decrypt(new int[]{2074, 79, 78, 92, 55, 34}));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // One string is added per map entry, so duplicate values are kept and each counts
                // in the signature.
                arrayList.add(text);
            }
        }
        return arrayList;
    }

    /**
     * 排序并获取加密串
     */
    private static String joinAndSign(Context context, ArrayList<String> values) {
        if (values != null && values.size() > 0) {
            // Sorting uses String's natural order by UTF-16 code unit, for example ["b", "a2",
            // "a10"] becomes ["a10", "a2", "b"].
            Collections.sort(values);
            String[] arrayOfString = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                arrayOfString[i] = values.get(i);
            }
            // The array is passed as Object[] so that it fills the varargs parameter directly.
            return encodeAndSign(context, (Object[]) arrayOfString);
        }
        // An empty or null list skips hashing and returns a decoded fallback.
        return decrypt_string.decrypt(new int[]{41270});
    }

    /**
     * 加密处理
     */
    private static String encodeAndSign(Context context, Object... values) {
        String result = decrypt_string.decrypt(new int[]{18324});
        // A null context aborts with the fallback result before anything is hashed.
        if (context == null || values == null) {
            LOG.e(decrypt_string.decrypt(new int[]{11742, 137, 191, 168, 187, 152, 177, 172, 157, 177, 177, 181, 183, 187, 173}), decrypt_string.decrypt(new int[]{1814, 113, 115, 98, 69, 127, 113, 120, 54, 54, 102, 119, 100, 119, 123, 101, 54, 117, 121, 120, 98, 119, 127, 120, 101, 54, 120, 99, 122, 122, 55}));
            return result;
        }
        try {
            StringBuffer sb = new StringBuffer();
            if (values != null) {
                for (Object obj : values) {
                    if (obj == null) {
                        obj = result;
                    }
                    // Each value is preceded by the separator, so for values a and b the joined
                    // text is separator, a, separator, b.
                    sb.append(decrypt_string.decrypt(new int[]{19004, 6})).append(obj.toString());
                }
            }

            // Supplementary characters are removed before hashing, so two inputs that differ only
            // in such characters get the same hash.
            long waveStringNet = Wave.waveStringNet(stripSupplementaryChars(sb.toString()));
            // The hash is a long written in decimal after a decoded prefix; a negative hash keeps
            // its minus sign.
            String waveString = decrypt_string.decrypt(new int[]{33346, 112, 62}) + waveStringNet;
            return URLEncoder.encode(waveString, decrypt_string.decrypt(new int[]{29084, 233, 232, 250, 177, 164}));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Removes the 4-byte UTF-8 sequences (supplementary characters U+010000 to U+10FFFF).
     * The first byte of such a sequence has the form 11110xxx.
     */
    private static String stripSupplementaryChars(String input) {
        String charsetName = decrypt_string.decrypt(new int[]{38141, 136, 137, 155, 208, 197});
        String resultString = input;
        try {
            List<Byte> byteList = new ArrayList<Byte>();
            byte[] inputBytes = resultString.getBytes(charsetName);
            int inputLenth = inputBytes.length;
            for (int i = 0; i < inputLenth; i++) {
                /**
                 * 0xF8(11111000) 0xF0(11110000)
                 * 4-byte UTF-8 characters begin with 0b11110xxx
                 */
                if (((inputBytes[i] & 0xF8) == 0xF0) && (inputLenth - i >= 4)) {
                    // Together with the loop's i++, this skips all four bytes of the sequence, so
                    // F0 9F 98 80 (U+1F600) vanishes completely.
                    i += 3;// we skip the remaining bytes
                } else {
                    byteList.add(inputBytes[i]);
                }
            }
            byte[] outputBytes = new byte[byteList.size()];
            for (int i = 0; i < outputBytes.length; i++) {
                Byte b = byteList.get(i);
                outputBytes[i] = b;
            }
            resultString = new String(outputBytes, charsetName);// the resulting string should be char of 1-3 byte width
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(decrypt_string.decrypt(new int[]{35929, 14, 56, 47, 60, 31, 54, 43, 26, 54, 54, 50, 48, 60, 42}), message, e);
            return decrypt_string.decrypt(new int[]{31896});
        }
        return resultString;
    }
}
