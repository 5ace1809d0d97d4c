package com.ralnevan.insight.crash;

/** An add-on that tells the crash handler its flags, which are ORed into the crash state. */
public interface CrashPlugin {
    int getFlags();
}
