package com.qq.e.comm.plugin.registry;

/** A per-request component that ComponentRegistry creates and hands out by name and type. */
public interface Component {
}
