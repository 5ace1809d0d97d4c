/*
 * Box type with no fields of its own: BoxParser creates it by type, and Box.parse skips its whole
 * content.
 */
package com.bytedance.adsdk.mp4.box;

import com.common.decrypt_string;

class PaddingBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{
            46989, 196, 200, 195, 201
    }));
}
