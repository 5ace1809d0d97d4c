package com.bykv.u.u.u.u;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Shared bridge arguments: u is the empty value set for calls that carry no values.
 */
public final class f {
    public static final ValueSet u = ValueSets.DEFAULT;

    private f() {
    }
}
