/*
 * Builds a partly hidden display form of an account string, picking a rule by which Validator2
 * check accepts it. Strings that neither check accepts get a generic rule that keeps a few leading
 * characters and the last one.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.validation.Validator2;

public class Masker {
    public static String maskAccount(String account) {
        // Null or empty input returns a fixed decrypted string, not the input.
        if (TextUtils.isEmpty(account)) {
            return decrypt_string.decrypt(new int[]{46867});
        }
        if (Validator2.isValidFormat(account)) {
            String spitFlag = decrypt_string.decrypt(new int[]{56759, 247});
            String[] values = account.split(spitFlag);
            int mailLength = values[0].length();
            // Only the part before the separator is masked, with the same rule as the generic
            // branch, and the rest is appended unchanged. A first part of three or fewer
            // characters leaves the account as it was.
            if (mailLength > 3) {
                int posStart = mailLength - 3;
                if(posStart > 4) {
                    posStart = 4;
                }
                account = values[0].substring(0, posStart) + decrypt_string.decrypt(new int[]{36561, 251, 251})
                        + values[0].substring(values[0].length() - 1) + spitFlag + values[1];
            }
        } else if (Validator2.isValidCode(account)) {
            // Keeps the first three characters and everything from index 7 on, putting the
            // decrypted mask in place of the four characters between.
            account = account.substring(0, 3) + decrypt_string.decrypt(new int[]{49937, 59, 59, 59, 59})
                    + account.substring(7);
        } else {
            int len = account.length();
            if (len > 3) {
                // posStart is length minus 3, capped at 4. For example, abcde keeps ab and e,
                // while abcdefgh keeps abcd and h, with the mask string between.
                int posStart = len - 3;
                if(posStart > 4) {
                    posStart = 4;
                }
                account = account.substring(0, posStart) + decrypt_string.decrypt(new int[]{36561, 251, 251})
                        + account.substring(account.length() - 1);
            } else {
                // Three characters keep the first and last around a shorter mask, and two keep
                // only the first. A single character is returned unchanged.
                if (len == 3) {
                    account = account.substring(0, 1) + decrypt_string.decrypt(new int[]{43970, 232})
                            + account.substring(account.length() - 1);
                } else if (len == 2) {
                    account = account.substring(0, 1) + decrypt_string.decrypt(new int[]{43970, 232});
                }
            }
        }
        return account;
    }
}
