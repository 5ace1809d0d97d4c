/*
 * Describes the style of one widget: a type name with an optional suffix, two DynamicConfig
 * objects for layout and node style, and a label and alias. A shared static table maps type names
 * to integer codes. resolveTypeCode turns the current type into one of those codes, giving 0 for
 * an empty type and -1 for a name absent from the table. LayoutNode reads the layout config
 * through getLayout for its size and style helpers.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class WidgetInfo {

    /**
     * Class-wide table filled once by the static initializer before the class is first used. It is
     * public and mutable, so entries added or removed elsewhere change what resolveTypeCode
     * returns, and no synchronization guards such changes. Codes run from 0 to 29, and many names
     * share one code.
     */
    public static final Map<String, Integer> TYPE_CODES = new HashMap<>();

    /**
     * Key looked up in TYPE_CODES; resolveTypeCode may overwrite it with type plus suffix.
     */
    private String type;

    /**
     * Appended to type only when type equals one fixed key in resolveTypeCode; a null suffix is
     * appended as the four characters null.
     */
    private String suffix;

    /**
     * getMinWidth dereferences this directly, while getOffset returns 0 when it is null.
     */
    private DynamicConfig layout; // 样式

    /**
     * Kept apart from layout; this class only stores, returns and prints it.
     */
    private DynamicConfig nodeStyle;

    private String label;

    private String alias;

    static {
        // Codes come from these put calls alone; if two calls used the same name, the later code
        // would replace the earlier one.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{34253, 191, 162, 162, 185}), 8);

        // This entry and the next share code 6, as do three more entries further down.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{53453, 171, 162, 162, 185, 168, 191}), 6);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{37495, 18, 26, 7, 3, 14}), 6);

        // The six entries starting here all map to code 0, so a caller switching on the code
        // cannot tell these names apart.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{11956, 192, 221, 192, 216, 209}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{47342, 157, 155, 140, 154, 135, 154, 130, 139}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{36772, 215, 203, 209, 214, 199, 193}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{28315, 232, 248, 244, 233, 254, 182, 248, 244, 238, 245, 239}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{41563, 47, 62, 35, 47, 4, 40, 47, 58, 41}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{44597, 65, 80, 77, 65}), 0);
        // Entries giving the same code need not be next to each other; the HashMap keeps no
        // insertion order anyway.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{5538, 214, 195, 197, 143, 197, 208, 205, 215, 210}), 17);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{47781, 196, 213, 213, 136, 211, 192, 215, 214, 204, 202, 203}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{25917, 89, 88, 75, 88, 81, 82, 77, 80, 88, 83, 73, 16, 83, 92, 80, 88}), 0);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{1783, 135, 133, 158, 129, 150, 148, 142, 218, 147, 146, 131, 150, 158, 155}), 23);

        // Code 1 is shared by this entry, the seven that follow it, and two later entries.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{28105, 160, 164, 168, 174, 172}), 1);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{27362, 139, 143, 131, 133, 135, 207, 149, 139, 134, 135}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{29619, 218, 222, 210, 212, 214, 158, 192, 194, 198, 210, 193, 214}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{62237, 116, 112, 124, 122, 120, 48, 113, 114, 115, 122}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{27584, 169, 173, 161, 167, 165, 237, 179, 176, 172, 161, 179, 168}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{45680, 25, 29, 17, 23, 21, 93, 19, 31, 6, 21, 2}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{2966, 247, 230, 230, 187, 255, 245, 249, 248}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{243, 154, 144, 156, 157, 222, 151, 156, 132, 157, 159, 156, 146, 151}), 1);

        // Code 4 is also what resolveTypeCode returns from its first substring test, without a
        // table lookup.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{33830, 74, 73, 65, 73, 71, 66}), 4);

        // Code 5 is likewise returned directly by the second substring test in resolveTypeCode.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{34020, 136, 139, 131, 139, 145, 138, 141, 139, 138}), 5);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{26183, 43, 40, 32, 40, 106, 50, 41, 46, 40, 41}), 9);

        // This and the next two entries all resolve to code 3.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{27073, 165, 168, 178, 173, 168, 170, 164}), 3);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{26950, 37, 42, 41, 53, 35}), 3);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{59945, 74, 69, 70, 90, 76, 4, 79, 64, 69, 69}), 3);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{39699, 100, 118, 113, 101, 122, 118, 100, 62, 112, 127, 124, 96, 118}), 22);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{26261, 243, 240, 240, 241, 247, 244, 246, 254, 184, 241, 252, 230, 249, 252, 254, 240}), 12);

        // Code 2 starts here and is shared by the six entries after the blank line and one more
        // further down.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{59052, 206, 217, 216, 216, 195, 194}), 2);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{59468, 40, 35, 59, 34, 32, 35, 45, 40, 27, 37, 56, 36, 5, 47, 35, 34}), 2);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{6942, 122, 113, 105, 112, 114, 113, 127, 122, 92, 107, 106, 106, 113, 112}), 2);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{31466, 140, 131, 134, 134, 168, 159, 158, 158, 133, 132}), 2);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{36582, 138, 135, 133, 131, 164, 147, 146, 146, 137, 136}), 2);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{53346, 1, 3, 16, 6, 32, 23, 22, 22, 13, 12}), 2);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{30744, 123, 119, 116, 119, 109, 106, 85, 113, 96, 108, 109, 106, 125, 90, 109, 108, 108, 119, 118}), 2);

        // Another code 1 name, placed apart from the earlier code 1 group.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{40550, 7, 20, 20, 9, 17, 36, 19, 18, 18, 9, 8}), 1);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{47945, 45, 38, 62, 39, 37, 38, 40, 45, 100, 57, 59, 38, 46, 59, 44, 58, 58, 100, 43, 60, 61, 61, 38, 39}), 2);
        // This and the two following entries resolve to code 6, joining the two near the top.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{51570, 4, 23, 1, 1, 23, 30}), 6);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{42209, 136, 140, 128, 134, 132, 204, 134, 147, 142, 148, 145}), 6);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{48003, 224, 246, 240, 247, 236, 238, 174, 224, 236, 238, 243, 236, 237, 230, 237, 247, 174, 245, 230, 240, 240, 230, 239}), 6);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{16079, 172, 174, 189, 160, 186, 188, 170, 163}), 24);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{43496, 139, 137, 154, 135, 157, 155, 141, 132, 197, 158, 141, 155, 155, 141, 132}), 26);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{9513, 69, 76, 64, 90, 92, 91, 76, 4, 64, 71, 93, 76, 91, 72, 74, 93}), 25);

        // This and the next three entries all resolve to code 7.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{50112, 182, 169, 164, 165, 175, 237, 168, 164}), 7);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{51262, 72, 87, 90, 91, 81}), 7);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{24778, 188, 163, 174, 175, 165, 231, 188, 174}), 7);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{55350, 64, 95, 82, 83, 89, 27, 69, 71}), 7);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{50415, 130, 154, 155, 138, 139}), 10);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{6740, 39, 32, 53, 38}), 11);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{60521, 26, 2, 0, 25, 68, 10, 6, 28, 7, 29, 13, 6, 30, 7, 26}), 19);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{40079, 252, 228, 230, 255, 162, 248, 230, 251, 231, 162, 236, 224, 250, 225, 251, 235, 224, 248, 225, 252, 162, 252, 228, 230, 255, 162, 237, 251, 225}), 21);
        // Code 13 is shared by this entry and two later ones.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{10285, 94, 70, 68, 93, 0, 90, 68, 89, 69, 0, 78, 66, 88, 67, 89, 73, 66, 90, 67, 94, 0, 91, 68, 73, 72, 66, 0, 78, 66, 88, 67, 89, 73, 66, 90, 67}), 13);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{60692, 103, 127, 125, 100, 57, 99, 125, 96, 124, 57, 119, 123, 97, 122, 96, 112, 123, 99, 122, 103, 57, 103, 127, 125, 100, 57, 119, 123, 97, 122, 96, 112, 123, 99, 122}), 20);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{13710, 253, 229, 231, 254, 163, 249, 231, 250, 230, 163, 250, 231, 227, 235}), 14);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{39300, 247, 239, 237, 244, 169, 243, 237, 240, 236, 169, 240, 237, 233, 225, 169, 231, 235, 241, 234, 240, 224, 235, 243, 234}), 13);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{17590, 197, 221, 223, 198, 155, 193, 223, 194, 222, 155, 194, 223, 219, 211, 155, 197, 221, 223, 198, 155, 212, 194, 216}), 15);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{1699, 208, 200, 202, 211}), 27);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{9036, 56, 37, 33, 41, 40, 35, 59, 34}), 13);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{58175, 86, 92, 80, 81}), 16);

        TYPE_CODES.put(decrypt_string.decrypt(new int[]{13091, 80, 64, 76, 81, 70, 96, 76, 86, 77, 87, 116, 74, 87, 75, 106, 64, 76, 77}), 1);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{34581, 102, 101, 121, 124, 97, 56, 121, 124, 123, 112}), 18);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{45394, 49, 32, 55, 51, 38, 59, 36, 55, 127, 34, 62, 51, 43, 51, 48, 62, 55, 127, 48, 51, 59, 38}), 0);

        // A further code 0 name, apart from the code 0 group near the top.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{53984, 147, 131, 143, 146, 133, 205, 131, 143, 149, 142, 148, 205, 148, 153, 144, 133, 205, 210}), 0);
        // This entry and the next hold the two highest codes, 28 and 29.
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{57899, 71, 68, 95, 95, 66, 78}), 28);
        TYPE_CODES.put(decrypt_string.decrypt(new int[]{3799, 190, 186, 182, 176, 178, 250, 177, 187, 190, 167, 250, 164, 187, 190, 179, 178}), 29);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public DynamicConfig getLayout() {
        return layout;
    }

    /**
     * Delegates to layout without a null check.
     */
    public int getMinWidth() {
        return layout.getMinWidth();
    }

    public void setLayout(DynamicConfig layout) {
        this.layout = layout;
    }

    public void setNodeStyle(DynamicConfig style) {
        this.nodeStyle = style;
    }

    public DynamicConfig getNodeStyle() {
        return nodeStyle;
    }

    /**
     * Resolution order: an empty or null type gives 0 with no lookup. A type equal to one fixed
     * key is first rewritten in the field as type plus suffix, and then two substring tests can
     * return 4 or 5. Anything else is looked up in TYPE_CODES, giving -1 when absent.
     */
    public int resolveTypeCode() {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        if (type.equals(decrypt_string.decrypt(new int[]{58478, 2, 1, 9, 1}))) {
            // The field itself is reassigned, so the equality test succeeds only on the first call
            // unless the suffix is empty. Later calls skip the substring tests and go straight to
            // the table with the combined string.
            type = type + suffix;
            if (type.contains(decrypt_string.decrypt(new int[]{45500, 208, 211, 219, 211, 221, 216}))) {
                return 4;
            }
            if (type.contains(decrypt_string.decrypt(new int[]{6376, 132, 135, 143, 135, 157, 134, 129, 135, 134}))) {
                return 5;
            }
        }
        // The table is queried twice; a null from a missing key becomes -1 rather than being
        // unboxed, which would throw.
        return TYPE_CODES.get(type) != null ? TYPE_CODES.get(type) : -1;
    }

    @Override
    public String toString() {
        // Prints type, suffix, both configs through their own toString, and alias; label is not
        // part of the output.
        return decrypt_string.decrypt(new int[]{51168, 164, 153, 142, 129, 141, 137, 131, 172, 129, 153, 143, 149, 148, 162, 146, 137, 131, 139, 155, 148, 153, 144, 133, 221, 199}) + type + '\'' +
                decrypt_string.decrypt(new int[]{33925, 169, 165, 225, 228, 241, 228, 184, 162}) + suffix + '\'' +
                decrypt_string.decrypt(new int[]{45320, 36, 40, 126, 105, 100, 125, 109, 53}) + layout +
                decrypt_string.decrypt(new int[]{6703, 3, 15, 91, 71, 74, 66, 74, 121, 78, 67, 90, 74, 18}) + nodeStyle +
                decrypt_string.decrypt(new int[]{63182, 226, 238, 170, 175, 186, 175, 139, 182, 186, 188, 175, 135, 160, 168, 161, 243, 233}) + alias + '\'' +
                '}';
    }

    /** The node's vertical offset (its layout's top offset); 0 without a layout. */
    public float getOffset() {
        return layout == null ? 0 : layout.getOffsetTop();
    }
}
