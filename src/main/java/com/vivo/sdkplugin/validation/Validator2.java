/*
 * Offers two static string checks. Each compiles a fixed regular expression on every call and
 * requires the whole input to match.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator2 {


    /**
     * 检查输入串是否匹配指定格式
     * @param parameter 输入参数串
     * @return true if it matches, otherwise false
     */

    public static boolean isValidFormat(String parameter) {
        // Cheap pre-checks: null, empty, or input lacking one required substring returns false
        // before any pattern is compiled.
        if(TextUtils.isEmpty(parameter)||!parameter.contains(decrypt_string.decrypt(new int[]{57092, 68}))){
            return false;
        }
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{21876, 42, 47, 21, 89, 14, 53, 89, 46, 68, 89, 77, 41, 47, 40, 3, 40, 90, 89, 41, 94, 47, 21, 89, 14, 53, 89, 46, 68, 89, 77, 41, 52, 47, 21, 89, 14, 53, 89, 46, 68, 89, 77, 41, 47, 40, 3, 40, 90, 89, 41, 94, 47, 21, 89, 14, 53, 89, 46, 68, 89, 77, 41, 40, 90, 47, 21, 89, 14, 53, 89, 46, 41, 47, 21, 89, 14, 53, 89, 46, 40, 90, 41, 94, 47, 21, 89, 14, 53, 89, 46, 41, 80}));
        Matcher matcher = pattern.matcher(parameter);
        // matches() demands a full-string match, unlike find(), so extra leading or trailing text
        // fails.
        return matcher.matches();
    }


    /**
     * 检查输入串是否匹配指定规则
     * @param regex 输入参数串
     * @return true if it matches, otherwise false
     */
    public static boolean isValidCode(String regex) {
        // Despite its name, regex is the text being tested, not a pattern. A null argument makes
        // pattern.matcher throw NullPointerException.
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{30815, 1, 4, 111, 114, 102, 2, 36, 110, 110, 34, 123}));
        Matcher matcher = pattern.matcher(regex);
        return matcher.matches();
    }
}
