package com.vivo.advv.vaf.virtualview.loader;

/**
 * Ids of the attribute names templates use. An id is the name's String.hashCode(), so views may
 * also compare against a known literal id.
 */
public class StringLoader {

    /** create is kept for the callers' form; every name has its id. */
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
