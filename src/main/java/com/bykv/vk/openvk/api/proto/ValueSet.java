package com.bykv.vk.openvk.api.proto;

import java.util.Set;

/**
 * Values under int keys, handed across a Bridge. Missing or mistyped values read as null, 0 or
 * false.
 */
public interface ValueSet {
    <T> T objectValue(int key, Class<T> cls);

    <T> T arrayValue(int key, Class<T> cls);

    String stringValue(int key);

    int intValue(int key);

    long longValue(int key);

    boolean booleanValue(int key);

    boolean containsKey(int key);

    boolean isEmpty();

    int size();

    Set<Integer> keys();
}
