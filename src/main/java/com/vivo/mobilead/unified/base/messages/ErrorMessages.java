/*
 * Maps numeric error codes to user-facing message strings, and builds derived error codes by
 * putting a fixed prefix in front of a code's decimal digits. The message table is a static
 * SparseArray, filled the first time either lookup method finds it empty, so both lookups share
 * the same nine entries. The prefixing methods do not touch the table: each joins its own prefix
 * with the code and parses the result back to an int.
 */
package com.vivo.mobilead.unified.base.messages;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;

public class ErrorMessages {

    /**
     * Shared by all callers: keys are error codes and values are messages. A code with no entry,
     * such as 20004, falls through to a default.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Each of the following prepends a fixed prefix to the code; the code is returned unchanged if the result is not a number.
    public static int primaryPrefixedCode(int errorCode) {
        // The parse fails on any string that does not form a valid int, so an out-of-range or
        // malformed result hands back the code unchanged. For example, a code of -5 puts the minus
        // sign after a non-empty prefix and cannot parse, so -5 comes back as -5 whatever the
        // prefix is.
        try {
            return Integer.parseInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{47602, 196, 194})).append(errorCode).toString());
        } catch (Exception e) {
            return errorCode;
        }
    }

    public static int secondaryPrefixedCode(int errorCode) {
        // Follows the same parse-or-return rule as the primary version, with a different prefix.
        try {
            return Integer.parseInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{64599, 96, 103})).append(errorCode).toString());
        } catch (Exception e) {
            return errorCode;
        }
    }

    public static int tertiaryPrefixedCode(int errorCode) {
        try {
            return Integer.parseInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{13842, 39, 34})).append(errorCode).toString());
        } catch (Exception e) {
            return errorCode;
        }
    }

    public static int quaternaryPrefixedCode(int errorCode) {
        try {
            return Integer.parseInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{4737, 181, 177, 176})).append(errorCode).toString());
        } catch (Exception e) {
            return errorCode;
        }
    }

    public static int quinaryPrefixedCode(int errorCode) {
        try {
            return Integer.parseInt(new StringBuilder().append(decrypt_string.decrypt(new int[]{23059, 39, 35, 33, 33})).append(errorCode).toString());
        } catch (Exception e) {
            return errorCode;
        }
    }

    /**
     * The SDK error code for a server answer code: the code under the primary prefix.
     */
    public static int getErrorCode(int serverCode) {
        return primaryPrefixedCode(serverCode);
    }

    public static String getErrorMessage(int errorCode) {
        // The table is filled lazily here; initMessages always adds entries, so the size is never
        // zero again and the fill runs once.
        if (messages.size() == 0) initMessages();
        String ret = messages.get(errorCode);
        // TextUtils.isEmpty treats both a missing entry (null) and an empty string as absent, so
        // either case yields the built-in default message.
        if (TextUtils.isEmpty(ret)) {
            ret = decrypt_string.decrypt(new int[]{17372, 77693, 74965, 73123, 71574, 75436, 73906, 113872, 72998, 116850, 80337, 71634, 119313, 116745});
        }
        return ret;
    }

    /**
     * Does the same lookup, but the caller chooses the fallback; defVal is returned as given, even
     * when it is null.
     */
    public static String getErrorMessageOrDefault(int errorCode, String defVal) {
        if (messages.size() == 0) initMessages();
        String ret = messages.get(errorCode);
        if (TextUtils.isEmpty(ret)) {
            return defVal;
        }
        return ret;
    }


    /**
     * Keys 2, 4 and 5 sit alongside the 2000x range. Because put replaces any existing value for a
     * key, a repeated call would not create duplicates.
     */
    private static void initMessages() {
        messages.put(2, decrypt_string.decrypt(new int[]{5312, 106295, 97280, 95013, 88779, 84671, 82058, 88973, 169, 164, 94959, 82150, 85912, 82920}));
        messages.put(4, decrypt_string.decrypt(new int[]{3149, 86578, 88071, 100282, 90127, 93789, 89810, 127809, 82699, 90018, 101552, 92589, 86578, 88071, 87078, 89352, 127809, 86711, 100323, 87383, 89722, 89517, 92012}));
        messages.put(5, decrypt_string.decrypt(new int[]{7457, 82782, 84331, 104150, 94563, 85211, 93841, 82467, 82713, 123437, 82907, 104079, 101612, 104180, 85185, 101740}));
        messages.put(20001, decrypt_string.decrypt(new int[]{9664, 98130, 92819, 169, 164, 81952, 82056}));
        messages.put(20002, decrypt_string.decrypt(new int[]{15632, 92034, 94787, 93717, 92445, 92572, 86520, 93340, 93717, 92445, 95005, 94992, 113892}));
        messages.put(20003, decrypt_string.decrypt(new int[]{36950, 118313, 115740, 122651, 63, 50, 115930, 118313, 115740, 125997, 116701, 122459, 115567, 65819}));
        messages.put(20005, decrypt_string.decrypt(new int[]{18316, 117810, 73355, 70670, 70346, 67969, 74403, 74893, 112768, 117883, 77644, 73833, 75207, 73910, 70670, 70346}));
        messages.put(20006, decrypt_string.decrypt(new int[]{13765, 114226, 88455, 113154, 93407, 117449, 114226, 107413, 92147, 89610, 93420, 82753, 114226, 88455, 107530}));
        messages.put(20007, decrypt_string.decrypt(new int[]{55383, 86944, 110743, 114610, 114296, 101489, 114526, 89056, 101249, 62, 58, 50, 62, 114452, 85511, 75611, 111862, 114526, 111411, 114452, 85511, 75611, 114103, 111746, 89056, 101249, 99880, 101405}));
    }
}
