/*
 * An immutable closed interval over any Comparable type. Null bounds, and a lower bound greater
 * than the upper one, are rejected at construction. contains tests both ends inclusively. equals
 * and hashCode both use the two bounds, and toString formats them with a fixed pattern.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

public final class Range<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public Range(final T lower, final T upper) {
        this.lower = checkNotNull(lower, decrypt_string.decrypt(new int[]{26131, 127, 124, 100, 118, 97, 51, 126, 102, 96, 103, 51, 125, 124, 103, 51, 113, 118, 51, 125, 102, 127, 127}));
        this.upper = checkNotNull(upper, decrypt_string.decrypt(new int[]{57291, 190, 187, 187, 174, 185, 235, 166, 190, 184, 191, 235, 165, 164, 191, 235, 169, 174, 235, 165, 190, 167, 167}));
        // Equal bounds are allowed and give a one-value range; Range.of(5, 3) throws
        // IllegalArgumentException.
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30296, 52, 55, 47, 61, 42, 120, 53, 45, 43, 44, 120, 58, 61, 120, 52, 61, 43, 43, 120, 44, 48, 57, 54, 120, 55, 42, 120, 61, 41, 45, 57, 52, 120, 44, 55, 120, 45, 40, 40, 61, 42}));
        }
    }

    public static <T extends Comparable<? super T>> Range<T> of(final T lower, final T upper) {
        return new Range<T>(lower, upper);
    }

    /**
     * Returns its argument so it can wrap an assignment. The message goes through String.valueOf,
     * so a null message becomes "null".
     */
    public static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public boolean contains(final T value) {
        checkNotNull(value, decrypt_string.decrypt(new int[]{52180, 162, 181, 184, 161, 177, 244, 185, 161, 167, 160, 244, 186, 187, 160, 244, 182, 177, 244, 186, 161, 184, 184}));
        // Both ends are inclusive: for Range.of(1, 10), contains(1) and contains(10) are true and
        // contains(11) is false.
        if (value.compareTo(this.lower) >= 0 && value.compareTo(this.upper) <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Raw cast: the bounds are compared with equals whatever the other range's type argument
        // is.
        if (o instanceof Range) {
            final Range range = (Range) o;
            if (this.lower.equals(range.lower) && this.upper.equals(range.upper)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two bounds as equals, so equal ranges get equal hash codes.
        return 31 * this.lower.hashCode() + this.upper.hashCode();
    }

    @Override
    public String toString() {
        final String format = decrypt_string.decrypt(new int[]{38299, 192, 190, 232, 183, 187, 190, 232, 198});
        // The format receives lower first, then upper.
        final Object[] args = new Object[2];
        args[0] = this.lower;
        args[1] = this.upper;
        return String.format(format, args);
    }
}
