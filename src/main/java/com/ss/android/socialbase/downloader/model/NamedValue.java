/*
 * Holds an immutable pair of two strings that can travel through a Parcel and be sorted. Equality
 * and hashing use both strings, with null-safe checks. Ordering looks only at the name, so two
 * pairs with equal names but different values compare as 0 yet are not equal.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class NamedValue implements Parcelable, Comparable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<NamedValue> CREATOR = new Creator<NamedValue>() {
        @Override
        public NamedValue createFromParcel(Parcel parcel) {
            return new NamedValue(parcel);
        }

        @Override
        public NamedValue[] newArray(int size) {
            return new NamedValue[size];
        }
    };
    private final String name;
    private final String value;

    public NamedValue(String name, String header) {
        this.name = name;
        this.value = header;
    }

    /**
     * Reads name then value, the same order writeToParcel writes them; swapping either side would
     * exchange the two fields after unparceling.
     */
    protected NamedValue(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a NamedValue falls to the final branch and gets 1, so this
        // instance sorts after it.
        if (another instanceof NamedValue) {
            if (TextUtils.equals(name, ((NamedValue) another).getName())) {
                return 0;
            }
            // Null names sort first: TextUtils.equals has already handled both being null, so here
            // exactly one side can be null.
            if (name == null) {
                return -1;
            }
            if (((NamedValue) another).getName() == null) {
                return 1;
            }
            // String.compareTo can return any magnitude; it is folded to -1, 0 or 1, so "b"
            // against "a" gives 1.
            int compare = name.compareTo(((NamedValue) another).getName());
            if (compare > 0) {
                return 1;
            } else if (compare < 0) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        NamedValue oi = (NamedValue) other;
        return TextUtils.equals(name, oi.getName())
                && TextUtils.equals(value, oi.getValue());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and counts a null as 0, so equal pairs hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{38667, 67, 127, 127, 123, 67, 110, 106, 111, 110, 121, 112, 101, 106,
                102, 110, 54, 44}) + name + '\'' +
                decrypt_string.decrypt(new int[]{29947, 215, 219, 141, 154, 151, 142, 158, 198, 220}) + value + '\'' +
                '}';
    }
}
