/*
 * Holds the shared character set, looked up by a name that is decoded at runtime and resolved once
 * when the interface is initialized.
 */
package com.qq.e.comm.plugin.charset;

import com.common.decrypt_string;

import java.nio.charset.Charset;

public interface CharsetConfig {
    Charset CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{50500, 17, 16, 2, 105, 124}));
}
