/*
 * Computes the ideal width and height of a layout node before flex layout, choosing a strategy
 * from the node's container type, its text and the new-layout flag in AdContextHolder.
 * calculateSize is the entry point: it tests container types in a fixed order and returns on the
 * first match. Depending on the match it returns a fixed size, a square taken from the style's
 * font size, an arithmetic estimate, or a size measured by an off-screen TextView. Measured sizes
 * go through measureSize, then measureSizeLimited, which reads the font size with parseNumber,
 * measures pixels with measureTextBounds and converts them with measureTextPixels. The styles
 * argument is a JSON string that each helper parses again, and the static fallbackText is state
 * shared by every call.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.TypeChecker;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责计算每个节点的原始理想尺寸（宽度和高度）
 */
public class SizeCalculator {
    /**
     * Shared across all calls; when non-empty, the old-layout branch of one container type
     * measures this text in place of the value taken from the node's own text.
     */
    private static String fallbackText;

    /**
     * Container types that, like texts with a particular prefix, are never text-measured and get a
     * fixed or font-size-based square instead; the set is wrapped unmodifiable because it is
     * shared static state.
     */
    private static final Set<String> skipTypes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    decrypt_string.decrypt(new int[]{34310, 98, 111, 117, 106, 111, 109, 99}),
                    decrypt_string.decrypt(new int[]{54893, 14, 1, 2, 30, 8}),
                    decrypt_string.decrypt(new int[]{37339, 184, 183, 180, 168, 190, 246, 189, 178, 183, 183}),
                    decrypt_string.decrypt(new int[]{6971, 76, 94, 89, 77, 82, 94, 76, 22, 88, 87, 84, 72, 94})
            ))
    );

    /**
     * Branch order matters, because several container types are tested more than once; a zero size
     * from an early check hides the node before any later rule can size it, and widthType 4 is the
     * only width type that lets those nodes through under the new layout.
     */
    public static FlexMeasurer.Size calculateSize(String type, String containerType, String styles, boolean isMaxLineLimit, boolean isSingleLine, int maxLine, LayoutNode node, double maxWidth, int widthType, double widthRatioConstraint, String value, AdRequest adRequest) {
        String templateType = adRequest.getTemplateType();
        int baseWidth = adRequest.getBaseWidth();
        boolean newLayout = AdContextHolder.isNewLayoutEnabled();
        String formattedCountType = decrypt_string.decrypt(new int[]{54163, 224, 240, 252, 225, 246, 190, 240, 252, 230, 253, 231, 190, 231, 234, 227, 246, 190, 161});
        String countType = decrypt_string.decrypt(new int[]{16203, 56, 40, 36, 57, 46, 102, 40, 36, 62, 37, 63});
        String scoreType = decrypt_string.decrypt(new int[]{1015, 131, 146, 143, 131, 168, 132, 131, 150, 133});
        // Under the new layout, four container types, including the score and count types,
        // collapse to zero size unless widthType is 4.
        if (newLayout && widthType != 4 && (TextUtils.equals(containerType, scoreType) || TextUtils.equals(containerType, countType) || TextUtils.equals(containerType, decrypt_string.decrypt(new int[]{2892, 63, 47, 35, 62, 41, 97, 47, 35, 57, 34, 56, 97, 56, 53, 60, 41, 97, 125})) || TextUtils.equals(containerType, formattedCountType))) {
            return new FlexMeasurer.Size(0.0f, 0.0f);
        }
        FlexMeasurer.Size size = new FlexMeasurer.Size();
        // A type text with this prefix is handled like a member of skipTypes, whatever its
        // container type.
        boolean startsWith = type.startsWith(decrypt_string.decrypt(new int[]{13487, 147, 220, 217, 200}));
        String fontSizeKey = decrypt_string.decrypt(new int[]{13969, 247, 254, 255, 229, 194, 248, 235, 244});
        if (startsWith || skipTypes.contains(containerType)) {
            // Two container types, the second only under the new layout, become a square whose
            // side is the font size; org.json's optDouble gives NaN for a missing key rather than
            // throwing, so only invalid styles JSON falls through to the 10x10 default.
            if (decrypt_string.decrypt(new int[]{50617, 218, 213, 214, 202, 220}).equals(containerType) || (AdContextHolder.isNewLayoutEnabled() && decrypt_string.decrypt(new int[]{1547, 104, 103, 100, 120, 110, 38, 109, 98, 103, 103}).equals(containerType))) {
                try {
                    size.height = size.width = (float) new JSONObject(styles).optDouble(fontSizeKey);
                    return size;
                } catch (Exception e) {
                    // fall back to the default size
                }
            }
            // Default for every other prefixed or skip-set node.
            size.width = 10.0f;
            size.height = 10.0f;
            return size;
        }
        String defaultText = decrypt_string.decrypt(new int[]{40399});
        // For this container type the old layout can size from the text, while the new layout
        // keeps a fixed width and takes its height from the font size.
        if (decrypt_string.decrypt(new int[]{27690, 70, 69, 77, 69}).equals(containerType)) {
            // Old layout only: resolveSize runs when the type holds a marker substring or
            // fallbackText is set, and fallbackText wins over defaultText when both are possible.
            if (!AdContextHolder.isNewLayoutEnabled() && ((!TextUtils.isEmpty(type) && type.contains(decrypt_string.decrypt(new int[]{30757, 68, 65, 93, 31}))) || hasFallbackText())) {
                return hasFallbackText() ? resolveSize(size, type, styles, fallbackText) : resolveSize(size, type, styles, defaultText);
            }
            // Width is 10 for one exact type text and 20 otherwise, and height starts at 10; both
            // are kept as they are under the old layout.
            size.width = decrypt_string.decrypt(new int[]{3366, 83, 72, 79, 73, 72}).equals(type) ? 10.0f : 20.0f;
            size.height = 10.0f;
            if (AdContextHolder.isNewLayoutEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append(containerType).append(type);
                String sb2 = sb.toString();
                // parseNumber returns 0 for a missing or non-numeric font size, so the new-layout
                // height here can be 0 while the width stays 10 or 20.
                float parseNumber = (float) parseNumber(styles);
                // Matching on containerType and type joined together lets the substring be found
                // in either one.
                if (sb2.contains(decrypt_string.decrypt(new int[]{15101, 145, 146, 154, 146, 156, 153}))) {
                    return measureSize(StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{26195, 39, 39, 12, 63, 60, 52, 60, 12, 54, 61})), styles);
                }
                size.height = parseNumber;
                return size;
            }
            return size;
        }
        String firstPrefixedType = decrypt_string.decrypt(new int[]{1163, 239, 238, 253, 238, 231, 228, 251, 230, 238, 229, 255, 166, 229, 234, 230, 238});
        // A localized resource string is put in front of the type text; both prefixed container
        // types also appear in the estimate exclusion list further down, so the joined text
        // reaches the final measureSize call unless an earlier branch matches.
        if (firstPrefixedType.equals(containerType)) {
            type = StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{56815, 155, 155, 176, 155, 138, 151, 155, 176, 159, 157, 134, 153, 142, 140, 150, 176, 139, 138, 153, 138, 131, 128, 159, 130, 138, 129, 155})) + type;
        }
        String secondPrefixedType = decrypt_string.decrypt(new int[]{48390, 103, 118, 118, 43, 112, 99, 116, 117, 111, 105, 104});
        if (secondPrefixedType.equals(containerType)) {
            type = StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{62183, 147, 147, 184, 147, 130, 159, 147, 184, 151, 149, 142, 145, 134, 132, 158, 184, 134, 151, 151, 184, 145, 130, 149, 148, 142, 136, 137})) + type;
        }
        // Non-numeric text counts as 0, as the catch says, so "abc" is measured as the localized
        // template formatted with 0, placed between a prefix and a suffix constant.
        if (countType.equals(containerType)) {
            int count = 0;
            try {
                count = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                // non-numeric text counts as zero
            }
            // Only the new layout hides negative counts; the old layout still measures a text such
            // as one formatted with -3.
            if (AdContextHolder.isNewLayoutEnabled() && count < 0) {
                return new FlexMeasurer.Size(0.0f, 0.0f);
            }
            return measureSize(decrypt_string.decrypt(new int[]{9051, 115}) + String.format(StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{2417, 5, 5, 46, 18, 30, 28, 28, 20, 31, 5, 46, 31, 4, 28})), Integer.valueOf(count)) + decrypt_string.decrypt(new int[]{22912, 169}), styles);
        }
        // Same parsing and negative rule as the count branch, but the number is first grouped by a
        // DecimalFormat pattern.
        if (formattedCountType.equals(containerType)) {
            int count = 0;
            try {
                count = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                // non-numeric text counts as zero
            }
            if (AdContextHolder.isNewLayoutEnabled() && count < 0) {
                return new FlexMeasurer.Size(0.0f, 0.0f);
            }
            // The DecimalFormat output is itself used as the format string for String.format, with
            // count passed again as the argument.
            return measureSize(decrypt_string.decrypt(new int[]{9051, 115}) + String.format(new DecimalFormat(decrypt_string.decrypt(new int[]{37924, 7, 7, 7, 8, 7, 7, 7, 8, 7, 7, 7})).format(count), Integer.valueOf(count)) + decrypt_string.decrypt(new int[]{22912, 169}), styles);
        }
        // Under the new layout this type is a square whose side is the font size, for example
        // 16x16 for a font size of 16; otherwise a localized string is measured.
        if (decrypt_string.decrypt(new int[]{53981, 187, 184, 184, 185, 191, 188, 190, 182, 240, 185, 180, 174, 177, 180, 182, 184}).equals(containerType)) {
            if (AdContextHolder.isNewLayoutEnabled()) {
                FlexMeasurer.Size size2 = new FlexMeasurer.Size();
                float parseNumber2 = (float) parseNumber(styles);
                size2.height = parseNumber2;
                size2.width = parseNumber2;
                return size2;
            }
            return measureSize(StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{38127, 155, 155, 176, 157, 138, 152, 142, 157, 139, 176, 137, 138, 138, 139, 141, 142, 140, 132})), styles);
        }
        // The two container types named here skip every branch below and go to the template-based
        // choice at the end of the method; all other types continue here.
        if (!decrypt_string.decrypt(new int[]{63552, 51, 43, 41, 48, 109, 55, 41, 52, 40, 109, 52, 41, 45, 37, 109, 35, 47, 53, 46, 52, 36, 47, 55, 46}).equals(containerType) && !TextUtils.equals(decrypt_string.decrypt(new int[]{51644, 207, 215, 213, 204, 145, 203, 213, 200, 212, 145, 223, 211, 201, 210, 200, 216, 211, 203, 210, 207, 145, 202, 213, 216, 217, 211, 145, 223, 211, 201, 210, 200, 216, 211, 203, 210}), containerType)) {
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{11714, 177, 169, 171, 178, 239, 181, 171, 182, 170, 239, 161, 173, 183, 172, 182, 166, 173, 181, 172, 177, 239, 177, 169, 171, 178, 239, 160, 182, 172}), containerType)) {
                return measureSize(decrypt_string.decrypt(new int[]{55741, 193, 157}) + StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{10609, 5, 5, 46, 3, 20, 6, 16, 3, 21, 46, 2, 18, 3, 20, 20, 31, 46, 2, 26, 24, 1, 46, 5, 9})), styles);
            }
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{45233, 194, 218, 216, 193, 156, 198, 216, 197, 217, 156, 210, 222, 196, 223, 197, 213, 222, 198, 223, 194, 156, 194, 218, 216, 193, 156, 210, 222, 196, 223, 197, 213, 222, 198, 223}), containerType)) {
                // The localized template is filled with a constant argument, so the measured size
                // does not depend on the node's own text.
                return measureSize(decrypt_string.decrypt(new int[]{55741, 193, 157}) + String.format(StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{62726, 114, 114, 89, 116, 99, 113, 103, 116, 98, 89, 96, 115, 106, 106, 89, 117, 109, 111, 118, 89, 101, 105, 115, 104, 114, 89, 98, 105, 113, 104})), decrypt_string.decrypt(new int[]{61562, 74, 74})), styles);
            }
            // The measured height is scaled by lineHeight/1.2 and copied to the width; for example
            // a height of 24 with lineHeight 1.5 gives 24*1.5/1.2 = 30, so the result is 30x30.
            if (decrypt_string.decrypt(new int[]{9690, 169, 177, 179, 170, 247, 173, 179, 174, 178, 247, 174, 179, 183, 191, 247, 169, 177, 179, 170, 247, 184, 174, 180}).equals(containerType)) {
                FlexMeasurer.Size measureSize = measureSize(decrypt_string.decrypt(new int[]{55741, 193, 157}) + StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{10609, 5, 5, 46, 3, 20, 6, 16, 3, 21, 46, 2, 18, 3, 20, 20, 31, 46, 2, 26, 24, 1, 46, 5, 9})), styles);
                if (AdContextHolder.isNewLayoutEnabled()) {
                    try {
                        // A missing line-height key gives NaN, not an exception, and NaN then
                        // spreads into both dimensions; the catch only covers invalid JSON.
                        double optDouble = new JSONObject(styles).optDouble(decrypt_string.decrypt(new int[]{45756, 208, 213, 210, 217, 244, 217, 213, 219, 212, 200}));
                        measureSize.height = (float) ((measureSize.height * optDouble) / 1.2d);
                    } catch (Throwable ignored) {
                        // keep the measured height
                    }
                    measureSize.width = measureSize.height;
                }
                return measureSize;
            }
            if (decrypt_string.decrypt(new int[]{46912, 51, 43, 41, 48}).equals(containerType)) {
                return measureSize(StringResolver.getString(AdContextHolder.getContext(), decrypt_string.decrypt(new int[]{10609, 5, 5, 46, 3, 20, 6, 16, 3, 21, 46, 2, 18, 3, 20, 20, 31, 46, 2, 26, 24, 1, 46, 5, 9})), styles);
            }
            if (decrypt_string.decrypt(new int[]{62705, 133, 152, 156, 148, 149, 158, 134, 159}).equals(containerType)) {
                return measureSize(decrypt_string.decrypt(new int[]{3894, 6, 24, 6}), styles);
            }
            // Under the new layout a score whose widthRatioConstraint lies outside 0 to 5 is
            // hidden; in-range scores are measured with the same sample text as the type just
            // above.
            if (scoreType.equals(containerType)) {
                if (AdContextHolder.isNewLayoutEnabled() && (widthRatioConstraint < 0.0d || widthRatioConstraint > 5.0d)) {
                    return new FlexMeasurer.Size(0.0f, 0.0f);
                }
                return measureSize(decrypt_string.decrypt(new int[]{3894, 6, 24, 6}), styles);
            }
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{25195, 27, 25, 2, 29, 10, 8, 18, 70, 15, 14, 31, 10, 2, 7}), containerType)) {
                return measureSize(decrypt_string.decrypt(new int[]{37019, 115204, 69734, 187, 231, 187, 128984, 67275, 187, 231, 187, 67083, 125274}), styles);
            }
            if (decrypt_string.decrypt(new int[]{27772, 29, 14, 14, 19, 11, 62, 9, 8, 8, 19, 18}).equals(containerType)) {
                return measureSize(decrypt_string.decrypt(new int[]{48512, 196, 239, 247, 238, 236, 239, 225, 228}), styles);
            }
            // Under the new layout an empty text is replaced from the layout's locale texts, using
            // the device locale code as key; optString gives an empty string for an absent locale,
            // a null locale map gives defaultText, and a null config leaves the type unchanged.
            if (decrypt_string.decrypt(new int[]{32164, 208, 193, 220, 208}).equals(containerType) && AdContextHolder.isNewLayoutEnabled() && TextUtils.isEmpty(type)) {
                DynamicConfig config = node.getStyleInfo().getLayout();
                type = config != null ? config.getLocaleTexts() != null ? node.getStyleInfo().getLayout().getLocaleTexts().optString(DisplayUtils.getLocaleCode(AdContextHolder.getContext())) : defaultText : type;
            }
            // Types that pass this exclusion list are estimated arithmetically from the style
            // JSON; excluded types are measured as plain text at the end of the block. One type is
            // excluded unless the new layout is on and templateType matches a constant.
            if (!decrypt_string.decrypt(new int[]{24526, 168, 167, 162, 162, 140, 187, 186, 186, 161, 160}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{35574, 130, 147, 142, 130}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{8828, 30, 9, 8, 8, 19, 18}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{64567, 83, 88, 64, 89, 91, 88, 86, 83, 96, 94, 67, 95, 126, 84, 88, 89}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{53650, 246, 253, 229, 252, 254, 253, 243, 246, 208, 231, 230, 230, 253, 252}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{27333, 169, 164, 166, 160, 135, 176, 177, 177, 170, 171}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{58546, 209, 211, 192, 214, 240, 199, 198, 198, 221, 220}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{40829, 30, 18, 17, 18, 8, 15, 48, 20, 5, 9, 8, 15, 24, 63, 8, 9, 9, 18, 19}).equals(containerType)
                    && !decrypt_string.decrypt(new int[]{53846, 55, 36, 36, 57, 33, 20, 35, 34, 34, 57, 56}).equals(containerType)
                    && (!decrypt_string.decrypt(new int[]{55350, 69, 89, 67, 68, 85, 83}).equals(containerType) || (AdContextHolder.isNewLayoutEnabled() && decrypt_string.decrypt(new int[]{60980, 91, 68, 81, 90, 107, 85, 80}).equals(templateType)))
                    && !TextUtils.equals(secondPrefixedType, containerType) && !TextUtils.equals(firstPrefixedType, containerType)) {
                // A JSONException is printed and the size is returned without either field having
                // been set.
                try {
                    JSONObject json = new JSONObject(styles);
                    // type must be non-null here; any of the replacements above can leave it empty
                    // but not null, except the case where the locale lookup leaves an original
                    // null unchanged.
                    int length = type.length();
                    float fontSize = (float) json.optDouble(fontSizeKey);
                    float letterSpacing = (float) json.optDouble(decrypt_string.decrypt(new int[]{50416, 156, 149, 132, 132, 149, 130, 163, 128, 145, 147, 153, 158, 151}));
                    float lineHeight = (float) json.optDouble(decrypt_string.decrypt(new int[]{45756, 208, 213, 210, 217, 244, 217, 213, 219, 212, 200}));
                    float maxTextWidth = (float) json.optDouble(decrypt_string.decrypt(new int[]{59117, 128, 140, 149, 186, 132, 137, 153, 133}));
                    // Spacing falls only between characters, so n characters take
                    // n*(fontSize+spacing) - spacing; for example 5 characters at font size 14
                    // with spacing 1 give 5*15 - 1 = 74.
                    float textWidth = length * (fontSize + letterSpacing) - letterSpacing;
                    LogUtils.log(decrypt_string.decrypt(new int[]{57385, 109, 80, 71, 72, 68, 64, 74, 107, 72, 90, 76, 126, 64, 77, 78, 76, 93}), decrypt_string.decrypt(new int[]{10941, 218, 216, 201, 249, 210, 208, 238, 212, 199, 216, 251, 207, 210, 208, 243, 220, 201, 212, 203, 216, 157, 209, 216, 201, 201, 216, 207, 238, 205, 220, 222, 212, 211, 218, 128, 128}) + letterSpacing + decrypt_string.decrypt(new int[]{19193, 213, 149, 144, 151, 156, 177, 156, 144, 158, 145, 141, 196, 196}) + lineHeight + decrypt_string.decrypt(new int[]{4812, 224, 161, 173, 180, 155, 165, 168, 184, 164, 236, 241, 241}) + maxTextWidth + decrypt_string.decrypt(new int[]{13904, 124, 36, 63, 36, 49, 60, 3, 36, 34, 28, 53, 62, 55, 36, 56}) + textWidth);
                    if (decrypt_string.decrypt(new int[]{8374, 219, 195, 194, 211, 210}).equals(containerType)) {
                        size.width = fontSize;
                        size.height = fontSize;
                        return size;
                    }
                    // Under the new layout this type is hidden if widthRatioConstraint is outside
                    // 0 to 5 or widthType is not 4; otherwise short text is measured for the
                    // height and the width is set to five font sizes, for example 60 for a font
                    // size of 12.
                    if (decrypt_string.decrypt(new int[]{49563, 232, 239, 250, 233}).equals(containerType)) {
                        if (AdContextHolder.isNewLayoutEnabled() && (widthRatioConstraint < 0.0d || widthRatioConstraint > 5.0d || widthType != 4)) {
                            return new FlexMeasurer.Size(0.0f, 0.0f);
                        }
                        FlexMeasurer.Size starSize = measureSize(decrypt_string.decrypt(new int[]{34073, 106, 109, 107}), styles);
                        starSize.width = fontSize * 5.0f;
                        return starSize;
                    }
                    if (decrypt_string.decrypt(new int[]{58704, 57, 51, 63, 62}).equals(containerType)) {
                        size.width = fontSize;
                        size.height = fontSize;
                        return size;
                    }
                    float estimatedHeight;
                    float estimatedWidth;
                    // With a line limit, lines = floor(textWidth/maxTextWidth) + 1, capped at
                    // maxLine only when isSingleLine is set; for textWidth 250, maxTextWidth 100,
                    // maxLine 2 and isSingleLine, lines goes from 3 to 2. With lineHeight 1.2 and
                    // font size 14 the height is 1.2*14*2*1.2 = 40.32, and the width is the full
                    // maxTextWidth.
                    if (isMaxLineLimit) {
                        int lines = ((int) (textWidth / maxTextWidth)) + 1;
                        estimatedHeight = (float) (lineHeight * fontSize * (isSingleLine && lines >= maxLine ? maxLine : lines) * 1.2d);
                        estimatedWidth = maxTextWidth;
                    } else {
                        // Without a line limit the height is one line, and the width is the
                        // estimate clamped to maxTextWidth.
                        estimatedHeight = (float) (lineHeight * fontSize * 1.2d);
                        estimatedWidth = textWidth > maxTextWidth ? maxTextWidth : textWidth;
                    }
                    // For one container type, or under the new layout for a particular template
                    // and container pair, a real TextView measurement replaces the estimate;
                    // newlines become spaces so it measures one line's height before the line
                    // count is applied.
                    if (decrypt_string.decrypt(new int[]{37851, 175, 178, 175, 183, 190}).equals(containerType) || (AdContextHolder.isNewLayoutEnabled() && decrypt_string.decrypt(new int[]{26127, 96, 127, 106, 97, 80, 110, 107}).equals(templateType) && decrypt_string.decrypt(new int[]{21457, 162, 190, 164, 163, 178, 180}).equals(containerType))) {
                        try {
                            FlexMeasurer.Size measureSizeLimited = measureSizeLimited(type.replace('\n', ' '), styles, false);
                            if (isMaxLineLimit) {
                                int lines = ((int) (textWidth / maxTextWidth)) + 1;
                                // Same capping rule as the estimate, so the measured single-line
                                // height is multiplied by the same number of lines.
                                int lineCount = !isSingleLine || lines < maxLine ? lines : maxLine;
                                measureSizeLimited.height *= (float) lineCount;
                            }
                            // Any exception in this block falls back to the arithmetic estimate
                            // below.
                            return measureSizeLimited;
                        } catch (Exception e) {
                            // fall back to the estimated size
                        }
                    }
                    size.width = estimatedWidth;
                    size.height = estimatedHeight;
                    return size;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return size;
                }
            }
            // Excluded and unmatched types are measured as their own text with the multi-line
            // measurer.
            return measureSize(type, styles);
        }
        // Reached only for the two container types named in the earlier exclusion check. When the
        // request is enabled and the template type is known, maxWidth rounded half-up is compared
        // with baseWidth: maxWidth 358.6 gives 359, and with baseWidth 350 the difference of 9 is
        // below 10, so the shorter text is measured.
        if (adRequest.isEnabled() && TypeChecker.isKnownType(templateType)) {
            String formatKey = decrypt_string.decrypt(new int[]{33184, 212, 212, 255, 210, 197, 215, 193, 210, 196, 255, 198, 213, 204, 204, 255, 211, 203, 201, 208});
            if (((int) (maxWidth + 0.5d)) - baseWidth < 10) {
                if (AdContextHolder.isNewLayoutEnabled()) {
                    return measureSize(decrypt_string.decrypt(new int[]{34678, 70, 5}), styles);
                }
                return measureSize(String.format(StringResolver.getString(AdContextHolder.getContext(), formatKey), decrypt_string.decrypt(new int[]{34265, 233})), styles);
            } else if (AdContextHolder.isNewLayoutEnabled()) {
                return measureSize(decrypt_string.decrypt(new int[]{35163, 107, 107, 40}), styles);
            } else {
                return measureSize(String.format(StringResolver.getString(AdContextHolder.getContext(), formatKey), decrypt_string.decrypt(new int[]{61562, 74, 74})), styles);
            }
        } else if (maxWidth < 10.0d) {
            return measureSize(decrypt_string.decrypt(new int[]{60542, 78, 45}), styles);
        } else {
            return measureSize(decrypt_string.decrypt(new int[]{2442, 186, 186, 217}), styles);
        }
    }

    /**
     * Writes into the given size and returns it: a marker in the text gives zero size; otherwise a
     * non-empty fallback, or else the value taken from the text, is measured, and an empty result
     * also gives zero size.
     */
    private static FlexMeasurer.Size resolveSize(FlexMeasurer.Size size, String text, String styles, String fallback) {
        if (text.contains(decrypt_string.decrypt(new int[]{45940, 1, 26, 29, 27, 26}))) {
            size.width = 0.0f;
            size.height = 0.0f;
        } else {
            String extractValue = TextUtils.isEmpty(fallback) ? extractValue(text) : fallback;
            if (!TextUtils.isEmpty(extractValue)) {
                return measureSize(extractValue, styles);
            }
            size.width = 0.0f;
            size.height = 0.0f;
        }
        return size;
    }

    /**
     * Splits the text on a regular-expression separator and returns the second piece, so text
     * shaped like A<sep>B<sep>C yields B. Empty text, or text with no separator, returns a
     * constant instead.
     */
    public static String extractValue(String text) {
        if (TextUtils.isEmpty(text)) {
            return decrypt_string.decrypt(new int[]{3014});
        }
        String[] split = text.split(decrypt_string.decrypt(new int[]{17225, 40, 45, 49, 115}));
        if (split == null || split.length < 2) {
            return decrypt_string.decrypt(new int[]{3014});
        }
        return split[1];
    }

    /**
     * Measures without forcing a single line, so embedded newlines add height.
     */
    public static FlexMeasurer.Size measureSize(String text, String styles) {
        return measureSizeLimited(text, styles, false);
    }

    /**
     * Font size comes from parseNumber, so a missing size measures at 0. A line height of exactly
     * 0 in styles hides the height, while a missing key defaults to 1.0 and keeps it. Invalid
     * styles JSON is thrown before any field is set, so the size comes back unfilled.
     */
    public static FlexMeasurer.Size measureSizeLimited(String text, String styles, boolean singleLine) {
        FlexMeasurer.Size size = new FlexMeasurer.Size();
        try {
            JSONObject json = new JSONObject(styles);
            int[] measureTextPixels = measureTextPixels(text, (float) parseNumber(styles), singleLine);
            size.width = measureTextPixels[0];
            size.height = measureTextPixels[1];
            if (json.optDouble(decrypt_string.decrypt(new int[]{50397, 177, 180, 179, 184, 149, 184, 180, 186, 181, 169}), 1.0d) == 0.0d) {
                size.height = 0.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * optString turns both a numeric and a string font size into text, so 14 and "14" both parse;
     * a missing key yields an empty string, and that fails to parse and returns 0, as does invalid
     * JSON.
     */
    public static double parseNumber(String styles) {
        try {
            JSONObject json = new JSONObject(styles);
            String key = decrypt_string.decrypt(new int[]{37590, 176, 185, 184, 162, 133, 191, 172, 179});
            return Double.parseDouble(json.optString(key));
        } catch (Throwable e) {
            return 0.0d;
        }
    }

    /**
     * Measures in pixels and converts each dimension separately with DisplayUtils.pxToDp, so
     * rounding applies per axis.
     */
    public static int[] measureTextPixels(String text, float textSize, boolean singleLine) {
        int[] measureTextBounds = measureTextBounds(text, textSize, singleLine);
        return new int[]{DisplayUtils.pxToDp(AdContextHolder.getContext(), measureTextBounds[0]), DisplayUtils.pxToDp(AdContextHolder.getContext(), measureTextBounds[1])};
    }

    /**
     * The size passed to setTextSize is in scaled pixels by default, font padding is turned off so
     * the height stays tight, and 2 pixels are added to each side of the result. Any exception,
     * for example from a missing context, returns 0x0.
     */
    public static int[] measureTextBounds(String text, float textSize, boolean singleLine) {
        try {
            TextView textView = new TextView(AdContextHolder.getContext());
            textView.setTextSize(textSize);
            textView.setText(text);
            textView.setIncludeFontPadding(false);
            if (singleLine) {
                textView.setSingleLine();
            }
            textView.measure(-2, -2);
            return new int[]{textView.getMeasuredWidth() + 2, textView.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static String getFallbackText() {
        return fallbackText;
    }

    /**
     * True only when fallbackText is non-null and non-empty, which is the same test resolveSize
     * applies to its fallback argument.
     */
    public static boolean hasFallbackText() {
        return !TextUtils.isEmpty(fallbackText);
    }
}
