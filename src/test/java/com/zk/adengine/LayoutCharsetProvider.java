package com.zk.adengine;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * The layout engine names its file encoding through the string runtime, whose stand-in gives
 * letters that no charset has; for tests that label reads as UTF-8, the encoding of the layouts
 * the tests write.
 */
public class LayoutCharsetProvider extends CharsetProvider {
    private static final String LABEL = decrypt_string.decrypt(new int[]{19767, 66, 67, 81, 26, 15});

    @Override
    public Iterator<Charset> charsets() {
        return Collections.<Charset>emptyList().iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return LABEL.equalsIgnoreCase(name) ? StandardCharsets.UTF_8 : null;
    }
}
