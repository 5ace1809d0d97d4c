package com.qq.e.comm.plugin.charset;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The plugin names its text encoding through the string runtime, whose stand-in gives
 * letters that no charset has; for tests those labels read as UTF-8, the encoding the tests' local
 * servers speak.
 */
public class PluginCharsetProvider extends CharsetProvider {
    // The charset labels the plugin passes where a charset name goes (CharsetConfig, ConfigFileStore,
    // HttpUrlResponse and the other readers and writers of text).
    private static final Set<String> LABELS = new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{50500, 17, 16, 2, 105, 124}),
            decrypt_string.decrypt(new int[]{65146, 47, 46, 60, 87, 66}),
            decrypt_string.decrypt(new int[]{45761, 148, 149, 135, 236, 249}),
            decrypt_string.decrypt(new int[]{2885, 16, 17, 3, 104, 125}),
            decrypt_string.decrypt(new int[]{2982, 243, 242, 224, 139, 158}),
            decrypt_string.decrypt(new int[]{45460, 225, 224, 242, 185, 172}),
            decrypt_string.decrypt(new int[]{55253, 128, 129, 147, 248, 237})));

    @Override
    public Iterator<Charset> charsets() {
        return Collections.<Charset>emptyList().iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return name != null && LABELS.contains(name.toLowerCase(java.util.Locale.ROOT)) ? StandardCharsets.UTF_8 : null;
    }
}
