package com.qq.ads.comm.plugin.util;

import java.util.Collection;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Matches a text against a list of regular expressions. */
public class StringMatcher {
    public static boolean matchesAny(String text, String[] patterns) {
        return patterns != null && matchesAny(text, java.util.Arrays.asList(patterns));
    }

    /** Whether any pattern matches somewhere in the text; a pattern that doesn't compile matches nothing. */
    public static boolean matchesAny(String text, Collection<String> patterns) {
        if (text == null || patterns == null) {
            return false;
        }
        for (String pattern : patterns) {
            if (pattern == null || pattern.isEmpty()) {
                continue;
            }
            try {
                if (Pattern.compile(pattern).matcher(text).find()) {
                    return true;
                }
            } catch (PatternSyntaxException ignored) {
            }
        }
        return false;
    }
}
