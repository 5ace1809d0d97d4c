/*
 * Box type with no fields of its own: BoxParser creates it by type, and Box.parse skips its whole
 * content.
 */
package com.bytedance.adsdk.mp4.box;

import com.common.decrypt_string;

class SkipBox extends Box {
    static final int type = fourCcToInt(decrypt_string.decrypt(new int[]{30386, 251, 246, 243, 230}));
}
