// Stand-in for the ad SDK's script engine host (a JavaScript runtime in a native library that is
// not part of this app). It runs nothing: no host is available, scripts evaluate to null and
// loads and registrations are ignored.
package com.qq.e.comm.dynamic;

public class DynamicHost {
    private DynamicHost() {
    }

    /** A host of the given kind; this stand-in's host is never available. */
    public static DynamicHost obtain(int kind) {
        return new DynamicHost();
    }

    public boolean isAvailable() {
        return false;
    }

    public <T> void register(String name, Class<T> type, T implementation) {
    }

    public void load(byte[] script) {
    }

    public Object evaluate(String expression) {
        return null;
    }

    public Object evaluateScript(String script) {
        return null;
    }

    public byte[] fetchBytes(String url) {
        return null;
    }

    public void release() {
    }
}
