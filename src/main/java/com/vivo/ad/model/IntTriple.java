/*
 * Fills three public ints in order with a JsonParserUtil.getInt that takes no default. Reading
 * stops at the first call that throws, leaving that field and any later ones at 0.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class IntTriple implements Serializable {
    public int first;
    public int second;
    public int third;

    public IntTriple(JSONObject jsonObject) {
        try {
            first = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                    44538, 153, 149, 148, 156, 147, 157, 169, 153, 159, 148, 159
            }), jsonObject);
        } catch (Exception ignored) {
            // Returning early here skips both later reads, so second and third stay 0.
            return;
        }

        try {
            second = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                    17249, 18, 9, 14, 22, 53, 14, 17, 2, 0, 19, 5, 53, 8, 12, 4, 18
            }), jsonObject);
        } catch (Exception ignored) {
            // If this read fails, third is never attempted.
            return;
        }

        try {
            third = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                    45939, 23, 22, 3, 18, 1, 7, 6, 1, 22, 39, 26, 30, 22, 0
            }), jsonObject);
        } catch (Exception ignored) {
        }

    }
}
